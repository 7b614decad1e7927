/*
 * Attaches and detaches the refresh layout and recycler view of MyAllExhibitionFragment. The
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

public class MyAllExhibitionFragment_ViewBinding implements Unbinder {
  private MyAllExhibitionFragment target;

  public MyAllExhibitionFragment_ViewBinding(MyAllExhibitionFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from source or the view has another class; the
    // quoted field name goes into the message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyAllExhibitionFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
