/*
 * Connects a TabBar's view fields to the views inside a layout and later releases them, following
 * ButterKnife's Unbinder contract. The constructor looks up each tab's container, icon and label,
 * plus the login-status text and portrait image, by resource id and assigns them straight into the
 * target's fields. unbind() then nulls those same fields. Construction must come first, and unbind
 * can succeed only once.
 */
package com.synolor.global.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.global.R;

public class TabBar_ViewBinding implements Unbinder {
  private TabBar target;

  /**
   * Passes the TabBar itself as the view to search, so every id below must be found in the
   * TabBar's own view tree.
   */
  public TabBar_ViewBinding(TabBar target) {
    this(target, target);
  }

  /**
   * source is the view tree searched for each id. findRequiredViewAsType fails with an exception
   * that names the quoted field when an id is missing or the view has another type.
   */
  public TabBar_ViewBinding(TabBar target, View source) {
    this.target = target;

    target.rlExhibition = Utils.findRequiredViewAsType(source, R.id.rl_tab_exhibition, "field 'rlExhibition'", RelativeLayout.class);
    target.ivExhibition = Utils.findRequiredViewAsType(source, R.id.iv_tab_exhibition, "field 'ivExhibition'", ImageView.class);
    target.tvExhibition = Utils.findRequiredViewAsType(source, R.id.tv_tab_exhibition, "field 'tvExhibition'", TextView.class);
    target.rlChat = Utils.findRequiredViewAsType(source, R.id.rl_tab_chat, "field 'rlChat'", RelativeLayout.class);
    target.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_tab_chat, "field 'ivChat'", ImageView.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_tab_chat, "field 'tvChat'", TextView.class);
    target.rlFavorites = Utils.findRequiredViewAsType(source, R.id.rl_tab_favorites, "field 'rlFavorites'", RelativeLayout.class);
    target.ivFavorites = Utils.findRequiredViewAsType(source, R.id.iv_tab_favorites, "field 'ivFavorites'", ImageView.class);
    target.tvFavorites = Utils.findRequiredViewAsType(source, R.id.tv_tab_favorites, "field 'tvFavorites'", TextView.class);
    target.rlProfile = Utils.findRequiredViewAsType(source, R.id.rl_tab_profile, "field 'rlProfile'", RelativeLayout.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_tab_profile, "field 'ivProfile'", ImageView.class);
    target.tvProfile = Utils.findRequiredViewAsType(source, R.id.tv_tab_profile, "field 'tvProfile'", TextView.class);
    target.tvLoginstatus = Utils.findRequiredViewAsType(source, R.id.tv_login_status, "field 'tvLoginstatus'", TextView.class);
    target.ivportrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivportrait'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so a second call finds null and throws;
    // unbind is therefore single-use.
    TabBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field assigned in the constructor so the TabBar stops holding the views. A
    // field bound above but left out here would keep its view referenced.
    target.rlExhibition = null;
    target.ivExhibition = null;
    target.tvExhibition = null;
    target.rlChat = null;
    target.ivChat = null;
    target.tvChat = null;
    target.rlFavorites = null;
    target.ivFavorites = null;
    target.tvFavorites = null;
    target.rlProfile = null;
    target.ivProfile = null;
    target.tvProfile = null;
    target.tvLoginstatus = null;
    target.ivportrait = null;
  }
}
