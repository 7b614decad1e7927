/*
 * Attaches the views of the mail forgot-password layout to DialogForgetPwd2's fields, including
 * the ones it inherits, and detaches them again. The constructor fills every field at once, and
 * unbind sets each back to null, after which this binder cannot be used again.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogForgetPwd2_ViewBinding implements Unbinder {
  private DialogForgetPwd2 target;

  public DialogForgetPwd2_ViewBinding(DialogForgetPwd2 target) {
    // The window's decor view is the search root, so the dialog's content view must already be set
    // or every lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public DialogForgetPwd2_ViewBinding(DialogForgetPwd2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, so a
    // renamed or retyped view fails at bind time rather than at first use.
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.tvSwitchPhone = Utils.findRequiredViewAsType(source, R.id.tv_switch_phone, "field 'tvSwitchPhone'", TextView.class);
    // The exit control is an ImageView found under iv_exit; the field's type, not its name, has to
    // match the layout.
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogForgetPwd2 target = this.target;
    // A second unbind is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the check above catches any later
    // call.
    this.target = null;

    target.etMail = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.btnConfirm = null;
    target.tvSwitchPhone = null;
    target.btnExit = null;
  }
}
