/*
 * Binds the settings screen's views to fields on a SettingActivity and sends clicks on eight of
 * them to the activity's single onViewClicked method. The one-argument constructor uses the
 * activity window's decor view as the search root. The two-argument constructor lets the
 * superclass bind first. It then finds each view, stores it in the activity field where one
 * exists, and keeps its own reference so unbind can remove the listener later. unbind may run once
 * after construction, and a second call throws IllegalStateException. Each listener passes the
 * clicked view through, so onViewClicked can tell which row was tapped.
 */
package com.synolor.global.ui.activity.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingActivity target;

  /**
   * Each of these eight fields holds a view that gets a click listener in the constructor, so
   * unbind can clear it, including views that have no field on the activity.
   */
  private View view7f0903ae;

  private View view7f0903af;

  private View view7f0903ac;

  private View view7f0900cb;

  private View view7f0903b2;

  private View view7f0903d4;

  private View view7f0903c8;

  private View view7f0903a3;

  /**
   * The decor view is the root, so the activity's content must already be set before this runs, or
   * the required-view lookups below fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    // The superclass binds before this class, so its bindings already exist when these are added.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source; the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.rl_changemobile, "field 'rlChangemobile' and method 'onViewClicked'");
    target.rlChangemobile = Utils.castView(view, R.id.rl_changemobile, "field 'rlChangemobile'", RelativeLayout.class);
    view7f0903ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_changemoemail, "field 'rlChangemoemail' and method 'onViewClicked'");
    target.rlChangemoemail = Utils.castView(view, R.id.rl_changemoemail, "field 'rlChangemoemail'", RelativeLayout.class);
    view7f0903af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_pwd, "field 'rlChangePwd' and method 'onViewClicked'");
    target.rlChangePwd = Utils.castView(view, R.id.rl_change_pwd, "field 'rlChangePwd'", RelativeLayout.class);
    view7f0903ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cache-size text is bound as a field only, with no listener, so it has no entry among the
    // view fields and unbind only nulls it.
    target.tvcachesize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvcachesize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cv_logout, "field 'cvLogout' and method 'onViewClicked'");
    target.cvLogout = Utils.castView(view, R.id.cv_logout, "field 'cvLogout'", CardView.class);
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row and the next three get a click listener but no activity field; the view fields here
    // are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.rl_cleancache, "method 'onViewClicked'");
    view7f0903b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_agreement, "method 'onViewClicked'");
    view7f0903d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_agreement, "method 'onViewClicked'");
    view7f0903c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    view7f0903a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a repeated call fails at
    // the null check instead of touching cleared views.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlChangemobile = null;
    target.rlChangemoemail = null;
    target.rlChangePwd = null;
    target.tvcachesize = null;
    target.cvLogout = null;

    // Listeners are removed so the views no longer hold anonymous listeners that reference the
    // activity.
    view7f0903ae.setOnClickListener(null);
    view7f0903ae = null;
    view7f0903af.setOnClickListener(null);
    view7f0903af = null;
    view7f0903ac.setOnClickListener(null);
    view7f0903ac = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
    view7f0903b2.setOnClickListener(null);
    view7f0903b2 = null;
    view7f0903d4.setOnClickListener(null);
    view7f0903d4 = null;
    view7f0903c8.setOnClickListener(null);
    view7f0903c8 = null;
    view7f0903a3.setOnClickListener(null);
    view7f0903a3 = null;

    // The superclass unbinds last, which reverses the constructor's order.
    super.unbind();
  }
}
