/*
 * Binds ExhibitionIndexActivity's annotated fields to the views in its layout, and sends clicks on
 * the search field and the search icon to onViewClicked through DebouncingOnClickListener. The
 * constructor looks up each view and fails if a required one is missing. unbind clears the fields
 * and listeners and may run only once.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.ScrollChangedScrollView;
import com.synolor.global.ui.view.TabBar;
import com.youth.banner.Banner;

public class ExhibitionIndexActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExhibitionIndexActivity target;

  /**
   * Kept so that unbind can remove the listeners set on these two views.
   */
  private View etSearchallView;

  private View ivSearchallView;

  public ExhibitionIndexActivity_ViewBinding(ExhibitionIndexActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionIndexActivity_ViewBinding(final ExhibitionIndexActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    View view;
    // The search field is both stored in a field and given a click listener, so it is found once
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.et_searchall, "field 'etsearchall' and method 'onViewClicked'");
    target.etsearchall = Utils.castView(view, R.id.et_searchall, "field 'etsearchall'", EditText.class);
    etSearchallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollChangedScrollView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layout_more, "field 'layoutMore'", RelativeLayout.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recyclerView, "field 'typeRecyclerView'", RecyclerView.class);
    target.exhibitionRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibition_recyclerView, "field 'exhibitionRecyclerView'", RecyclerView.class);
    // The icon is only given a click listener and is not stored in the activity.
    view = Utils.findRequiredView(source, R.id.iv_searchall, "method 'onViewClicked'");
    ivSearchallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ExhibitionIndexActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBar = null;
    target.etsearchall = null;
    target.scrollview = null;
    target.rlTop = null;
    target.mRefreshLayout = null;
    target.banner = null;
    target.layoutMore = null;
    target.typeRecyclerView = null;
    target.exhibitionRecyclerView = null;

    etSearchallView.setOnClickListener(null);
    etSearchallView = null;
    ivSearchallView.setOnClickListener(null);
    ivSearchallView = null;

    // The base binding is unbound last, after this class's fields and listeners are cleared.
    super.unbind();
  }
}
