/*
 * Binds the three DialogShareWechat views to its fields by id. The one-argument form searches the
 * window's decor view, so the content view must already be set. unbind nulls them once.
 */
package com.synolor.global.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class DialogShareWechat_ViewBinding implements Unbinder {
  private DialogShareWechat target;

  public DialogShareWechat_ViewBinding(DialogShareWechat target) {
    // Works only after setContentView has filled the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DialogShareWechat_ViewBinding(DialogShareWechat target, View source) {
    this.target = target;

    target.tvShareFriend = Utils.findRequiredViewAsType(source, R.id.tv_share_friend, "field 'tvShareFriend'", TextView.class);
    target.tvShareMoments = Utils.findRequiredViewAsType(source, R.id.tv_share_moments, "field 'tvShareMoments'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    DialogShareWechat target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShareFriend = null;
    target.tvShareMoments = null;
    target.btnCancel = null;
  }
}
