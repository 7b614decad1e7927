/*
 * Binds CollectedExhibitionProductFragment's refresh layout and swipe-menu recycler view fields to
 * the views with those ids under the given root; the lookup fails if either is missing or of
 * another type. unbind nulls both fields and forgets the fragment, and a second unbind throws
 * IllegalStateException, which the fragment avoids by nulling its Unbinder after the first call.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class CollectedExhibitionProductFragment_ViewBinding implements Unbinder {
  private CollectedExhibitionProductFragment target;

  @UiThread
  public CollectedExhibitionProductFragment_ViewBinding(CollectedExhibitionProductFragment target,
      View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    CollectedExhibitionProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
