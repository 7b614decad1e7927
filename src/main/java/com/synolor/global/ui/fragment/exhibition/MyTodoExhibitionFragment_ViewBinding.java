/*
 * Assigns the fragment's refresh layout and recycler view fields by resource id and clears them
 * again on unbind. The constructor fails through findRequiredViewAsType if either view is missing
 * from source. unbind nulls target, so a second call throws IllegalStateException.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;

public class MyTodoExhibitionFragment_ViewBinding implements Unbinder {
  private MyTodoExhibitionFragment target;

  public MyTodoExhibitionFragment_ViewBinding(MyTodoExhibitionFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyTodoExhibitionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
