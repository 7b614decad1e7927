/*
 * Connects the activity's annotated view fields to views found in its layout and sends clicks on
 * the start and logout buttons to its onViewClicked. The single-argument constructor binds against
 * the activity's window decor view. The two-argument one does the lookups, and each lookup throws
 * if the id is missing or the view has the wrong type. unbind reverses the binding: it nulls the
 * fields and removes both click listeners. It may run only once.
 */
package com.synolor.global.exhibitorlive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class ExhibitorHomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ExhibitorHomeActivity target;

  /**
   * The button views are kept here so unbind can remove their click listeners.
   */
  private View btnStartLiveView;
  private View btnLogoutView;

  @UiThread
  public ExhibitorHomeActivity_ViewBinding(ExhibitorHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExhibitorHomeActivity_ViewBinding(final ExhibitorHomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.ivExhibitorLogo = Utils.findRequiredViewAsType(source, R.id.iv_exhibitor_logo, "field 'ivExhibitorLogo'", ImageView.class);
    target.tvExhibitorName = Utils.findRequiredViewAsType(source, R.id.tv_exhibitor_name, "field 'tvExhibitorName'", TextView.class);
    target.tvLiveTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tvLiveTime'", TextView.class);
    // The start button is looked up once and used both as the bound field and as the click source.
    // Its debounced clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_start_live, "field 'btnStartLive' and method 'onViewClicked'");
    target.btnStartLive = Utils.castView(view, R.id.btn_start_live, "field 'btnStartLive'", Button.class);
    btnStartLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout button has no field in the activity, so only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExhibitorHomeActivity target = this.target;
    // Clearing target here makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.ivExhibitorLogo = null;
    target.tvExhibitorName = null;
    target.tvLiveTime = null;
    target.btnStartLive = null;

    btnStartLiveView.setOnClickListener(null);
    btnStartLiveView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;

    // The base binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
