/*
 * Binds and clears the single confirm button of DialogPaySuccess.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogPaySuccess_ViewBinding implements Unbinder {
  private DialogPaySuccess target;

  public DialogPaySuccess_ViewBinding(DialogPaySuccess target) {
    // The decor view is searched, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogPaySuccess_ViewBinding(DialogPaySuccess target, View source) {
    this.target = target;

    // Throws if btn_confirm is missing or is not a Button.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    DialogPaySuccess target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
  }
}
