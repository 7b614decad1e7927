/*
 * Looks up the exhibition product fragment's refresh layout, recycler view and empty-state layout
 * by id in the inflated view and assigns them to its fields. A view that is missing or of another
 * type fails the lookup. unbind nulls all three fields and the target.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;

public class ExhibitionExhibitsFragment_ViewBinding implements Unbinder {
  private ExhibitionExhibitsFragment target;

  public ExhibitionExhibitsFragment_ViewBinding(ExhibitionExhibitsFragment target,
      View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.llNoContent = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'llNoContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ExhibitionExhibitsFragment target = this.target;
    // Throws on a repeated unbind, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.llNoContent = null;
  }
}
