/*
 * Assigns NoLoginView's image, message and login views by resource id and clears them on unbind.
 * Each lookup fails if the view is missing, and unbind throws IllegalStateException if called a
 * second time.
 */
package com.synolor.global.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class NoLoginView_ViewBinding implements Unbinder {
  private NoLoginView target;

  public NoLoginView_ViewBinding(NoLoginView target) {
    // The view itself is used as the root in which its child views are looked up.
    this(target, target);
  }

  public NoLoginView_ViewBinding(NoLoginView target, View source) {
    this.target = target;

    target.ivEmptyImage = Utils.findRequiredViewAsType(source, R.id.iv_empty_image, "field 'ivEmptyImage'", ImageView.class);
    target.tvEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty_text, "field 'tvEmptyText'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    NoLoginView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmptyImage = null;
    target.tvEmptyText = null;
    target.tvLogin = null;
  }
}
