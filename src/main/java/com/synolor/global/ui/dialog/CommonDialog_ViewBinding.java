/*
 * Looks up a CommonDialog's title text and its two buttons under the dialog window's decor view
 * and stores them in the dialog's fields. unbind nulls those fields, and it can run only once.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  public CommonDialog_ViewBinding(CommonDialog target) {
    // The decor view is the root, so the dialog's content view must already be set, as
    // CommonDialog's constructor does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", Button.class);
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of repeating the
    // work.
    this.target = null;

    target.titleTxt = null;
    target.btn_confirm = null;
    target.btn_cancel = null;
  }
}
