/*
 * Looks up the search fragment's refresh layout and recycler view by id in the inflated view and
 * assigns them to its fields. A view that is missing or of another type fails the lookup. unbind
 * nulls both fields again.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;

public class ExhibitProductSearchFragment_ViewBinding implements Unbinder {
  private ExhibitProductSearchFragment target;

  public ExhibitProductSearchFragment_ViewBinding(ExhibitProductSearchFragment target,
      View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExhibitProductSearchFragment target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
