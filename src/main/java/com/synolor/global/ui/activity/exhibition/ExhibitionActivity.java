/*
 * Shows one exhibition's detail page, with banner, dates, type, price and a rich-text or image
 * description, and lets the user sign up, visit or invite friends. onCreate reads the intent
 * extras and calls findExpoById; its callback fills the views through showExpoInfo and then asks
 * findActivityStatus whether to show the animated invite button. The price area is filled either
 * from the exhibition's own cost or, when the page was opened through a sharing user, from a
 * ticket event fetched by findTicketEvent. Sign-up and invite clicks run a login flow first when
 * needed, and an EventBus AdapterRefreshEvent routes onward to a detail page and closes this one.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ImageBannerAdapter;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.bean.TicketBean;
import com.synolor.global.callback.SelfDealLoginListener;
import com.synolor.global.eventbus.AdapterRefreshEvent;
import com.synolor.global.helper.WebViewHelper;
import com.synolor.global.manager.EnterNameManager;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.view.ScrollChangedScrollView;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.synolor.global.util.http.ResultException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展览活动首页
 *
 */
public class ExhibitionActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.tv_exhibition)
    TextView tvname;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_cost)
    TextView tvcost;
    @BindView(R.id.iv_image_detail)
    ImageView ivdetail;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.scrollview)
    ScrollChangedScrollView mScrollView;
    @BindView(R.id.tv_ticket_num)
    TextView mTvTicketNum;
    @BindView(R.id.ll_confirm)
    LinearLayout mLayoutConfirm;
    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;
    @BindView(R.id.tv_original_price)
    TextView mTvTicketPrice;
    @BindView(R.id.tv_original_price_dot)
    TextView mTvTicketPriceDot;
    @BindView(R.id.tv_event_price)
    TextView mTvEventPrice;
    @BindView(R.id.iv_invite_friends)
    ImageView ivInviteFriends;
    /**
     * Exhibition row id from the "expoId" extra; every request on this page is keyed by it.
     */
    private String expoId;
    /**
     * Raw banner image JSON from the server, kept as text so it can be parsed for the banner and
     * passed unchanged to other pages as "img".
     */
    private String bannerImgListJson;
    /**
     * First image URL pulled out of the expo's detail image list; it stays null when that list is
     * empty or too short.
     */
    private String detailPic;
    /**
     * HTML-like rich description; when it is non-empty the page shows a WebView instead of the
     * detail image.
     */
    private String editor;
    private String exhibitionName;
    private EnterNameManager mEnterNameManager;
    private String cost; //活动的价格
    private WebView webView;
    /**
     * Both come from the share intent; a non-empty shareUser switches pricing to the ticket-event
     * lookup.
     */
    private String shareUser, ticketId;
    /**
     * Signup flag from the last loaded expo; "01" makes the confirm button open the exhibition
     * detail page instead of signing up.
     */
    private String mSignupFlag;
    private String exhibitorId;
    private String productId;
    /**
     * Frame animation of the invite button; onResume and onPause start and stop it, and it stays
     * null until findActivityStatus reports the invite activity.
     */
    private AnimationDrawable mAnimationDrawable;
    private int mFinishFlag = 0;//为2时finish不再跳转首页

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected void onStart() {
        super.onStart();
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAnimationDrawable != null)
            mAnimationDrawable.stop();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_detail_unpaid_dark;
    }

    @Override
    protected boolean hasStatusBar() {
        return App.isPad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAnimationDrawable != null)
            mAnimationDrawable.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mAnimationDrawable != null)
            mAnimationDrawable = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        // Selecting any other tab hands off to tabChange; reselecting this tab does nothing.
        tabBar.setOnTabChangeListener((view, position) -> {
            if (position != TabBar.TAB_EXHIBITION) {
                tabChange(position);
            }
        });
        // Registration must happen before any AdapterRefreshEvent can be posted so onEventMain
        // receives it.
        EventBus.getDefault().register(this);
        initValue();
        initListener();
    }

    private void initValue() {
        // Sizes the top area before data arrives so the layout does not jump when the banner
        // loads.
        setTopLayoutHeight();
        shareUser = getIntent().getStringExtra("user");
        ticketId = getIntent().getStringExtra("ticket");
        LogUtil.d("ticket==" + ticketId);
        expoId = getIntent().getStringExtra("expoId");
        exhibitorId = getIntent().getStringExtra("exhibitId");
        productId = getIntent().getStringExtra("productId");
        // showExpoInfo must run before findActivityStatus, because showExpoInfo creates
        // mEnterNameManager and sets the fields the rest of the page reads.
        findExpoById(expoId, new ExhibitionListener() {
            @Override
            public void onSuccess(RecExpo expo) {
                showExpoInfo(expo);
                findActivityStatus();
            }
        });
    }

    private void initListener() {
        // On phones the compact title bar follows the scroll position; on a pad it is left as the
        // layout defines it.
        if (!App.isPad()) {
            mScrollView.setScrollViewListener(new ScrollChangedScrollView.ScrollViewListener() {
                @Override
                public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The title bar appears 150 px before the banner scrolls fully out of view;
                    // with a 540 px banner it shows once scrollY reaches 390.
                    if (scrollY >= banner.getHeight() - 150) {
                        rlTitle.setVisibility(View.VISIBLE);
                    } else {
                        rlTitle.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * On phones the top area is made half as tall as the screen is wide, so a 1080 px wide screen
     * gives a 540 px high banner area.
     */
    private void setTopLayoutHeight() {
        if (App.isPad()) {
            return;
        }
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
        int width = screenWidth / 2;
        params.height = width;
        rlTop.setLayoutParams(params);
    }

    private void showExpoInfo(RecExpo expo) {
        exhibitionName = expo.getName();
        cost = expo.getCost();
        editor = expo.getEditor();
        bannerImgListJson = expo.getImg();
        String imgDetailString = expo.getImgDetail();
        // The detail image field is a JSON string array kept as text. Cutting two characters from
        // each end and splitting on the quote-comma separator yields the first URL:
        // ["a.jpg","b.jpg"] becomes a.jpg","b.jpg, whose first piece is a.jpg. The length check
        // keeps substring(2, length - 2) in range.
        if (!TextUtils.isEmpty(imgDetailString) && imgDetailString.length() > 4) {
            detailPic = imgDetailString.substring(2, imgDetailString.length() - 2).split("\",", 2)[0];
        }
        RecExpo.ExpoType expoType = expo.getExpotypeId();
        tvType.setText(expoType.getName());
        setExbihitionTime(expo);

        // An empty cost is shown as 0.00 and is also what mEnterNameManager receives below.
        if (TextUtils.isEmpty(cost))
            cost = "0.00";
        tvcost.setText("￥" + cost);
        mSignupFlag = expo.getSignupFlag();
        // The "01" flag shows the visit-exhibition label; any other value shows a price, which may
        // need a network lookup.
        if ("01".equals(mSignupFlag)) {
            showHasSignUpView();
        } else {
            showExpoPrice();
        }
        showCommonView();
        // A non-empty editor field takes priority over the detail image.
        if (TextUtils.isEmpty(editor)) {
            showImageView();
        } else {
            showWebView();
        }
        // The manager is created after showExpoPrice starts, but findTicketEvent's callback runs
        // later on the main thread, so setEventPrice finds the manager already set.
        mEnterNameManager = new EnterNameManager();
        mEnterNameManager.setExhibitionInfo(expoId, exhibitionName, cost, bannerImgListJson);
    }

    private void showHasSignUpView() {
        // Pads and phones show the label in different views because the two layouts place the
        // button text differently.
        if (App.isPad()) {
            mTvTicketPrice.setText(getString(R.string.visit_exhibition));
        } else {
            tvSignUp.setText(getString(R.string.visit_exhibition));
        }
    }

    /**
     * Only the text before the first space of each time is shown, so a date-time value keeps its
     * date part only, joined by a dash.
     */
    private void setExbihitionTime(RecExpo expo) {
        String starttime = expo.getStarttime();
        String[] startStr = starttime.split(" ");
        String endtime = expo.getEndtime();
        String[] endStr = endtime.split(" ");
        tvTime.setText(startStr[0] + "—" + endStr[0]);
    }

    private void showExpoPrice() {
        // A sharing user in the intent means the visitor came through an invitation, so a
        // discounted ticket event may apply; otherwise the plain cost is shown.
        if (!TextUtils.isEmpty(shareUser)) {
            findTicketEvent(shareUser, ticketId);
        } else {
            showCost(cost);
        }
    }

    /**
     * Asks the server whether the invite activity is running for this exhibition; only a result of
     * "01" with response code "0" reveals and animates the invite button, and errors leave it
     * hidden.
     */
    private void findActivityStatus() {//显示邀好友
        String timestamp = String.valueOf(new Date().getTime());
        // Each request is signed with SHA-1 over key, secret and the millisecond timestamp, and
        // the same timestamp is sent alongside so the server can recompute it.
        String signature = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);
        JsonObject object = new JsonObject();
        object.addProperty("expoId", expoId);
        BaseRequest.getInstance().getApiService().findActivityStatus("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, signature
                , "findActivityStatus", object.toString())
                .compose(IoMainTransformer.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> t) {
                        if ("0".equals(t.getCode())) {
                            String status = t.getResults();
                            if ("01".equals(status)) {
                                ivInviteFriends.setVisibility(View.VISIBLE);
                                playInviteFriendsAnimation();
                            }
                        }
                    }
                });
    }


    private void playInviteFriendsAnimation() {
        // The background must be set first so getBackground returns the AnimationDrawable that is
        // then kept for the lifecycle callbacks.
        ivInviteFriends.setBackgroundResource(R.drawable.invite_anim);
        mAnimationDrawable = (AnimationDrawable) ivInviteFriends.getBackground();
        mAnimationDrawable.start();
    }


    private void findTicketEvent(String invitingUserId, String ticket) {
        // The current user id is added only when one is stored, so anonymous visitors still get
        // the ticket lookup.
        String userId = (String) SharedPreferenceUtils.getData(ExhibitionActivity.this, "userId", "");
        String timestamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);
        JsonObject data = new JsonObject();
        if (!TextUtils.isEmpty(userId)) {
            data.addProperty("currentUserId", userId);
        }
        data.addProperty("expoId", expoId);
        data.addProperty("ticket", ticket);
        data.addProperty("invitingUserId", invitingUserId);
        data.addProperty("payStatus", "02");
        LogUtil.d("data.toString()==" + data.toString());
        BaseRequest.getInstance().getApiService().findTicketEvent("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, signature
                , "findTicketEvent", data.toString())
                .compose(IoMainTransformer.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TicketBean>() {
                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d("onFailure==" + e);
                        ResultException ex = (ResultException) e;
                        String errCode = ex.getErrCode();
                        String errMsg = ex.getErrMsg();
                        // These two error codes or the matching error message fall back to the
                        // ordinary price; any other failure leaves the price area as it is.
                        if ("40005".equals(errCode) || "40006".equals(errCode) || "该活动已达到人数上限".equals(errMsg)) {
                            showCost(cost);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<TicketBean> t) {
                        if ("0".equals(t.getCode())) {
                            TicketBean bean = t.getResults();
                            // A successful response with no ticket means no event applies, so the
                            // normal cost is shown.
                            if (bean == null) {
                                showCost(cost);
                            } else {
                                setEventPrice(bean);
                            }
                        }
                    }
                });
    }


    /**
     * The event price replaces the manager's cost so a later sign-up uses the discounted amount,
     * and the ticket row id goes into EnterNameManager's static ticketId, which every instance
     * shares.
     */
    private void setEventPrice(TicketBean bean) {
        String cost = bean.getExpoEventTicketPrice();
        String maximum = bean.getEventTicketMaximum();
        showEventCost(bean.getExpoTicketPrice(), cost, maximum);
        mEnterNameManager.setCost(cost);
        EnterNameManager.ticketId = bean.getRowId();
    }

    private void showCost(String cost) {
        if (TextUtils.isEmpty(cost))
            cost = "0.00";
        // Only the exact text "0" counts as free; "0.00" takes the priced path and shows ¥0.00.
        if ("0".equals(cost)) {
            mTvTicketPrice.setText(getResources().getString(R.string.free_registration));
            tvcost.setText("￥0.00");
        } else {
            tvcost.setText("￥" + cost);
            if (App.isPad()) {
                mTvTicketPrice.setText(getResources().getString(R.string.sign_up_now));
            } else {
                // Phones split the price at the decimal point to style the two parts apart:
                // "128.50" shows "¥128." and "50 ", and "128" shows "¥128." and "00 ".
                String[] costs = cost.split("\\.");
                mTvTicketPrice.setText("￥" + costs[0] + ".");
                mTvTicketPriceDot.setText((costs.length > 1 ? costs[1] : "00") + " ");
            }

        }
    }

    /**
     * The original price is struck through and the event price shown beside it; on a pad the
     * struck text is tvcost, on a phone it is the main price view.
     */
    private void showEventCost(String cost, String eventCost, String maximum) {
        if (App.isPad()) {
            tvcost.setText("原价" + cost);
            tvcost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvTicketPrice.setText(getString(R.string.limited_time_ticket) + eventCost + "元");
        } else {
            mTvTicketPrice.setText(cost);
            mTvTicketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mTvEventPrice.setVisibility(View.VISIBLE);
            mTvEventPrice.setText(getString(R.string.limited_time_ticket) + eventCost + "元");
        }
        // The person limit is shown only when maximum parses as a positive integer; empty, zero,
        // negative or non-numeric values leave the line hidden.
        if (TextUtils.isEmpty(maximum)) return;
        try {
            int maxinumInt = Integer.parseInt(maximum);
            if (maxinumInt <= 0) return;
        } catch (NumberFormatException e) {
            return;
        }
        mTvTicketNum.setVisibility(View.VISIBLE);
        mTvTicketNum.setText(getString(R.string.limit_person) + maximum + getString(R.string.people));
    }

    private void showImageView() {
        // Nothing loads when no detail picture was found, leaving the image view empty.
        if (!TextUtils.isEmpty(detailPic)) {
            Glide.with(mContext).load(detailPic).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivdetail);
        }
    }

    private void showWebView() {
        // The WebView is looked up here instead of bound, so it is touched only when rich text
        // exists.
        webView = (WebView) findViewById(R.id.web_view);
        ivdetail.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        WebViewHelper webViewHelper = new WebViewHelper(webView);
        webViewHelper.loadEditor(editor);
    }

    private void showCommonView() {
        tvname.setText(exhibitionName);
        if (!TextUtils.isEmpty(bannerImgListJson)) {
            // The banner JSON is parsed as a list of URL strings; an empty value hides the banner
            // entirely.
            playBanner(new Gson().fromJson(bannerImgListJson, new TypeToken<List<String>>() {
            }.getType()));
        } else {
            banner.setVisibility(View.GONE);
        }

    }

    @Override
    public void finish() {
        super.finish();
        if (mFinishFlag == 2) return;
        if (App.getListActivity().size() == 1) {
            ARouter.getInstance().build("/app/exhibition_index").navigation();
        }
    }


    private void playBanner(List<String> bannerImgList) {
        // The lifecycle observer lets the banner pause and resume its auto-play with this
        // activity.
        banner.setAdapter(new ImageBannerAdapter(bannerImgList), true).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
    }

    /**
     * A logged-in user gets the sign-up dialog, guarded because the manager exists only after the
     * expo has loaded. Otherwise the expo is fetched again after login, now with the user id, so
     * the fresh signup flag decides between leaving for the detail page and showing a price.
     */
    private void submitExpo() {
        if (LoginManager.getInstance().isLogin()) {
            if (mEnterNameManager != null)
                mEnterNameManager.showDialogSubmitExpo(this);
        } else {
            setSelfDealLoginListener(new SelfDealLoginListener() {
                @Override
                public void onLoginSuccess() {
                    findExpoById(expoId, new ExhibitionListener() {
                        @Override
                        public void onSuccess(RecExpo expo) {
                            judgeSignUp(expo);
                        }
                    });
                }
            });
            showDialogLogin();
        }
    }

    /**
     * Posts the query with the user id when logged in and today's date as yyyy-MM-dd; the listener
     * is called only when the response code is "0", and error codes and failures are ignored.
     */
    public void findExpoById(String expoId, ExhibitionListener exhibitionListener) {
        String userId = LoginManager.getInstance().getUserId();
        String timestamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);
        JsonObject data = new JsonObject();
        if (!TextUtils.isEmpty(userId)) {
            data.addProperty("userId", userId);
        }
        data.addProperty("expoId", expoId);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        data.addProperty("expoTime", sdf.format(System.currentTimeMillis()));
        LogUtil.d("data==" + data);
        BaseRequest.getInstance().getApiService().findExpoById("YOUR_APP_ID", "YOUR_APP_KEY",
                timestamp, signature,
                "findExpoById", data.toString()).subscribeOn(Schedulers.io())
                .compose(IoMainTransformer.<RecExpo>create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecExpo>() {

                    @Override
                    public void onSuccess(BaseResponse<RecExpo> t) {
                        if ("0".equals(t.getCode())) {
                            RecExpo results = t.getResults();
                            if (exhibitionListener != null)
                                exhibitionListener.onSuccess(results);
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Runs after a login: an already signed-up user is sent to the detail page and this page
     * closes; otherwise the price area is refreshed for the now-known user.
     */
    private void judgeSignUp(RecExpo expo) {
        if ("01".equals(expo.getSignupFlag())) {
            ARouter.getInstance().build("/app/exhibition_detail")
                    .withSerializable("expoId", expo.getRowId())
                    .withSerializable("name", expo.getName())
                    .withString("img", expo.getImg())
                    .navigation();
            finish();
        } else {
            showExpoPrice();
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_title_back, R.id.ll_confirm, R.id.iv_invite_friends})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.ll_confirm:
                confirm();
                break;
            case R.id.iv_invite_friends:
                gotoInviteFriends();
                break;
            default:
        }

    }

    /**
     * Uses the flag from the last load; before the expo loads it is null, so the click goes to
     * submitExpo.
     */
    private void confirm() {
        if ("01".equals(mSignupFlag)) {
            ARouter.getInstance().build("/app/exhibition_detail")
                    .withSerializable("expoId", expoId)
                    .withSerializable("name", exhibitionName)
                    .withString("img", bannerImgListJson)
                    .navigation();
        } else {
            submitExpo();
        }
    }

    /**
     * ticketId comes straight from the intent and may be null when no share link was used. Without
     * a login this runs the same login-then-judgeSignUp flow as submitExpo, not the invite page.
     */
    private void gotoInviteFriends() {
        if (LoginManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/app/invite_friends")
                    .withString("expoId", expoId)
                    .withString("ticketId", ticketId)
                    .navigation();
        } else {
            setSelfDealLoginListener(new SelfDealLoginListener() {
                @Override
                public void onLoginSuccess() {
                    findExpoById(expoId, new ExhibitionListener() {
                        @Override
                        public void onSuccess(RecExpo expo) {
                            judgeSignUp(expo);
                        }
                    });
                }
            });
            showDialogLogin();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(AdapterRefreshEvent event) {
        LogUtil.d("ExhibitionActivity--onEventMain==" + event);
        if (!TextUtils.isEmpty(exhibitorId)) {
            ARouter.getInstance().build("/app/expo_exhibitor_detail").withString("exhibitId", exhibitorId).navigation();
            mFinishFlag = 2;
            finish();
            return;
        }
        if (!TextUtils.isEmpty(productId)) {
            ARouter.getInstance().build("/app/exhibition_product_detail").withString("productId", productId).navigation();
            mFinishFlag = 2;
            finish();
            return;
        }
        ARouter.getInstance().build("/app/exhibition_detail")
                .withSerializable("expoId", expoId)
                .withSerializable("name", exhibitionName)
                .withString("img", bannerImgListJson)
                .navigation();
        finish();
    }


    /**
     * Callback for findExpoById, called on the main thread only with results from a response whose
     * code is "0".
     */
    interface ExhibitionListener {
        void onSuccess(RecExpo expo);
    }
}
