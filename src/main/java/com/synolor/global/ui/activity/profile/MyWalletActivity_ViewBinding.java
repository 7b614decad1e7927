/*
 * Connects MyWalletActivity to its layout. Each bound field is looked up by id under the given
 * root view, and the back row gets a debounced click listener that calls onViewClicked. unbind
 * reverses this by clearing the fields and the listener, and it may run only once.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class MyWalletActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyWalletActivity target;

  private View rlBackView;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the root, so any view in the activity window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    super(target, source);

    this.target = target;
    View view;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all of these views.
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_sculpture, "field 'ivPortrait'", ImageView.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvname'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    rlBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.tvname = null;
    target.tvBalance = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    // The listener is detached before the reference is dropped, so the view no longer calls back
    // into the activity.
    rlBackView.setOnClickListener(null);
    rlBackView = null;

    super.unbind();
  }
}
