/*
 * Binds ten views of the mail registration layout to DialogRegisterMail: its own mail field and
 * switch link, plus the inherited picture-code input and image, code, password, register and login
 * controls. Unbind nulls them all and spends the binder.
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

public class DialogRegisterMail_ViewBinding implements Unbinder {
  private DialogRegisterMail target;

  public DialogRegisterMail_ViewBinding(DialogRegisterMail target) {
    // The decor view is the search root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DialogRegisterMail_ViewBinding(DialogRegisterMail target, View source) {
    this.target = target;

    // Each lookup throws on a missing id or a view of another type, so a layout change that drops
    // a view fails here.
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    // The picture code is shown in an ImageView, which the layout must hold under iv_image_code.
    target.ivImageCode = Utils.findRequiredViewAsType(source, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    // This layout uses btn_register and tv_login instead of a confirm button.
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvSwitchPhone = Utils.findRequiredViewAsType(source, R.id.tv_switch_phone, "field 'tvSwitchPhone'", TextView.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogRegisterMail target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields, so the check above catches a repeat call.
    this.target = null;

    target.etMail = null;
    target.etImageCode = null;
    target.ivImageCode = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.tvLogin = null;
    target.tvSwitchPhone = null;
    target.btnExit = null;
  }
}
