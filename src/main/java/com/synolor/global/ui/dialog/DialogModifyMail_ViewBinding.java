/*
 * Binds the five views of the new-mail layout to DialogModifyMail: its own mail field and the
 * inherited code, get-code, confirm and exit views. Unbind nulls them all and spends the binder.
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

public class DialogModifyMail_ViewBinding implements Unbinder {
  private DialogModifyMail target;

  public DialogModifyMail_ViewBinding(DialogModifyMail target) {
    // The decor view is searched, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DialogModifyMail_ViewBinding(DialogModifyMail target, View source) {
    this.target = target;

    // A missing id or a view of another type throws at bind time instead of leaving a null field.
    target.etMail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'etMail'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    // The exit control is an ImageView under iv_exit, whatever the field's name suggests.
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogModifyMail target = this.target;
    // Unbinding twice is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMail = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnConfirm = null;
    target.btnExit = null;
  }
}
