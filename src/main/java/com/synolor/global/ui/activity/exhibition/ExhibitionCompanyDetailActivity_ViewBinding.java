/*
 * Connects the views of an exhibition company detail layout to the fields of its activity and
 * disconnects them on teardown. The parent binding handles the base views first. This constructor
 * then resolves each required view by id from the same root: the title bar, like and card buttons,
 * banner, refresh layout, exhibition list and contact icon. All lookups are required, so the
 * layout must contain every listed id with a matching view type. unbind must be called only once;
 * it clears the fields and then calls the parent teardown.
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

public class ExhibitionCompanyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Tracks the activity whose fields were filled; null once unbind has run.
   */
  private ExhibitionCompanyDetailActivity target;

  public ExhibitionCompanyDetailActivity_ViewBinding(ExhibitionCompanyDetailActivity target) {
    // Activities bind against their window's decor view, so this constructor must run after the
    // layout is inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionCompanyDetailActivity_ViewBinding(ExhibitionCompanyDetailActivity target,
      View source) {
    // Parent binding comes first and shares the same source, so base and subclass fields are
    // resolved from one view hierarchy.
    super(target, source);

    this.target = target;

    // A missing id or a view of another class throws at once, with the quoted text identifying the
    // field; no field is left silently null.
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvtitle'", TextView.class);
    target.implayvideo = Utils.findRequiredViewAsType(source, R.id.iv_playvideo, "field 'implayvideo'", ImageView.class);
    target.btnlike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnlike'", Button.class);
    target.btnchangecard = Utils.findRequiredViewAsType(source, R.id.btn_changecard, "field 'btnchangecard'", Button.class);
    target.rlmeeting = Utils.findRequiredViewAsType(source, R.id.rl_meeting, "field 'rlmeeting'", RelativeLayout.class);
    target.layoutLive = Utils.findRequiredViewAsType(source, R.id.layout_living, "field 'layoutLive'", LinearLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlallvideo = Utils.findRequiredViewAsType(source, R.id.rl_all_video, "field 'rlallvideo'", RelativeLayout.class);
    target.rlallexhibition = Utils.findRequiredViewAsType(source, R.id.rl_all_exhibition, "field 'rlallexhibition'", RelativeLayout.class);
    target.rlcontact = Utils.findRequiredViewAsType(source, R.id.rl_contact, "field 'rlcontact'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.etsearchall = Utils.findRequiredViewAsType(source, R.id.et_searchall, "field 'etsearchall'", EditText.class);
    target.ivcontact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivcontact'", ImageView.class);
    // The list is bound as the androidx RecyclerView, so the layout must use that class rather
    // than an older support variant.
    target.exhibitionRecyclerView = Utils.findRequiredViewAsType(source, R.id.exhibition_recyclerView, "field 'exhibitionRecyclerView'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.tvMall = Utils.findRequiredViewAsType(source, R.id.tv_mall, "field 'tvMall'", TextView.class);
  }

  @Override
  public void unbind() {
    ExhibitionCompanyDetailActivity target = this.target;
    // Calling unbind twice throws, which surfaces a teardown run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting the target first means an exception while clearing cannot leave the binding
    // looking still active.
    this.target = null;

    // Each field set in the constructor is nulled so the destroyed activity no longer pins its
    // view tree.
    target.tabBar = null;
    target.tvtitle = null;
    target.implayvideo = null;
    target.btnlike = null;
    target.btnchangecard = null;
    target.rlmeeting = null;
    target.layoutLive = null;
    target.banner = null;
    target.rlallvideo = null;
    target.rlallexhibition = null;
    target.rlcontact = null;
    target.ivBack = null;
    target.mRefreshLayout = null;
    target.etsearchall = null;
    target.ivcontact = null;
    target.exhibitionRecyclerView = null;
    target.tvMore = null;
    target.tvMall = null;

    // Parent teardown comes last, after this class's fields are cleared.
    super.unbind();
  }
}
