/*
 * Binds four view fields of ExhibitionVideoListActivity to views in its layout, with no click
 * handlers. unbind nulls them, drops the target and calls the base class, and it throws if called
 * a second time.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;

public class ExhibitionVideoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExhibitionVideoListActivity target;

  public ExhibitionVideoListActivity_ViewBinding(ExhibitionVideoListActivity target) {
    // Lookups search from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionVideoListActivity_ViewBinding(ExhibitionVideoListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or the view has the wrong type, so the layout needs
    // all four ids.
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExhibitionVideoListActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBar = null;
    target.ivBack = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The base class unbinds after this class has cleared its fields.
    super.unbind();
  }
}
