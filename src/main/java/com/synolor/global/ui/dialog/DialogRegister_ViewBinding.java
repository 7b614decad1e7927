/*
 * Binds the views of a DialogRegister to its fields by resource id, and clears those fields again
 * on unbind. The one-argument constructor searches the dialog window's decor view, so it needs the
 * content view to be set first. Each lookup through Utils.findRequiredViewAsType throws if the id
 * is absent or the view has a different type. unbind nulls every field and the saved target, which
 * also marks the binding as spent.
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

public class DialogRegister_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private DialogRegister target;

  public DialogRegister_ViewBinding(DialogRegister target) {
    // The decor view contains the layout only after setContentView, so binding earlier finds
    // nothing.
    this(target, target.getWindow().getDecorView());
  }

  public DialogRegister_ViewBinding(DialogRegister target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.et_image_code, "field 'etImageCode'", EditText.class);
    target.ivImageCode = Utils.findRequiredViewAsType(source, R.id.iv_image_code, "field 'ivImageCode'", ImageView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvSwitchMail = Utils.findRequiredViewAsType(source, R.id.tv_switch_mail, "field 'tvSwitchMail'", TextView.class);
    // The field btnExit is bound from the id iv_exit and typed as an ImageView, not a Button.
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogRegister target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so the null check above rejects any later call.
    this.target = null;

    target.etPhone = null;
    target.etImageCode = null;
    target.ivImageCode = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.etPwd = null;
    target.btnRegister = null;
    target.tvLogin = null;
    target.tvSwitchMail = null;
    target.btnExit = null;
  }
}
