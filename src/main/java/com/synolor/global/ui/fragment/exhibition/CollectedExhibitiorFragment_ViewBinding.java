/*
 * Binds the two views of CollectedExhibitiorFragment. The constructor looks up the refresh layout
 * and the swipe recycler view by id in the inflated view and writes them into the fragment's
 * fields; a missing or wrongly typed view throws at once. unbind nulls both fields.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CollectedExhibitiorFragment_ViewBinding implements Unbinder {
  private CollectedExhibitiorFragment target;

  @UiThread
  public CollectedExhibitiorFragment_ViewBinding(CollectedExhibitiorFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectedExhibitiorFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
