/*
 * Gives BrarelioSelectedPreviewActivity its preview image view and takes it back again. The
 * one-argument form searches the activity's window, and super runs first so the base activity's
 * bindings are in place before this one.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

/**
 * Binds ivPreview. The lookup throws if the id is absent or the view is not an ImageView.
 */
public class BrarelioSelectedPreviewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BrarelioSelectedPreviewActivity target;

  public BrarelioSelectedPreviewActivity_ViewBinding(BrarelioSelectedPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrarelioSelectedPreviewActivity_ViewBinding(BrarelioSelectedPreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrarelioSelectedPreviewActivity target = this.target;
    // A second call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;

    // The base binding is released last, after this class's own field.
    super.unbind();
  }
}
