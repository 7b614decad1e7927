/*
 * Connects VideoPlayActivity's back-button field to its view and clears it again. The view is
 * looked up under the decor view or a given root, and findRequiredViewAsType fails on a missing or
 * mistyped id. A second unbind throws, because target is cleared first.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class VideoPlayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoPlayActivity target;

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayActivity_ViewBinding(VideoPlayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    VideoPlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;

    super.unbind();
  }
}
