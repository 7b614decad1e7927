/*
 * Binds the nickname field, the confirm button and the exit image of DialogModifyNickname, which
 * onCreate's handlers use, and nulls them on unbind.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogModifyNickname_ViewBinding implements Unbinder {
  private DialogModifyNickname target;

  public DialogModifyNickname_ViewBinding(DialogModifyNickname target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DialogModifyNickname_ViewBinding(DialogModifyNickname target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view has another type.
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogModifyNickname target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a second unbind throws.
    this.target = null;

    target.etNickname = null;
    target.btnConfirm = null;
    target.btnExit = null;
  }
}
