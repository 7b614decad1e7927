/*
 * Binds ExhibitorLoginActivity's annotated fields to views found by id under a root view, by
 * default the window's decor view. Clicks on the login button and the captcha image go to
 * onViewClicked through debouncing listeners. unbind may run only once: it clears the activity's
 * view fields, detaches both click listeners, then lets the base class release its own bindings.
 */
package com.synolor.global.exhibitorlive;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class ExhibitorLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExhibitorLoginActivity target;

  /**
   * Kept so unbind can remove the click listeners after the activity's fields are cleared.
   */
  private View btnLoginView;
  private View ivGetCodeView;

  @UiThread
  public ExhibitorLoginActivity_ViewBinding(ExhibitorLoginActivity target) {
    // Uses the whole window as the search root, so every id must exist somewhere in the activity's
    // layout or the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExhibitorLoginActivity_ViewBinding(final ExhibitorLoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    View view;
    // The required lookup fails right away, with a message naming the field and method, if the id
    // is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_get_code, "field 'ivGetCode' and method 'onViewClicked'");
    target.ivGetCode = Utils.castView(view, R.id.iv_get_code, "field 'ivGetCode'", ImageView.class);
    ivGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.toggleBtnShowPwd = Utils.findRequiredViewAsType(source, R.id.tb_show_pwd, "field 'toggleBtnShowPwd'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    ExhibitorLoginActivity target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnLogin = null;
    target.ivGetCode = null;
    target.toggleBtnShowPwd = null;

    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    ivGetCodeView.setOnClickListener(null);
    ivGetCodeView = null;

    super.unbind();
  }
}
