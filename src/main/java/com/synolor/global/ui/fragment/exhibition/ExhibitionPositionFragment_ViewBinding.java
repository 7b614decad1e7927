/*
 * Binds the refresh layout and recycler view of an ExhibitionPositionFragment from its inflated
 * view, looking each up by id and casting it to the field's type. unbind nulls both fields after
 * dropping its own reference to the fragment. A second unbind finds that reference already null
 * and throws IllegalStateException.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;

public class ExhibitionPositionFragment_ViewBinding implements Unbinder {
  private ExhibitionPositionFragment target;

  public ExhibitionPositionFragment_ViewBinding(ExhibitionPositionFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExhibitionPositionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
