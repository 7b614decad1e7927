/*
 * Binds the two views of ExhibitProductFragment. The constructor looks up the refresh layout and
 * the recycler view by id in the inflated view and assigns them to the fragment, throwing if
 * either is missing or of the wrong type. unbind clears both fields.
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

public class ExhibitProductFragment_ViewBinding implements Unbinder {
  private ExhibitProductFragment target;

  @UiThread
  public ExhibitProductFragment_ViewBinding(ExhibitProductFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExhibitProductFragment target = this.target;
    // Calling unbind a second time throws, because the target reference is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
