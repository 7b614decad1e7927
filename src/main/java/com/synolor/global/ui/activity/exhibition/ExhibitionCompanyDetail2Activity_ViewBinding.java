/*
 * Binds the views of one exhibition company detail screen to fields on its activity, using
 * ButterKnife's required-view lookups, and clears those fields again on unbind. A constructor
 * first lets the base binding attach its own views, then looks up each view by resource id on the
 * same root and assigns it to the activity. This screen's layout must provide a tab layout and a
 * view pager, as well as the banner, buttons and contact rows. unbind reverses the binding in the
 * opposite order: it clears this class's fields first and then calls the base teardown.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;
import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

public class ExhibitionCompanyDetail2Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only between construction and the first unbind; a null value here marks the bindings
   * as already cleared.
   */
  private ExhibitionCompanyDetail2Activity target;

  public ExhibitionCompanyDetail2Activity_ViewBinding(ExhibitionCompanyDetail2Activity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionCompanyDetail2Activity_ViewBinding(ExhibitionCompanyDetail2Activity target,
      View source) {
    // The base binding runs first on the same root, so its views are bound before this subclass
    // assigns its own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, and the
    // quoted field text names the field in that error; one missing id aborts the whole binding.
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.implayvideo = Utils.findRequiredViewAsType(source, R.id.iv_playvideo, "field 'implayvideo'", ImageView.class);
    target.btnlike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnlike'", Button.class);
    target.btnchangecard = Utils.findRequiredViewAsType(source, R.id.btn_changecard, "field 'btnchangecard'", Button.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlmeeting = Utils.findRequiredViewAsType(source, R.id.rl_meeting, "field 'rlmeeting'", RelativeLayout.class);
    target.ivliveflag = Utils.findRequiredViewAsType(source, R.id.iv_liveflag, "field 'ivliveflag'", ImageView.class);
    target.rlallvideo = Utils.findRequiredViewAsType(source, R.id.rl_all_video, "field 'rlallvideo'", RelativeLayout.class);
    target.rlallexhibition = Utils.findRequiredViewAsType(source, R.id.rl_all_exhibition, "field 'rlallexhibition'", RelativeLayout.class);
    target.rlcontact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlcontact'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etsearchall = Utils.findRequiredViewAsType(source, R.id.et_searchall, "field 'etsearchall'", EditText.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.ivcontact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivcontact'", ImageView.class);
    target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall, "field 'tvMall'", TextView.class);
  }

  @Override
  public void unbind() {
    ExhibitionCompanyDetail2Activity target = this.target;
    // A second unbind call fails here instead of silently re-clearing fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a call made during teardown
    // sees the cleared state.
    this.target = null;

    // Nulling each field lets the views be garbage-collected even while the activity object is
    // still referenced.
    target.tabBar = null;
    target.tvtitle = null;
    target.implayvideo = null;
    target.btnlike = null;
    target.btnchangecard = null;
    target.banner = null;
    target.rlmeeting = null;
    target.ivliveflag = null;
    target.rlallvideo = null;
    target.rlallexhibition = null;
    target.rlcontact = null;
    target.ivBack = null;
    target.etsearchall = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.ivcontact = null;
    target.tvMall = null;

    // Base teardown runs last, mirroring the constructor where the base bound first.
    super.unbind();
  }
}
