/*
 * Fills MyProcessingExhibitionFragment's mRefreshLayout and mRecyclerView with the views found by
 * id under the source view, and sets them back to null on unbind. A missing or wrongly typed view
 * makes the lookup fail when binding instead of surfacing later as a null field.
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

public class MyProcessingExhibitionFragment_ViewBinding implements Unbinder {
  private MyProcessingExhibitionFragment target;

  @UiThread
  public MyProcessingExhibitionFragment_ViewBinding(MyProcessingExhibitionFragment target,
      View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProcessingExhibitionFragment target = this.target;
    // Clearing is allowed only once; target was set to null by the first call, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
