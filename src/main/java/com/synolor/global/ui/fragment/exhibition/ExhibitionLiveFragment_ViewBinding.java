/*
 * Binds the refresh layout and recycler view of an ExhibitionLiveFragment from its inflated view,
 * looking each up by id and casting it to the field's type. unbind clears the same two fields. The
 * binding holds the fragment until unbind, and calling unbind a second time throws.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;

public class ExhibitionLiveFragment_ViewBinding implements Unbinder {
  private ExhibitionLiveFragment target;

  public ExhibitionLiveFragment_ViewBinding(ExhibitionLiveFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExhibitionLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
