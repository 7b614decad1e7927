/*
 * Connects LargeImageActivity's image field to its view and disconnects it again. The one-argument
 * constructor looks the view up in the activity's window, and unbind clears the field and may run
 * only once.
 */
package com.synolor.global.ui.activity.phone;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class LargeImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LargeImageActivity target;

  public LargeImageActivity_ViewBinding(LargeImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LargeImageActivity_ViewBinding(LargeImageActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not an ImageView.
    target.ivLargeImage = Utils.findRequiredViewAsType(source, R.id.iv_large_image, "field 'ivLargeImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    LargeImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLargeImage = null;

    super.unbind();
  }
}
