/*
 * Binds MyReservationActivity's refresh layout and recycler view after the base binding has bound
 * its own views. It fails with an IllegalStateException naming the field if either id is missing
 * or of another type. unbind clears both fields once, then calls the base unbind. A second call
 * throws because the target is already null.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class MyReservationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyReservationActivity target;

  @UiThread
  public MyReservationActivity_ViewBinding(MyReservationActivity target) {
    // Searches the whole window, starting from its decor view, for the two ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReservationActivity_ViewBinding(MyReservationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyReservationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
