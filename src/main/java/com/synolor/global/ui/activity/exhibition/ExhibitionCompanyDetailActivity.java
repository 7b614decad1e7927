/*
 * Shows one exhibitor's page inside an exhibition and lets the user act on it. It renders banner
 * images, a live-stream entry, an intro video, a product grid and a mall link, all fetched by
 * exhibitInfo, and routes taps to chat, video, product, mall and appointment screens. onCreate
 * reads the intent extras, builds the grid and refresh header, then requests exhibitor info and
 * the service account. onResume requests the info again. Every request signs a fresh millisecond
 * timestamp and delivers its callbacks on the main thread. The favourite button state lives in
 * btnflag, shared by the click handler and the collect responses. A countdown timer accumulates
 * viewing time in shared preferences and offers a business-card exchange once it passes 300.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ImageBannerAdapter;
import com.synolor.global.adapter.ProductAdapter;
import com.synolor.global.bean.ExhibitInfo;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.bean.MyFavouriteExpo;
import com.synolor.global.helper.LinkJumpHelper;
import com.synolor.global.helper.Play3dVideoHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.dialog.CommonDialog;
import com.synolor.global.ui.dialog.DialogAppointment;
import com.synolor.global.ui.dialog.DialogCleanCache;
import com.synolor.global.ui.dialog.DialogExchangeCard;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.NoDoubleClickListener;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity for a single exhibitor; its Butterknife-bound views are only usable after
 * super.onCreate has run.
 */
