/*
 * Fills a route table supplied by the caller with every screen of the "app" group. Each path
 * string maps to a RouteMeta that names the activity class to open. The class implements the
 * ARouter IRouteGroup interface, through which the router calls loadInto to add these routes to
 * its table. Nothing here keeps state, and the only shared object is the map passed in. All 54
 * entries are activity routes in group "app", with no declared parameter types and the same two
 * trailing numeric arguments. Adding a screen means adding one put whose key, path argument and
 * group match the pattern of the others.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.synolor.global.LauncherActivity;
import com.synolor.global.demo.cloudroom.VideoCallActivity;
import com.synolor.global.demo.cloudroom.VideoLoginActivity;
import com.synolor.global.demo.cloudroom.VideoMeetingActivity;
import com.synolor.global.demo.rongim.ChatLoginActivity;
import com.synolor.global.demo.rongim.ChatUIActivity;
import com.synolor.global.exhibitorlive.ExhibitorHomeActivity;
import com.synolor.global.exhibitorlive.ExhibitorLoginActivity;
import com.synolor.global.exhibitorlive.PushActivity;
import com.synolor.global.ui.activity.chat.ContactActivity;
import com.synolor.global.ui.activity.exhibition.AllProductActivity;
import com.synolor.global.ui.activity.exhibition.CaptureActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionCategoryActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionCompanyDetail2Activity;
import com.synolor.global.ui.activity.exhibition.ExhibitionCompanyDetail3Activity;
import com.synolor.global.ui.activity.exhibition.ExhibitionCompanyDetailActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionDetailActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionListActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionProductDetailActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionSearchActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitionVideoListActivity;
import com.synolor.global.ui.activity.exhibition.ExhibitorDetailActivity;
import com.synolor.global.ui.activity.exhibition.InviteFriendsActivity;
import com.synolor.global.ui.activity.exhibition.ProductVideoActivity;
import com.synolor.global.ui.activity.exhibition.VideoPlayActivity;
import com.synolor.global.ui.activity.exhibition.WebViewActivity;
import com.synolor.global.ui.activity.favorites.FavoritesActivity;
import com.synolor.global.ui.activity.live.Live3dActivity;
import com.synolor.global.ui.activity.live.LiveActivity;
import com.synolor.global.ui.activity.phone.AboutActivity;
import com.synolor.global.ui.activity.phone.ChangeNickNameActivity;
import com.synolor.global.ui.activity.phone.ChangePasswordActivity;
import com.synolor.global.ui.activity.phone.ChangePhoneActivity;
import com.synolor.global.ui.activity.phone.ContactUsActivity;
import com.synolor.global.ui.activity.phone.ConversationActivity;
import com.synolor.global.ui.activity.phone.ConversationListActivity;
import com.synolor.global.ui.activity.phone.LargeImageActivity;
import com.synolor.global.ui.activity.phone.LoginActivity;
import com.synolor.global.ui.activity.phone.MailRegisterActivity;
import com.synolor.global.ui.activity.phone.ModifyCardActivity;
import com.synolor.global.ui.activity.phone.PhoneRegisterActivity;
import com.synolor.global.ui.activity.phone.SearchActivity;
import com.synolor.global.ui.activity.profile.AgreementActivity;
import com.synolor.global.ui.activity.profile.FeedBackActivity;
import com.synolor.global.ui.activity.profile.MineActivity;
import com.synolor.global.ui.activity.profile.MyOrderActivity;
import com.synolor.global.ui.activity.profile.MyReservationActivity;
import com.synolor.global.ui.activity.profile.MyWalletActivity;
import com.synolor.global.ui.activity.profile.PayRecordActivity;
import com.synolor.global.ui.activity.profile.PersonalInformationActivity;
import com.synolor.global.ui.activity.profile.ProfileActivity;
import com.synolor.global.ui.activity.profile.SettingActivity;

import java.util.Map;

/**
 * The class has no fields, so any instance produces the same entries and loadInto can run more
 * than once; a repeat call only replaces each key with a fresh RouteMeta built from the same
 * arguments.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * The method writes into atlas but never reads or clears it, so entries already stored under
   * other keys survive. Map.put replaces the value of an existing key, so a route put here
   * overrides any earlier one with the same path; if a path were repeated inside this method, the
   * later line would win. A null atlas fails on the first put with a NullPointerException.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Lookup uses the map key, while the path argument is what the built RouteMeta carries; each
    // route passes the same string for both.
    atlas.put("/app/about", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/app/about", "app", null, -1, Integer.MIN_VALUE));
    // Every call uses the same argument layout: RouteType.ACTIVITY, the destination class, the
    // path, the group name "app", null for the parameter-type map, then -1 and Integer.MIN_VALUE.
    // On every line the group string equals the first path segment.
    atlas.put("/app/agreement", RouteMeta.build(RouteType.ACTIVITY, AgreementActivity.class, "/app/agreement", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/change_nick_name", RouteMeta.build(RouteType.ACTIVITY, ChangeNickNameActivity.class, "/app/change_nick_name", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/change_password", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/app/change_password", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/change_phone", RouteMeta.build(RouteType.ACTIVITY, ChangePhoneActivity.class, "/app/change_phone", "app", null, -1, Integer.MIN_VALUE));
    // Keys and class names do not always line up: "/app/chat" opens ChatLoginActivity, while
    // ChatUIActivity is reached through "/app/chat_ui". Both come from the demo.rongim package, so
    // find the target from the put, not from the path.
    atlas.put("/app/chat", RouteMeta.build(RouteType.ACTIVITY, ChatLoginActivity.class, "/app/chat", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/chat_ui", RouteMeta.build(RouteType.ACTIVITY, ChatUIActivity.class, "/app/chat_ui", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/contact", RouteMeta.build(RouteType.ACTIVITY, ContactActivity.class, "/app/contact", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/contact_us", RouteMeta.build(RouteType.ACTIVITY, ContactUsActivity.class, "/app/contact_us", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/conversation", RouteMeta.build(RouteType.ACTIVITY, ConversationActivity.class, "/app/conversation", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/conversation_list", RouteMeta.build(RouteType.ACTIVITY, ConversationListActivity.class, "/app/conversation_list", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_activity", RouteMeta.build(RouteType.ACTIVITY, ExhibitionActivity.class, "/app/exhibition_activity", "app", null, -1, Integer.MIN_VALUE));
    // "/app/exhibition_adv" opens the general WebViewActivity rather than an exhibition class, so
    // a change to WebViewActivity also affects this route.
    atlas.put("/app/exhibition_adv", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/app/exhibition_adv", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_allproduct", RouteMeta.build(RouteType.ACTIVITY, AllProductActivity.class, "/app/exhibition_allproduct", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_capture", RouteMeta.build(RouteType.ACTIVITY, CaptureActivity.class, "/app/exhibition_capture", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_category", RouteMeta.build(RouteType.ACTIVITY, ExhibitionCategoryActivity.class, "/app/exhibition_category", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_detail", RouteMeta.build(RouteType.ACTIVITY, ExhibitionDetailActivity.class, "/app/exhibition_detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_index", RouteMeta.build(RouteType.ACTIVITY, ExhibitionIndexActivity.class, "/app/exhibition_index", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_list", RouteMeta.build(RouteType.ACTIVITY, ExhibitionListActivity.class, "/app/exhibition_list", "app", null, -1, Integer.MIN_VALUE));
    // This key opens Live3dActivity, while its counterpart "/app/live2d" further down opens
    // LiveActivity, so the two live screens use differently shaped keys.
    atlas.put("/app/exhibition_live3d", RouteMeta.build(RouteType.ACTIVITY, Live3dActivity.class, "/app/exhibition_live3d", "app", null, -1, Integer.MIN_VALUE));
    // This is the only key with an upper-case letter. String keys are compared with equals, so a
    // caller that writes "playvideo" in lower case finds no route.
    atlas.put("/app/exhibition_playVideo", RouteMeta.build(RouteType.ACTIVITY, ProductVideoActivity.class, "/app/exhibition_playVideo", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_product_detail", RouteMeta.build(RouteType.ACTIVITY, ExhibitionProductDetailActivity.class, "/app/exhibition_product_detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_search", RouteMeta.build(RouteType.ACTIVITY, ExhibitionSearchActivity.class, "/app/exhibition_search", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibition_video_list", RouteMeta.build(RouteType.ACTIVITY, ExhibitionVideoListActivity.class, "/app/exhibition_video_list", "app", null, -1, Integer.MIN_VALUE));
    // The three exhibitor_detail keys go to the ExhibitionCompanyDetail, Detail2 and Detail3
    // activities. ExhibitorDetailActivity is reached through "/app/expo_exhibitor_detail" instead,
    // so renaming either family must keep these pairings.
    atlas.put("/app/exhibitor_detail", RouteMeta.build(RouteType.ACTIVITY, ExhibitionCompanyDetailActivity.class, "/app/exhibitor_detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibitor_detail2", RouteMeta.build(RouteType.ACTIVITY, ExhibitionCompanyDetail2Activity.class, "/app/exhibitor_detail2", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibitor_detail3", RouteMeta.build(RouteType.ACTIVITY, ExhibitionCompanyDetail3Activity.class, "/app/exhibitor_detail3", "app", null, -1, Integer.MIN_VALUE));
    // The exhibitor_home and exhibitor_login routes, together with "/app/push", open classes from
    // the exhibitorlive package rather than ui.activity.
    atlas.put("/app/exhibitor_home", RouteMeta.build(RouteType.ACTIVITY, ExhibitorHomeActivity.class, "/app/exhibitor_home", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/exhibitor_login", RouteMeta.build(RouteType.ACTIVITY, ExhibitorLoginActivity.class, "/app/exhibitor_login", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/expo_exhibitor_detail", RouteMeta.build(RouteType.ACTIVITY, ExhibitorDetailActivity.class, "/app/expo_exhibitor_detail", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/favorites", RouteMeta.build(RouteType.ACTIVITY, FavoritesActivity.class, "/app/favorites", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/feed_back", RouteMeta.build(RouteType.ACTIVITY, FeedBackActivity.class, "/app/feed_back", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/invite_friends", RouteMeta.build(RouteType.ACTIVITY, InviteFriendsActivity.class, "/app/invite_friends", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/large_image", RouteMeta.build(RouteType.ACTIVITY, LargeImageActivity.class, "/app/large_image", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/live2d", RouteMeta.build(RouteType.ACTIVITY, LiveActivity.class, "/app/live2d", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/login", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/app/login", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/mail_register", RouteMeta.build(RouteType.ACTIVITY, MailRegisterActivity.class, "/app/mail_register", "app", null, -1, Integer.MIN_VALUE));
    // "/app/main" opens LauncherActivity, the only route whose class sits directly in the
    // top-level package rather than a feature package.
    atlas.put("/app/main", RouteMeta.build(RouteType.ACTIVITY, LauncherActivity.class, "/app/main", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/mine", RouteMeta.build(RouteType.ACTIVITY, MineActivity.class, "/app/mine", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/modify_card", RouteMeta.build(RouteType.ACTIVITY, ModifyCardActivity.class, "/app/modify_card", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/my_reservation", RouteMeta.build(RouteType.ACTIVITY, MyReservationActivity.class, "/app/my_reservation", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/my_wallet", RouteMeta.build(RouteType.ACTIVITY, MyWalletActivity.class, "/app/my_wallet", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/pay_record", RouteMeta.build(RouteType.ACTIVITY, PayRecordActivity.class, "/app/pay_record", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/personal_information", RouteMeta.build(RouteType.ACTIVITY, PersonalInformationActivity.class, "/app/personal_information", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/phone_register", RouteMeta.build(RouteType.ACTIVITY, PhoneRegisterActivity.class, "/app/phone_register", "app", null, -1, Integer.MIN_VALUE));
    // "/app/phone_search" maps to SearchActivity from the phone package, while
    // ExhibitionSearchActivity has its own key, "/app/exhibition_search".
    atlas.put("/app/phone_search", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/app/phone_search", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/profile", RouteMeta.build(RouteType.ACTIVITY, ProfileActivity.class, "/app/profile", "app", null, -1, Integer.MIN_VALUE));
    // MyOrderActivity is keyed as "/app/profile_myorder", unlike the "/app/my_..." form used by
    // the reservation and wallet screens.
    atlas.put("/app/profile_myorder", RouteMeta.build(RouteType.ACTIVITY, MyOrderActivity.class, "/app/profile_myorder", "app", null, -1, Integer.MIN_VALUE));
    // Keys are listed in ascending string order. This has no effect on the map, but it makes a
    // duplicate or missing path easy to spot when a line is added.
    atlas.put("/app/push", RouteMeta.build(RouteType.ACTIVITY, PushActivity.class, "/app/push", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/app/setting", "app", null, -1, Integer.MIN_VALUE));
    // The video_call, video_login and video_meeting routes open activities from the demo.cloudroom
    // package, not from ui.activity.
    atlas.put("/app/video_call", RouteMeta.build(RouteType.ACTIVITY, VideoCallActivity.class, "/app/video_call", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/video_login", RouteMeta.build(RouteType.ACTIVITY, VideoLoginActivity.class, "/app/video_login", "app", null, -1, Integer.MIN_VALUE));
    atlas.put("/app/video_meeting", RouteMeta.build(RouteType.ACTIVITY, VideoMeetingActivity.class, "/app/video_meeting", "app", null, -1, Integer.MIN_VALUE));
    // The last put closes the group. VideoPlayActivity here is a different screen from
    // ProductVideoActivity, which is reached through "/app/exhibition_playVideo".
    atlas.put("/app/video_play", RouteMeta.build(RouteType.ACTIVITY, VideoPlayActivity.class, "/app/video_play", "app", null, -1, Integer.MIN_VALUE));
  }
}
