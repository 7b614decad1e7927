/*
 * Binds BoothExhibitsFragment's refresh layout and recycler view fields to the views with those
 * ids under the given root, and fails if either is missing or of another type. unbind nulls both
 * fields and forgets the fragment; a second unbind throws IllegalStateException, so it must be
 * called once.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;

public class BoothExhibitsFragment_ViewBinding implements Unbinder {
  private BoothExhibitsFragment target;

  @UiThread
  public BoothExhibitsFragment_ViewBinding(BoothExhibitsFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BoothExhibitsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