public class ExhibitionCompanyDetailActivity extends BaseActivity implements Serializable {
    private static final String TAG = "FTPClientFunctions";

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.exhibition_recyclerView)
    RecyclerView exhibitionRecyclerView;
    @BindView(R.id.layout_living)
    LinearLayout layoutLive;
    @BindView(R.id.rl_all_video)
    RelativeLayout rlallvideo;

    @BindView(R.id.rl_all_exhibition)
    RelativeLayout rlallexhibition;

    @BindView(R.id.et_searchall)
    EditText etsearchall;

    @BindView(R.id.rl_contact)
    RelativeLayout rlcontact;

    @BindView(R.id.rl_meeting)
    RelativeLayout rlmeeting;

    @BindView(R.id.iv_playvideo)
    ImageView implayvideo;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_contact)
    ImageView ivcontact;
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.btn_like)
    Button btnlike;
    @BindView(R.id.btn_changecard)
    Button btnchangecard;

    @BindView(R.id.tv_more)
    TextView tvMore;

    @BindView(R.id.tv_mall)
    TextView tvMall;

    @BindView(R.id.tabBar)
    TabBar tabBar;

    /**
     * Both ids come from the launching intent in initvalue and are sent unchanged with the info,
     * product-list and chat requests.
     */
    private String expositionId;
    private String exhibitId;
    private String exhibitorName;
    ProductAdapter productAdapter;
    /**
     * Null until getServiceId succeeds; the contact row checks for null to decide between opening
     * a chat and showing a toast.
     */
    private String mTargetId;
    /**
     * Taken from the info response; a value of 0 swaps in the no-contact icon.
     */
    private int serviceNum;
    private String userId;
    /**
     * The "rowId" of the card JSON stored in preferences, or null when that JSON does not parse to
     * an object; changcard sends it as the user's card id.
     */
    private String cardid;

    /**
     * Raw JSON strings from the info response; liveurl and videourl are parsed into rtmp, video
     * and videoType, which the click handlers read.
     */
    private String liveurl = "";
    private String liveflag = "";
    private String videoType;
    private String exhibitName;
    private String videourl = "";
    private String chatroomId;
    private String img;
    private String mallLink;
    private String rtmp = "";
    private String video = "";
    /**
     * Rebuilt from the img JSON array on every successful info response, then handed to the banner
     * adapter.
     */
    List<String> bannerList = new ArrayList<>();
    /**
     * Handed to ProductAdapter when it is created and changed in place, followed by
     * notifyDataSetChanged; the product click handler indexes this same list by adapter position.
     */
    private List<ExhibitProduct> exhibitProductList = new ArrayList<>();



    /**
     * 1 means collected and 2 means not collected, as set from collectFlag in ifcollect. Until
     * that response arrives it stays 0, and the like button does nothing because the switch has no
     * case for 0.
     */
    private int btnflag;
    /**
     * Sent as the "flag" field of both collect and cancelCollect.
     */
    private String pflag = "01";

    private MyFavouriteExpo myFavouriteExpo;

    /**
     * Passed only to the first exhibitInfo call in onCreate; refresh and resume pass Mode.REFRESH
     * directly.
     */
    private Mode mode = Mode.INIT;

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the tab highlight is updated here; the intent's extras are not read again.
        super.onNewIntent(intent);
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected void onStart() {
        // Re-selects the exhibition tab every time the screen becomes visible, because the tab bar
        // may have shown another tab when the user left.
        super.onStart();
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_company_detail_dark;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Choosing the already-selected exhibition tab is ignored; any other index goes to
        // tabChange.
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        tabBar.setOnTabChangeListener((view, index) -> {
            if (index != TabBar.TAB_EXHIBITION) {
                tabChange(index);
            }
        });
        // Order matters. initvalue fills exhibitId and expositionId before the requests use them.
        // initExhibitionRecyclerView creates productAdapter before initListener sets its click
        // callback. onResume then runs exhibitInfo again, so first display sends two info
        // requests.
        initvalue();
        initExhibitionRecyclerView();
        initRefreshLayout();
        exhibitInfo(exhibitId, expositionId, mode);
        getServiceId(exhibitId);
        initListener();
        // Resets the viewing counter that the card-exchange timer accumulates, so each new
        // creation of this screen starts counting from 0.
        SharedPreferenceUtils.saveData(mContext, "cardTime", 0);
    }

    private void initListener() {
        tvMall.setOnClickListener(view -> gotoMall());
        ivBack.setOnClickListener(view -> {
            // Stops the countdown first so no tick can open the exchange dialog while the activity
            // is finishing.
            timer.cancel();
            finish();
        });

        etsearchall.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on any editor action or key event. An empty keyword still opens the search
                // screen, and returning true consumes the event.
                String keyword = etsearchall.getText().toString().trim();
                ARouter.getInstance().build("/app/exhibition_search")
                        .withString("search", keyword)
                        .navigation();
                return true;
            }
        });

        productAdapter.setClickCallBack(position -> {
            // Assumes adapter positions match indexes in exhibitProductList, which holds while the
            // adapter renders this list.
            ExhibitProduct exhibitProduct = exhibitProductList.get(position);
            ARouter.getInstance().build("/app/exhibition_product_detail").withString("productId", exhibitProduct.getRow_id()).navigation();
        });

        // The "more" label and the all-products row open the same route with the same two ids.
        tvMore.setOnClickListener(view ->
                ARouter.getInstance().build("/app/exhibition_allproduct")
                        .withString("exhibitId", exhibitId)
                        .withString("expoId", expositionId)
                        .navigation());

        // rtmp is an empty string until an info response carries a live URL object with an "rtmp"
        // key.
        layoutLive.setOnClickListener(view ->
                ARouter.getInstance().build("/app/live2d")
                        .withString("liveurl", rtmp)
                        .withString("chatroomId", chatroomId)
                        .withString("exhibitName", exhibitName)
                        .withString("exhibitId", exhibitId)
                        .navigation());

        rlallvideo.setOnClickListener(view ->
                ARouter.getInstance().build("/app/exhibition_playVideo")
                        .withString("exhibitId", exhibitId)
                        .navigation());
        rlallexhibition.setOnClickListener(view ->
                ARouter.getInstance().build("/app/exhibition_allproduct")
                        .withString("exhibitId", exhibitId)
                        .withString("expoId", expositionId)
                        .navigation()
        );

        rlcontact.setOnClickListener(view -> {
            //判断有无客服
            if (mTargetId != null) {
                if (App.isPad()) {
                    ARouter.getInstance().build("/app/chat")
                            .withString("exhibit", expositionId)
                            .withString("mtargetId", mTargetId)
                            .withString("exhibitName", exhibitName)
                            .withString("conversationType", "PRIVATE")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/app/conversation")
                            .withString("exhibit", expositionId)
                            .withString("mtargetId", mTargetId)
                            .withString("exhibitName", exhibitName)
                            .withString("conversationType", "PRIVATE")
                            .navigation();
                }
            } else {
                Toast.makeText(ExhibitionCompanyDetailActivity.this, "该展商没有分配客服", Toast.LENGTH_SHORT).show();
            }


        });


        implayvideo.setOnClickListener(view -> {
            LogUtil.d("videoType===" + videoType);
            LogUtil.d("video===" + video);
            // Only "2D" and "3D" are handled; a null or other videoType makes the tap do nothing.
            if ("2D".equals(videoType)) {
                ARouter.getInstance().build("/app/video_play")
                        .withString("video", video)
                        .navigation();
            } else if ("3D".equals(videoType)) {
                Play3dVideoHelper play3dVideoHelper = new Play3dVideoHelper(this);
                play3dVideoHelper.setVideoInfo("play_type_web", video, "");
                play3dVideoHelper.play3dVideo();
            }

        });

        btnchangecard.setOnClickListener(view -> {
            // Reads the saved card JSON each time. The exchange is offered only when its "contact"
            // field is non-empty; a missing or unparsable card shows the edit-card hint instead.
            String custCardInfo = (String) SharedPreferenceUtils.getData(mContext, "custCardInfo", "");
            JSONObject cardinfo = (JSONObject) JSONObject.parse(custCardInfo);
            String contact = cardinfo == null ? null : (String) cardinfo.get("contact");
            if ("".equals(contact) || contact == null) {
                ToastUtils.show(getString(R.string.edit_my_card_first));
            } else {
                showDialogExchangeCard();
            }


        });
        rlmeeting.setOnClickListener(
                view -> {
                    // A new dialog is built for every tap. initvalue is called after show, and
                    // both buttons just dismiss it.
                    DialogAppointment dialogAppointment = new DialogAppointment(this);
                    dialogAppointment.setOnClickListener(new DialogAppointment.OnClickListener() {
                        @Override
                        public void onConfirm() {
                            dialogAppointment.dismiss();
                        }

                        @Override
                        public void onExit() {
                            dialogAppointment.dismiss();
                        }
                    });
                    dialogAppointment.setCancelable(true);
                    dialogAppointment.show();
                    dialogAppointment.initvalue(userId, exhibitId);
                }

        );

        // The listener filters rapid repeat taps. btnflag is flipped before the server answers. If
        // the request fails, the error callbacks put it back. Example: btnflag 1 sends
        // cancelCollect and sets 2; a failed response resets it to 1, and the label never changed.
        btnlike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                switch (btnflag) {
                    case 1:
                        unlike(userId, pflag, exhibitId);
                        btnflag = 2;
                        break;
                    case 2:
                        like(userId, pflag, exhibitId);
                        btnflag = 1;
                        break;
                }
            }
        });

        // Pull-to-refresh reloads from page 1 in REFRESH mode. Load-more returns false, so the
        // footer never starts loading; its view is also hidden in initRefreshLayout.
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                exhibitInfo(exhibitId, expositionId, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                return false;
            }
        });
    }

    /*
     * 跳转商城
     * */
    private void gotoMall() {
        // A null or empty mallLink only shows a toast. Otherwise a yes/no dialog is shown, and
        // only "yes" opens the link.
        if (TextUtils.isEmpty(mallLink)) {
            ToastUtils.show(getString(R.string.mall_link_empty));
        } else {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle(getString(R.string.go_to_mall));
            commonDialog.setButtonText(getString(R.string.yes), getString(R.string.no));
            commonDialog.setOnClickListener(new DialogCleanCache.OnClickListener() {
                @Override
                public void onConfirm() {
                    // The link is handed to LinkJumpHelper before the dialog is dismissed.
                    LinkJumpHelper.startLink(mallLink);
                    commonDialog.dismiss();
                }

                @Override
                public void onExit() {
                    commonDialog.dismiss();
                }
            });
            commonDialog.setCancelable(true);
            commonDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches on every resume so collect, live and card-exchange state are current. A "02"
        // card flag in that response restarts the timer that onPause cancelled.
        exhibitInfo(exhibitId, expositionId, Mode.REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops ticks while the screen is hidden. cardTime stays in preferences, so viewing time
        // keeps accumulating across pauses until onCreate resets it.
        timer.cancel();
    }

    private void initvalue() {
        //接收传值
        expositionId = getIntent().getStringExtra("expositionId");
        exhibitId = getIntent().getStringExtra("exhibitId");
        exhibitorName = getIntent().getStringExtra("name");
        //获取userid
        userId = LoginManager.getInstance().getUserId();
        String custCardInfo = (String) SharedPreferenceUtils.getData(this, "custCardInfo", "");
        JSONObject cardinfo = (JSONObject) JSONObject.parse(custCardInfo);
        cardid = cardinfo == null ? null : (String) cardinfo.get("rowId");


        // The value stored under the "expoId" key is this exhibitor's exhibitId.
        SharedPreferenceUtils.saveData(mContext, "expoId", exhibitId);

        tvtitle.setText(exhibitorName);
        // Asks the server whether this user already collected the exhibitor, which sets btnflag
        // and the like label.
        ifcollect(exhibitId, userId);

    }


    private void initExhibitionRecyclerView() {
        productAdapter = new ProductAdapter(ExhibitionCompanyDetailActivity.this, exhibitProductList);
        GridLayoutManager gridLayoutManager;
        // Tablets use a four-column grid that scrolls normally.
        if (App.isPad()) {
            gridLayoutManager = new GridLayoutManager(mContext, 4);
        } else {
            // Phones use two columns. Vertical and nested scrolling are turned off, so the grid
            // does not scroll on its own.
            exhibitionRecyclerView.setHasFixedSize(true);
            // 不滚动
            exhibitionRecyclerView.setNestedScrollingEnabled(false);
            gridLayoutManager = new GridLayoutManager(mContext,2){
                @Override
                public boolean canScrollVertically() {
                    //不可滑动
                    return false;
                }
            };
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        }
        exhibitionRecyclerView.setLayoutManager(gridLayoutManager);
        // Adds 12 dp converted to pixels as the spacing between grid items.
        exhibitionRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(mContext, 12), false));
        exhibitionRecyclerView.setAdapter(productAdapter);


    }

    private void initRefreshLayout() {
        // Installs the standard pull header and hides the load-more footer, matching the delegate
        // that never loads more.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    /**
     * Reassigned on each showDialogExchangeCard call; changcard's callbacks dismiss whichever
     * dialog was created last.
     */
    DialogExchangeCard dialogExchangeCard;
    /**
     * Runs 400000 ms with a tick every 5000 ms, up to 80 ticks, and each tick adds 5 to the stored
     * cardTime. Starting from 0, the 61st tick makes it 305, which passes 300, opens the exchange
     * dialog and cancels the timer.
     */
    private CountDownTimer timer = new CountDownTimer(400000, 5000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The count is read back from preferences on every tick rather than kept in memory, so
            // restarts from onResume keep adding to the earlier total.
            int cardTime = (int) SharedPreferenceUtils.getData(mContext, "cardTime", 0);
            cardTime = cardTime + 5;
            SharedPreferenceUtils.saveData(mContext, "cardTime", cardTime);
            if (cardTime > 300) {
                showDialogExchangeCard();
                timer.cancel();
            }

        }


        // Reaching the end of the countdown does nothing; only the tick threshold opens the
        // dialog.
        public void onFinish() {

        }
    };

    /**
     * Reached both from the exchange button and from the timer. Confirm sends the exchange and
     * leaves the dialog open until changcard's response dismisses it; exit closes it at once.
     */
    private void showDialogExchangeCard() {
        dialogExchangeCard = new DialogExchangeCard(this);

        dialogExchangeCard.setOnClickListener(new DialogExchangeCard.OnClickListener() {
            @Override
            public void onConfirm() {
                changcard(exhibitId, cardid);
            }

            @Override
            public void onExit() {
                dialogExchangeCard.dismiss();
            }
        });
        dialogExchangeCard.setCancelable(true);
        dialogExchangeCard.show();
    }


    private void exhibitInfo(String exhibitId, String expositionId, Mode mode) {
        // INIT and REFRESH restart from page 1; any other mode moves to the next page.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }
        // The same millisecond timestamp is folded into the SHA-1 sign and also sent alongside it,
        // so both must come from this single value.
        String timestamp = String.valueOf(new Date().getTime());
        //app_id与密钥加上当前时间戳，待校验的数据
        String original = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp;
        //进行sha1加密
        String sign = Util.SHA1(original);

        JsonObject param = new JsonObject();
        param.addProperty("expositionId", expositionId);
        param.addProperty("exhibitId", exhibitId);

        param.addProperty("userId", userId);

        // The arguments are a fixed numeric code, the app id, the timestamp, the sign, the method
        // name and the JSON body as a string, the same shape every request here uses.
        BaseRequest.getInstance().getApiService().exhibitInfo("311032118",
                "YOUR_APP_ID",
                timestamp,
                sign,
                "exhibitInfo",
                param.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ExhibitInfo>() {
                    @Override
                    public void onSuccess(BaseResponse<ExhibitInfo> response) {

                        LogUtil.e(response.getCode());
                        // A fresh load replaces the product list and ends the pull header; any
                        // other mode appends and ends the footer.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitProductList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }


                        liveurl = response.getResults().getLiveUrl();
                        liveflag = response.getResults().getLiveFlag();
                        videourl = response.getResults().getVideoUrl();
                        serviceNum = response.getResults().getServicerNum();
                        exhibitName = response.getResults().getExhibitName();
                        chatroomId = response.getResults().getChatroomId();
                        img = response.getResults().getImg();
                        mallLink = response.getResults().getMallLink();
                        LogUtil.d("mallLink==" + mallLink);
                        // The mall label is hidden whenever the response has no mall link.
                        tvMall.setVisibility(TextUtils.isEmpty(mallLink) ? View.GONE : View.VISIBLE);

                        bannerList.clear();

                        // Flag "02" records "02" in preferences and restarts the countdown.
                        // Cancelling first means an already running timer is restarted rather than
                        // left running. Any other flag records "01" and does not touch the timer.
                        if ("02".equals(response.getResults().getCardExchFlag())) {
                            SharedPreferenceUtils.saveData(mContext, "cardChanged", "02");
                            timer.cancel();
                            timer.start();
                        }else{
                            SharedPreferenceUtils.saveData(mContext, "cardChanged", "01");
                        }


                        // The icon is only switched to no-contact here; a later non-zero count
                        // does not switch it back.
                        if (serviceNum == 0) {
                            ivcontact.setBackgroundResource(R.mipmap.icon_company_detail_nocontact);
                        }


                        // img is a JSON array; each element's string form becomes one banner
                        // entry. For example, a two-element array yields two banner pages. When
                        // img is null the banner keeps its previous adapter.
                        if (img != null) {

                            JSONArray ImgArr = JSONArray.parseArray(img);
                            for (int i = 0; i < ImgArr.size(); i++) {
                                bannerList.add(ImgArr.get(i).toString());

                            }
                            playBanner(banner, bannerList);
                        }


                        // The live entry is only ever made visible here; a later flag other than
                        // "01" does not hide it.
                        if ("01".equals(liveflag)) {
                            layoutLive.setVisibility(View.VISIBLE);
                        }

                        // liveurl is parsed as a JSON object. rtmp is updated only when the object
                        // has an "rtmp" key and otherwise keeps its last value.
                        JSONObject liveobj = JSON.parseObject(liveurl);
                        if (liveobj != null) {
                            if (liveobj.containsKey("rtmp")) {
                                rtmp = liveobj.getString("rtmp");
                            }
                        }


                        // Only the first object of the video array is used, for its "url" and
                        // "videoType"; an empty or missing array leaves the play button and the
                        // old values as they were.
                        JSONArray videoArr = JSONArray.parseArray(videourl);
                        if (videoArr != null && !videoArr.isEmpty()) {
                            implayvideo.setEnabled(true);
                            JSONObject videoObj = (JSONObject) videoArr.get(0);
                            video = videoObj.getString("url");
                            videoType = videoObj.getString("videoType");
                        }


                        // Each product is appended in server order, and the adapter is notified
                        // once after the loop.
                        List<ExhibitProduct> products = response.getResults().getExpoProductInfoList();
                        for (ExhibitProduct product : products) {
                            exhibitProductList.add(product);
                        }
                        productAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // Errors only stop both indicators; every field and view keeps what the
                        // last successful response set.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    /**
     * Sends a collect request for this exhibitor. On success it shows the server message and the
     * collected label. On failure btnflag goes back to 2, undoing the flip made by the click
     * handler.
     */
    private void like(String userId, String flag, String exhibitId) {
        String timestamp = String.valueOf(new Date().getTime());
        //app_id与密钥加上当前时间戳，待校验的数据
        String original = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp;
        //进行sha1加密
        String sign = Util.SHA1(original);

        JsonObject param = new JsonObject();
        param.addProperty("userId", userId);
        param.addProperty("flag", flag);
        param.addProperty("collectIds", exhibitId);

        BaseRequest.getInstance().getApiService().collect("311032118",
                "YOUR_APP_ID",
                timestamp,
                sign,
                "collect",
                param.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                        LogUtil.e(response.getCode());
                        String msg = response.getMessage();
                        Toast.makeText(ExhibitionCompanyDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        btnlike.setText("已收藏");

                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        System.out.println(1);
                        btnflag = 2;
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        System.out.println(1);
                        btnflag = 2;
                    }
                });
    }


    /**
     * Mirror of like using cancelCollect. On success the label returns to "收藏"; on failure btnflag
     * goes back to 1.
     */
    private void unlike(String userId, String flag, String exhibitId) {
        String timestamp = String.valueOf(new Date().getTime());
        //app_id与密钥加上当前时间戳，待校验的数据
        String original = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp;
        //进行sha1加密
        String sign = Util.SHA1(original);

        JsonObject param = new JsonObject();
        param.addProperty("userId", userId);
        param.addProperty("flag", flag);
        param.addProperty("collectIds", exhibitId);

        BaseRequest.getInstance().getApiService().cancelCollect("311032118",
                "YOUR_APP_ID",
                timestamp,
                sign,
                "cancelCollect",
                param.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {

                        LogUtil.e(response.getCode());
                        String msg = response.getMessage();
                        Toast.makeText(ExhibitionCompanyDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                        btnlike.setText("收藏");
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        System.out.println(1);
                        btnflag = 1;

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        System.out.println(1);
                        btnflag = 1;

                    }

                });
    }


    /**
     * Stores the returned string as the chat target. On error mTargetId stays as it was, initially
     * null, so the contact row shows the no-service toast.
     */
    private void getServiceId(String exhibitId) {
        String timestamp = String.valueOf(new Date().getTime());
        //app_id与密钥加上当前时间戳，待校验的数据
        String original = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp;
        //进行sha1加密
        String sign = Util.SHA1(original);

        JsonObject param = new JsonObject();

        param.addProperty("exhibitId", exhibitId);
        BaseRequest.getInstance().getApiService().getServiceId("311032118",
                "YOUR_APP_ID",
                timestamp,
                sign,
                "getServiceId",
                param.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        mTargetId = response.getResults();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * The results string is parsed as JSON and its "collectFlag" becomes btnflag. For example, 1
     * shows the collected label and 2 shows "收藏". On error btnflag stays 0 and the like button
     * ignores taps.
     */
    private void ifcollect(String expoId, String userId) {
        String timestamp = String.valueOf(new Date().getTime());
        //app_id与密钥加上当前时间戳，待校验的数据
        String original = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp;
        //进行sha1加密
        String sign = Util.SHA1(original);

        JsonObject param = new JsonObject();

        param.addProperty("exhibitId", expoId);
        param.addProperty("userId", userId);

        BaseRequest.getInstance().getApiService().ifcollect("311032118",
                "YOUR_APP_ID",
                timestamp,
                sign,
                "ifCollect",
                param.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        JSONObject result = JSON.parseObject(response.getResults().toString());
                        // Integer.parseInt expects collectFlag to be a plain integer string.
                        btnflag = Integer.parseInt(result.get("collectFlag").toString());
                        if (btnflag == 1) {
                            btnlike.setText("已收藏");
                        } else {
                            btnlike.setText("收藏");
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * Sends this exhibitor's id with the user's card id. Success shows the message, closes the
     * dialog and stops the timer. A code error shows the message and closes the dialog. A network
     * failure leaves the dialog open.
     */
    private void changcard(String exhibitid, String cardId) {
        String timestamp = String.valueOf(new Date().getTime());
        //app_id与密钥加上当前时间戳，待校验的数据
        String original = "YOUR_APP_ID" + "YOUR_APP_SECRET" + timestamp;
        //进行sha1加密
        String sign = Util.SHA1(original);

        JsonObject param = new JsonObject();
        param.addProperty("exhibitId", exhibitid);
        param.addProperty("userCardId", cardId);

        BaseRequest.getInstance().getApiService().changeCard("311032118",
                "YOUR_APP_ID",
                timestamp,
                sign,
                "changeCard",
                param.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        // dialogExchangeCard was set by showDialogExchangeCard before confirm
                        // could call this method.
                        dialogExchangeCard.dismiss();
                        timer.cancel();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        ToastUtils.show(baseResponse.getMessage());
                        dialogExchangeCard.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * A new ImageBannerAdapter is set on each call. The activity is registered as lifecycle owner
     * so the banner follows its start and stop, and a circle indicator is attached.
     */
    private void playBanner(Banner banner, List<String> bannerList) {
        banner.setAdapter(new ImageBannerAdapter(bannerList), true)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));


    }
}
