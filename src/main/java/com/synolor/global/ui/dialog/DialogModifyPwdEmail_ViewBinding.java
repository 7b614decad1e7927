/*
 * Binds nine views of the mail password-change layout to DialogModifyPwdEmail: its own mail field
 * and the inherited inputs, buttons and two show-password toggles, one for each password field.
 * Unbind nulls every one, after which the binder cannot be reused.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogModifyPwdEmail_ViewBinding implements Unbinder {
  private DialogModifyPwdEmail target;

  public DialogModifyPwdEmail_ViewBinding(DialogModifyPwdEmail target) {
    // The window's decor view is searched, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DialogModifyPwdEmail_ViewBinding(DialogModifyPwdEmail target, View source) {
    this.target = target;

    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    // Both toggles must exist in this layout as ToggleButtons, or binding throws.
    target.toggleBtnShowPwd = Utils.findRequiredViewAsType(source, R.id.tb_show_pwd, "field 'toggleBtnShowPwd'", ToggleButton.class);
    target.toggleBtnShowPwdAgain = Utils.findRequiredViewAsType(source, R.id.tb_show_pwd_again, "field 'toggleBtnShowPwdAgain'", ToggleButton.class);
    // Lookup order does not matter, because each call only reads from the source view.
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
    // Like every lookup here, a missing or retyped view throws now rather than leaving a null
    // field.
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
  }

  @Override
  public void unbind() {
    DialogModifyPwdEmail target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above catches any repeat.
    this.target = null;

    target.etMail = null;
    target.toggleBtnShowPwd = null;
    target.toggleBtnShowPwdAgain = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.etCode = null;
    target.btnConfirm = null;
    target.btnExit = null;
    target.tvGetCode = null;
  }
}
