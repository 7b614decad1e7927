/*
 * Butter Knife binding for LoginActivity: it looks up each required view by id, stores it in the
 * activity's fields and attaches debounced click listeners that send three text views to
 * onViewClicked. unbind undoes this in reverse order: it nulls the fields, detaches the listeners
 * and then lets the base binding clean up. Binding must happen before the activity uses those
 * fields, and unbind may run only once.
 */
package com.synolor.global.ui.activity.phone;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View viewTvAgreement;

  private View viewTvPrivacy;

  private View viewTvExhibitorLogin;

  /**
   * Binds against the window's decor view, so every id is looked up in the whole window content.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    // The base class binds first, so any views it binds are already set when these are.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.ivGetCode = Utils.findRequiredViewAsType(source, R.id.iv_get_code, "field 'ivGetCode'", ImageView.class);
    target.tvforget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvforget'", TextView.class);
    target.toggleBtnShowPwd = Utils.findRequiredViewAsType(source, R.id.tb_show_pwd, "field 'toggleBtnShowPwd'", ToggleButton.class);
    target.cbSelectAgreement = Utils.findRequiredViewAsType(source, R.id.cb_select_agreement, "field 'cbSelectAgreement'", CheckBox.class);
    // Each clickable view is kept in a field so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    viewTvAgreement = view;
    // DebouncingOnClickListener drops further clicks that arrive right after one has been handled,
    // so a double tap opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    viewTvPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exhibitor_login, "method 'onViewClicked'");
    viewTvExhibitorLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etPwd = null;
    target.etCode = null;
    target.btnLogin = null;
    target.ivGetCode = null;
    target.tvforget = null;
    target.toggleBtnShowPwd = null;
    target.cbSelectAgreement = null;

    // Removing the listeners drops their references to the activity held by the views.
    viewTvAgreement.setOnClickListener(null);
    viewTvAgreement = null;
    viewTvPrivacy.setOnClickListener(null);
    viewTvPrivacy = null;
    viewTvExhibitorLogin.setOnClickListener(null);
    viewTvExhibitorLogin = null;

    // The base binding is cleared last, after this subclass's fields.
    super.unbind();
  }
}
