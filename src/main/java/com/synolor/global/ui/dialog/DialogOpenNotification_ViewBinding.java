/*
 * Binds the confirm and cancel buttons that DialogOpenNotification wires in onCreate, and nulls
 * them on unbind.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogOpenNotification_ViewBinding implements Unbinder {
  private DialogOpenNotification target;

  public DialogOpenNotification_ViewBinding(DialogOpenNotification target) {
    // The decor view is searched, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public DialogOpenNotification_ViewBinding(DialogOpenNotification target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Button.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DialogOpenNotification target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnConfirm = null;
    target.btnCancel = null;
  }
}
