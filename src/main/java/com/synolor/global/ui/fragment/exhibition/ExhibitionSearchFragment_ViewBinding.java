/*
 * Connects ExhibitionSearchFragment's refresh layout and recycler view fields to the views in the
 * inflated layout, and nulls them on unbind.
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

public class ExhibitionSearchFragment_ViewBinding implements Unbinder {
  private ExhibitionSearchFragment target;

  @UiThread
  public ExhibitionSearchFragment_ViewBinding(ExhibitionSearchFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitionSearchFragment target = this.target;
    // The first unbind call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
