/*
 * Binds a refreshable exhibition company detail screen to its activity's fields and releases them
 * again. Construction delegates base-class binding to the parent. It then looks up each required
 * view by id on one root view: the refresh layout, the recycler list, the live-status layout, the
 * banner and the contact controls. unbind can succeed only once. It nulls every field it set and
 * then lets the parent clear its own bindings.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.TabBar;
import com.youth.banner.Banner;

public class ExhibitionCompanyDetail3Activity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity; set in the two-argument constructor and reset to null by unbind.
   */
  private ExhibitionCompanyDetail3Activity target;

  public ExhibitionCompanyDetail3Activity_ViewBinding(ExhibitionCompanyDetail3Activity target) {
    // Convenience path for activities: the root is the decor view, which includes the content set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionCompanyDetail3Activity_ViewBinding(ExhibitionCompanyDetail3Activity target,
      View source) {
    // Must precede the lookups below, because the parent binds the shared base views from the same
    // source view.
    super(target, source);

    this.target = target;

    // Lookups run in this fixed order and stop at the first failure, so a layout missing, for
    // example, the refresh layout id leaves the fields after it unassigned and throws.
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.implayvideo = Utils.findRequiredViewAsType(source, R.id.iv_playvideo, "field 'implayvideo'", ImageView.class);
    target.btnlike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnlike'", Button.class);
    target.btnchangecard = Utils.findRequiredViewAsType(source, R.id.btn_changecard, "field 'btnchangecard'", Button.class);
    target.rlmeeting = Utils.findRequiredViewAsType(source, R.id.rl_meeting, "field 'rlmeeting'", RelativeLayout.class);
    target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layout_living, "field 'layoutLive'", LinearLayout.class);
    target.rlallvideo = Utils.findRequiredViewAsType(source, R.id.rl_all_video, "field 'rlallvideo'", RelativeLayout.class);
    target.rlallexhibition = Utils.findRequiredViewAsType(source, R.id.rl_all_exhibition, "field 'rlallexhibition'", RelativeLayout.class);
    target.rlcontact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlcontact'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The refresh layout is bound with its concrete library type, so the layout must declare
    // exactly that widget class under this id.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.etsearchall = Utils.findRequiredViewAsType(source, R.id.et_searchall, "field 'etsearchall'", EditText.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.exhibitionRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibition_recyclerView, "field 'exhibitionRecyclerView'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall, "field 'tvMall'", TextView.class);
    target.ivcontact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivcontact'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExhibitionCompanyDetail3Activity target = this.target;
    // Guards against double unbinding, which would otherwise null already-cleared fields and call
    // the parent teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the guard above trips on any later call.
    this.target = null;

    // Every field assigned in the constructor is reset here; a field added there must also be
    // added here or its view stays referenced after unbind.
    target.tabBar = null;
    target.tvtitle = null;
    target.implayvideo = null;
    target.btnlike = null;
    target.btnchangecard = null;
    target.rlmeeting = null;
    target.layoutLive = null;
    target.rlallvideo = null;
    target.rlallexhibition = null;
    target.rlcontact = null;
    target.ivBack = null;
    target.mRefreshLayout = null;
    target.etsearchall = null;
    target.banner = null;
    target.exhibitionRecyclerView = null;
    target.tvMore = null;
    target.tvMall = null;
    target.ivcontact = null;

    // The parent unbinds after the subclass, the reverse of construction order.
    super.unbind();
  }
}
