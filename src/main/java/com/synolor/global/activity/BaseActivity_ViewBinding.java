/*
 * Binds five views of a BaseActivity into its fields by resource id, and unbind clears them again.
 * The one-argument constructor searches the activity window's decor view, so the content view must
 * already be set; the two-argument form searches any given root.
 */
package com.synolor.global.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the quoted field name goes into
    // the message; the typed lookups also check the view's class.
    target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.all_main_toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.all_title_id, "field 'title'", AppCompatTextView.class);
    target.titleRight = Utils.findRequiredViewAsType(source, R.id.all_title_right, "field 'titleRight'", AppCompatTextView.class);
    target.mDividerView = Utils.findRequiredView(source, R.id.divider_line, "field 'mDividerView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.toolbar = null;
    target.title = null;
    target.titleRight = null;
    target.mDividerView = null;
  }
}
