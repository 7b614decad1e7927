/*
 * Wires ExhibitionActivity to its layout. The constructor looks up each required view by id and
 * stores it in the activity's fields. It hooks four views to the activity's single onViewClicked
 * handler, which then has to tell them apart from the view it receives. The four clicked views are
 * also kept here so that unbind can detach their listeners. unbind nulls the activity fields,
 * removes the listeners and then calls the base binding's unbind; a second call throws.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;
import com.synolor.global.ui.view.ScrollChangedScrollView;
import com.synolor.global.ui.view.TabBar;
import com.youth.banner.Banner;

/**
 * Binds ExhibitionActivity's views by id and routes clicks on the two back buttons, the confirm bar
 * and the invite icon to onViewClicked; unbind undoes all of it.
 */
public class ExhibitionActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled first in unbind, which is how a repeated unbind is detected.
   */
  private ExhibitionActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View llConfirmView;

  private View ivInviteFriendsView;

  /**
   * iv_back and iv_title_back have no activity field, so these references are the only handle
   * unbind has on them.
   */
  private View ivBackView;

  private View ivTitleBackView;

  public ExhibitionActivity_ViewBinding(ExhibitionActivity target) {
    // Binds against the window's decor view, so every id is searched in the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ExhibitionActivity_ViewBinding(final ExhibitionActivity target, View source) {
    // The base binding is constructed first with the same target and source.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout that drops one of these ids fails when the binding is built.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tabBar, "field 'tabBar'", TabBar.class);
    target.tvname = Utils.findRequiredViewAsType(source, R.id.tv_exhibition, "field 'tvname'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvcost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'tvcost'", TextView.class);
    target.ivdetail = Utils.findRequiredViewAsType(source, R.id.iv_image_detail, "field 'ivdetail'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollChangedScrollView.class);
    target.mTvTicketNum = Utils.findRequiredViewAsType(source, R.id.tv_ticket_num, "field 'mTvTicketNum'", TextView.class);
    // ll_confirm and iv_invite_friends are both fields and click targets, so each is found once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.ll_confirm, "field 'mLayoutConfirm' and method 'onViewClicked'");
    // castView checks the type after the shared lookup. The description string names both uses, so
    // an error message says which binding failed.
    target.mLayoutConfirm = Utils.castView(view, R.id.ll_confirm, "field 'mLayoutConfirm'", LinearLayout.class);
    llConfirmView = view;
    // Every listener forwards the tapped view unchanged to the same onViewClicked, so the activity
    // has to distinguish the targets from the view it gets.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
    target.mTvTicketPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'mTvTicketPrice'", TextView.class);
    target.mTvTicketPriceDot = Utils.findRequiredViewAsType(source, R.id.tv_original_price_dot, "field 'mTvTicketPriceDot'", TextView.class);
    target.mTvEventPrice = Utils.findRequiredViewAsType(source, R.id.tv_event_price, "field 'mTvEventPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_invite_friends, "field 'ivInviteFriends' and method 'onViewClicked'");
    target.ivInviteFriends = Utils.castView(view, R.id.iv_invite_friends, "field 'ivInviteFriends'", ImageView.class);
    ivInviteFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two back buttons are bound for clicks only; no activity field refers to them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExhibitionActivity target = this.target;
    // Guards against unbinding twice: target is cleared just below, so a second call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer holds references to the bound views.
    target.banner = null;
    target.rlTitle = null;
    target.tabBar = null;
    target.tvname = null;
    target.tvTime = null;
    target.tvType = null;
    target.tvcost = null;
    target.ivdetail = null;
    target.rlTop = null;
    target.mScrollView = null;
    target.mTvTicketNum = null;
    target.mLayoutConfirm = null;
    target.tvSignUp = null;
    target.mTvTicketPrice = null;
    target.mTvTicketPriceDot = null;
    target.mTvEventPrice = null;
    target.ivInviteFriends = null;

    // The anonymous listeners capture target, so they are removed from the saved views before
    // those references are dropped.
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
    ivInviteFriendsView.setOnClickListener(null);
    ivInviteFriendsView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
