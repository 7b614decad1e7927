/*
 * Binds MyOrderActivity's tab bar, tab layout and view pager to their views and sends taps on the
 * back control to onViewClicked. The constructor fails with an IllegalStateException naming the
 * field if any required id is missing or of the wrong type. unbind clears those three fields and
 * the back listener once, then calls the base unbind. A second call throws.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;
import com.google.android.material.tabs.TabLayout;

public class MyOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyOrderActivity target;

  private View rlBackView;

  @UiThread
  public MyOrderActivity_ViewBinding(MyOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyOrderActivity_ViewBinding(final MyOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The back view gets no activity field. It is kept only in rlBackView so unbind can detach its
    // listener.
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
    MyOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBar = null;
    target.tabLayout = null;
    target.viewPager = null;

    rlBackView.setOnClickListener(null);
    rlBackView = null;

    super.unbind();
  }
}
