/*
 * Binds the five DialogSubmitExpo views to its fields by id and nulls them on unbind. The
 * one-argument form reads the window's decor view, so it needs setContentView to have run. A
 * missing id or a mismatched view type throws during the lookup.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogSubmitExpo_ViewBinding implements Unbinder {
  private DialogSubmitExpo target;

  public DialogSubmitExpo_ViewBinding(DialogSubmitExpo target) {
    // The decor view holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public DialogSubmitExpo_ViewBinding(DialogSubmitExpo target, View source) {
    this.target = target;

    target.tvExpoName = Utils.findRequiredViewAsType(source, R.id.tv_expo_name, "field 'tvExpoName'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvCost'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DialogSubmitExpo target = this.target;
    // A second unbind throws an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so the check above catches any repeated call.
    this.target = null;

    target.tvExpoName = null;
    target.tvCost = null;
    target.tvUser = null;
    target.btnConfirm = null;
    target.btnCancel = null;
  }
}
