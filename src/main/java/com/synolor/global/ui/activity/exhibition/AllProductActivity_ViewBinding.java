/*
 * Butter Knife binding for AllProductActivity, layered on BaseActivity_ViewBinding. The base class
 * binds its own fields first, and unbind releases this level before calling up to it.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;

/**
 * Binds AllProductActivity's views by id and routes clicks on the search icon to onViewClicked;
 * unbind undoes all of it.
 */
public class AllProductActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AllProductActivity target;

  private View ivSearchallView;

  public AllProductActivity_ViewBinding(AllProductActivity target) {
    // The decor view covers the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public AllProductActivity_ViewBinding(final AllProductActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the field, when the id is missing or the view has a
    // different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    view = Utils.findRequiredView(source, R.id.iv_searchall, "method 'onViewClicked'");
    // Kept so that unbind can remove the listener, because the search icon has no field of its own
    // in the activity.
    ivSearchallView = view;
    // Debouncing ignores clicks that arrive before the main thread has handled the first one, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AllProductActivity target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvtitle = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tabBar = null;

    ivSearchallView.setOnClickListener(null);
    ivSearchallView = null;

    super.unbind();
  }
}
