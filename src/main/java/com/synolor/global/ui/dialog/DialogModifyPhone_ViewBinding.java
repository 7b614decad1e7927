/*
 * Binds the five views of the new-phone layout to DialogModifyPhone: its own phone field and the
 * inherited code, get-code, confirm and exit views. Unbind nulls them and spends the binder.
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

public class DialogModifyPhone_ViewBinding implements Unbinder {
  private DialogModifyPhone target;

  public DialogModifyPhone_ViewBinding(DialogModifyPhone target) {
    // The decor view is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public DialogModifyPhone_ViewBinding(DialogModifyPhone target, View source) {
    this.target = target;

    // Each lookup throws on a missing id or a view of the wrong type, so layout mismatches surface
    // when binding.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.iv_exit, "field 'btnExit'", ImageView.class);
  }

  @Override
  public void unbind() {
    DialogModifyPhone target = this.target;
    // Unbinding a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnConfirm = null;
    target.btnExit = null;
  }
}
