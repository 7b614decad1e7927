/*
 * Connects SearchActivity's annotated view fields and its onViewClicked handler to the views of a
 * given root. The constructor looks each id up, assigns the view to the activity field, and for
 * the four clickable ids adds a DebouncingOnClickListener that forwards the clicked view to
 * onViewClicked. It keeps those four views so unbind can remove their listeners. unbind clears
 * every field it set and may run only once.
 */
package com.synolor.global.ui.activity.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.ClearEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SearchActivity target;

  /**
   * Held only so unbind can detach click listeners; tv_cancel and iv_searchall have no matching
   * activity field and are reached only through these.
   */
  private View viewDeleteHistory;

  private View viewNoLogin;

  private View viewCancel;

  private View viewSearch;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    // The base binding runs first, so the fields it handles are in place before this class binds
    // its own.
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_searchall, "field 'etSearch'", ClearEditText.class);
    target.rlHistory = Utils.findRequiredViewAsType(source, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    View view;
    // One lookup serves both the field assignment and the listener; the description names both so
    // a missing view can be told apart in the error.
    view = Utils.findRequiredView(source, R.id.iv_delete_history, "field 'ivDeleteHistory' and method 'onViewClicked'");
    target.ivDeleteHistory = Utils.castView(view, R.id.iv_delete_history, "field 'ivDeleteHistory'", ImageView.class);
    viewDeleteHistory = view;
    // The debouncing listener drops a click that follows another too closely, so a fast double tap
    // on delete history sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_login, "field 'tvNoLogin' and method 'onViewClicked'");
    target.tvNoLogin = Utils.castView(view, R.id.tv_no_login, "field 'tvNoLogin'", TextView.class);
    viewNoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
    target.rlExhibition = Utils.findRequiredViewAsType(source, R.id.rl_exhibition, "field 'rlExhibition'", RelativeLayout.class);
    target.llExhibitionList = Utils.findRequiredViewAsType(source, R.id.ll_exhibition_list, "field 'llExhibitionList'", LinearLayout.class);
    target.tvExhibitCount = Utils.findRequiredViewAsType(source, R.id.tv_exhibit_count, "field 'tvExhibitCount'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.recyclerViewExhibition = Utils.findRequiredViewAsType(source, R.id.recyclerView_exhibition, "field 'recyclerViewExhibition'", RecyclerView.class);
    target.llNoExhibition = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoExhibition'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_searchall, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.rlHistory = null;
    target.ivDeleteHistory = null;
    target.tvNoLogin = null;
    target.mFlowLayout = null;
    target.rlExhibition = null;
    target.llExhibitionList = null;
    target.tvExhibitCount = null;
    target.mRefreshLayout = null;
    target.recyclerViewExhibition = null;
    target.llNoExhibition = null;

    // Removing the listeners drops their references to the activity before the stored views are
    // released.
    viewDeleteHistory.setOnClickListener(null);
    viewDeleteHistory = null;
    viewNoLogin.setOnClickListener(null);
    viewNoLogin = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;

    super.unbind();
  }
}
