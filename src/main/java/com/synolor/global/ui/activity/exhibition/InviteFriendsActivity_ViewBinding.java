/*
 * Binds the activity's views by id into its fields and routes taps on the back, invite and reward
 * views to onViewClicked through debouncing click listeners, while unbind reverses this. The
 * layout must contain every id looked up, because the required-view lookups fail on a missing or
 * mistyped view.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.youth.banner.Banner;

public class InviteFriendsActivity_ViewBinding extends BaseActivity_ViewBinding {
  private InviteFriendsActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View ivBackView;

  private View tvInviteFirendView;

  private View tvRewardView;

  public InviteFriendsActivity_ViewBinding(InviteFriendsActivity target) {
    // Uses the window's decor view as lookup root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
    // The base binding runs first for the views its own class declares.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap on back or invite
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvExhibitionName = Utils.findRequiredViewAsType(source, R.id.tv_exhibition, "field 'tvExhibitionName'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite_friend, "field 'tvInviteFirend' and method 'onViewClicked'");
    target.tvInviteFirend = Utils.castView(view, R.id.tv_invite_friend, "field 'tvInviteFirend'", TextView.class);
    tvInviteFirendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onViewClicked'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    tvRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    InviteFriendsActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.banner = null;
    target.tvExhibitionName = null;
    target.tvIntroduction = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.tvInviteFirend = null;
    target.tvReward = null;

    // Listeners are removed so the detached views no longer reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvInviteFirendView.setOnClickListener(null);
    tvInviteFirendView = null;
    tvRewardView.setOnClickListener(null);
    tvRewardView = null;

    // The base class's bindings are released last.
    super.unbind();
  }
}
