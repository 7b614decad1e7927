/*
 * Binds the payment-failure dialog's two button fields to views found by id, and clears them on
 * unbind. A lookup throws if the view is missing or of the wrong type. The one-argument form
 * searches the dialog window's decor view, and a second unbind() throws IllegalStateException.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogPayFail_ViewBinding implements Unbinder {
  private DialogPayFail target;

  public DialogPayFail_ViewBinding(DialogPayFail target) {
    this(target, target.getWindow().getDecorView());
  }

  public DialogPayFail_ViewBinding(DialogPayFail target, View source) {
    this.target = target;

    target.btnRepay = Utils.findRequiredViewAsType(source, R.id.btn_repay, "field 'btnRepay'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DialogPayFail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRepay = null;
    target.btnCancel = null;
  }
}
