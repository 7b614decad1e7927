/*
 * Attaches and detaches the refresh layout and recycler view of ExhibitorSearchFragment. The
 * constructor looks both up by id in the inflated view and stores them in the fragment's fields,
 * and unbind clears them again.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;

public class ExhibitorSearchFragment_ViewBinding implements Unbinder {
  private ExhibitorSearchFragment target;

  public ExhibitorSearchFragment_ViewBinding(ExhibitorSearchFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from source or the view has another class; the
    // quoted field name goes into the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExhibitorSearchFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
