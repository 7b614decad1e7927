/*
 * Binds the activity's annotated views and click handler against a given root view; the
 * one-argument constructor uses the window's decor view. Required views are looked up and cast,
 * and five clickable views forward clicks to onViewClicked through debouncing listeners. unbind
 * clears the fields and listeners and drops the target, and a second call throws.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.google.android.material.tabs.TabLayout;

public class ExhibitorDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind. unbind checks it to reject a repeated call.
   */
  private ExhibitorDetailActivity target;

  /**
   * Each of these view fields keeps a click source so unbind can remove its listener.
   */
  private View view7f0903b3;

  private View view7f090485;

  private View view7f0903ab;

  private View view7f0903be;

  private View view7f0903d2;

  public ExhibitorDetailActivity_ViewBinding(ExhibitorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitorDetailActivity_ViewBinding(final ExhibitorDetailActivity target, View source) {
    // The base binding handles the base activity's views before the fields below are filled.
    super(target, source);

    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    // tvContactService is both a bound field and a click source, so it is found once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_contact_service, "field 'tvContactService' and method 'onViewClicked'");
    target.tvContactService = Utils.castView(view, R.id.tv_contact_service, "field 'tvContactService'", TextView.class);
    view7f090485 = view;
    // ButterKnife's debouncing listener ignores a click that arrives too soon after the previous
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_card, "method 'onViewClicked'");
    view7f0903ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_meeting, "method 'onViewClicked'");
    view7f0903be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_collect, "method 'onViewClicked'");
    view7f0903b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_title, "method 'onViewClicked'");
    view7f0903d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExhibitorDetailActivity target = this.target;
    // Guards against unbinding twice, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.tvContactService = null;

    // Listeners are removed so the views no longer hold references to the activity.
    view7f090485.setOnClickListener(null);
    view7f090485 = null;
    view7f0903ab.setOnClickListener(null);
    view7f0903ab = null;
    view7f0903be.setOnClickListener(null);
    view7f0903be = null;
    view7f0903b3.setOnClickListener(null);
    view7f0903b3 = null;
    view7f0903d2.setOnClickListener(null);
    view7f0903d2 = null;

    // The base unbind runs last, after this class has cleared its own bindings.
    super.unbind();
  }
}
