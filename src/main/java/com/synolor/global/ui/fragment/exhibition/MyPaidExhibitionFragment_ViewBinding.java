/*
 * Connects MyPaidExhibitionFragment's refresh layout and recycler view to the views with matching
 * ids in the given root view, and sets both fields back to null on unbind. Each lookup is
 * required, so a layout that lacks either id fails at bind time rather than later.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;

public class MyPaidExhibitionFragment_ViewBinding implements Unbinder {
  private MyPaidExhibitionFragment target;

  @UiThread
  public MyPaidExhibitionFragment_ViewBinding(MyPaidExhibitionFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPaidExhibitionFragment target = this.target;
    // Unbinding works only once; a second call throws because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
