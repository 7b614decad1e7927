/*
 * Binds ten of DialogLogin's fields to views in its layout. It also routes clicks on three
 * field-less views (agreement, privacy and exhibitor login) to the dialog's onViewClicked. Unbind
 * clears the fields and removes those three click listeners, so the views stop holding the dialog.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogLogin_ViewBinding implements Unbinder {
  private DialogLogin target;

  /**
   * Kept only so unbind can remove the click listener; the dialog has no field for this view.
   */
  private View tvAgreementView;

  private View tvPrivacyView;

  private View tvExhibitorLoginView;

  public DialogLogin_ViewBinding(DialogLogin target) {
    // The decor view is the search root, so the login layout must already be set as the content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public DialogLogin_ViewBinding(final DialogLogin target, View source) {
    this.target = target;

    // Reused in turn for each of the three click-only views.
    View view;
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvremessage = Utils.findRequiredViewAsType(source, R.id.tv_remessage, "field 'tvremessage'", TextView.class);
    target.tvforget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvforget'", TextView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
    target.ivGetCode = Utils.findRequiredViewAsType(source, R.id.iv_get_code, "field 'ivGetCode'", ImageView.class);
    // The show-password control is a ToggleButton, so the layout must use that type under
    // tb_show_pwd.
    target.toggleBtnShowPwd = Utils.findRequiredViewAsType(source, R.id.tb_show_pwd, "field 'toggleBtnShowPwd'", ToggleButton.class);
    // Looked up as a plain View because only a click listener is attached; the message names the
    // method the click feeds.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
    tvAgreementView = view;
    // This listener lets one click through and drops further clicks that arrive before it
    // re-enables itself on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one handler method serves all three views.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onViewClicked'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exhibitor_login, "method 'onViewClicked'");
    tvExhibitorLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogLogin target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.etPhone = null;
    target.etPwd = null;
    target.etCode = null;
    target.tvRegister = null;
    target.tvremessage = null;
    target.tvforget = null;
    target.btnExit = null;
    target.ivGetCode = null;
    target.toggleBtnShowPwd = null;

    // The anonymous listeners capture the target, so removing them drops each view's reference to
    // the dialog.
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvExhibitorLoginView.setOnClickListener(null);
    tvExhibitorLoginView = null;
  }
}
