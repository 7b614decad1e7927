/*
 * Binds ExhibitionListActivity's views from a root view into its fields. Clicks on the search
 * field and the search icon go through debouncing listeners to onViewClicked. The constructor
 * looks up each id as a required view of the expected type, and unbind later clears those fields
 * and listeners; it can succeed only once.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;

public class ExhibitionListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExhibitionListActivity target;

  private View etSearchallView;

  private View ivSearchallView;

  public ExhibitionListActivity_ViewBinding(ExhibitionListActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionListActivity_ViewBinding(final ExhibitionListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    View view;
    // The search field is stored in the activity's field and also gets a click listener, so the
    // view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.et_searchall, "field 'etsearchall' and method 'onViewClicked'");
    target.etsearchall = Utils.castView(view, R.id.et_searchall, "field 'etsearchall'", EditText.class);
    etSearchallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_caterory, "field 'tvCategory'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The search icon has no field on the activity; only its click is bound.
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
    ExhibitionListActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBar = null;
    target.etsearchall = null;
    target.ivBack = null;
    target.tvtitle = null;
    target.tvCategory = null;
    target.tvYear = null;
    target.tvMonth = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity.
    etSearchallView.setOnClickListener(null);
    etSearchallView = null;
    ivSearchallView.setOnClickListener(null);
    ivSearchallView = null;

    super.unbind();
  }
}
