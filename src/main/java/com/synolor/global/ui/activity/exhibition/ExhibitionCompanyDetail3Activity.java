/*
 * Shows one exhibitor's page within an exposition: a banner of images, a product list, live and
 * video entry points, a collect button, contact, meeting and mall links, and a card-exchange
 * prompt. onCreate reads the exposition and exhibitor ids from the launching Intent, builds the
 * list and pull-to-refresh views, then requests exhibitor info and the customer-service id;
 * onResume requests the info again. Each request is signed with a SHA-1 of key, secret and a
 * millisecond timestamp, and its callbacks run on the main thread, filling fields that the click
 * listeners read later. A CountDownTimer, started when the info response reports card-exchange
 * flag "02", adds elapsed seconds to a stored counter and opens the card-exchange dialog once it
 * passes 300.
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
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.synolor.global.adapter.MyFavouriteProductFragment2Adapter;
import com.synolor.global.bean.ExhibitInfo;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.bean.MyFavouriteExpo;
import com.synolor.global.helper.LinkJumpHelper;
import com.synolor.global.helper.Play3dVideoHelper;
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
 * @Description: 展商详情
 */

public class ExhibitionCompanyDetail3Activity extends BaseActivity implements Serializable {
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Image URLs for the banner; cleared and refilled on every successful info response, so it
     * never holds images from an earlier load.
     */
    List<String> bannerList = new ArrayList<>();
    private String img;
    @BindView(R.id.exhibition_recyclerView)
    RecyclerView exhibitionRecyclerView;
    @BindView(R.id.btn_like)
    Button btnlike;
    @BindView(R.id.btn_changecard)
    Button btnchangecard;
    @BindView(R.id.layout_living)
    LinearLayout layoutLive;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.iv_contact)
    ImageView ivcontact;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.rl_all_exhibition)
    RelativeLayout rlallexhibition;
    @BindView(R.id.rl_all_video)
    RelativeLayout rlallvideo;
    @BindView(R.id.rl_contact)
    RelativeLayout rlcontact;
    @BindView(R.id.et_searchall)
    EditText etsearchall;
    @BindView(R.id.rl_meeting)
    RelativeLayout rlmeeting;
    @BindView(R.id.iv_playvideo)
    ImageView implayvideo;
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.tv_mall)
    TextView tvMall;

    private MyFavouriteExpo myFavouriteExpo;

    /**
     * The same list instance is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged is how the product list on screen changes.
     */
    private List<ExhibitProduct> exhibitProductList = new ArrayList<>();
    MyFavouriteProductFragment2Adapter myFavouriteProductFragment2Adapter;
    private String expositionId;
    private String exhibitId;
    private String userId;
    private String cardid;
    /**
     * Raw JSON text from the info response; it is parsed later to pull out the rtmp address stored
     * in rtmp.
     */
    private String liveurl = "";
    private String liveflag = "";
    /**
     * JSON array text from the info response; only its first element is used, filling video and
     * videoType.
     */
    private String videourl = "";
    private String rtmp = "";
    private String video = "";
    private String chatroomId;
    private String exhibitName;
    private String videoType;
    /**
     * Customer-service target id from getServiceId; it stays null until that request succeeds, and
     * the contact click shows a toast while it is null.
     */
    private String mTargetId;
    private int serviceNum;
    /**
     * Collect state from ifcollect: 1 means collected and 2 means not collected. It stays 0 until
     * that answer arrives, and the like click matches neither case while it is 0, so it does
     * nothing.
     */
    private int btnflag;
    DialogExchangeCard dialogExchangeCard;
    /**
     * Only the first load uses INIT; later loads from onResume and pull-to-refresh pass REFRESH
     * directly.
     */
    private BaseActivity.Mode mode = BaseActivity.Mode.INIT;
    /**
     * Sent as the "flag" field of both collect and cancel-collect requests.
     */
    private String pflag = "01";
    /**
     * Mall link from the latest info response; an empty value hides the mall entry and makes
     * gotoMall show a toast instead of the dialog.
     */
    private String mallLink;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_company_detail_dark;
    }

    /**
     * Re-selects the exhibition tab when an existing instance is brought back, so the bottom bar
     * does not keep a tab chosen elsewhere.
     */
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

    /**
     * The order matters: initvalue must set the ids before the first exhibitInfo call, and the
     * adapter must exist before initListener attaches its click callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        //bottom tab click
        tabBar.setOnTabChangeListener((viewId,index)->{
            switch (index) {
                case TabBar.TAB_EXHIBITION:
                    break;
                default:
                    tabChange(index);
                    break;
            }
        });

        initvalue();
        initExhibitionRecyclerView();
        initRefreshLayout();
        //first load of this page uses the INIT mode
        exhibitInfo(exhibitId, expositionId, mode);
        getServiceId(exhibitId);
        initListener();

    }

    /**
     * Wires every click, editor and refresh handler. It reads fields that the network callbacks
     * fill, so a tap made before a response arrives uses whatever value the field holds at that
     * moment.
     */
    private void initListener() {
        tvMall.setOnClickListener(v -> gotoMall());
        // Cancels the card timer before closing, so no tick can open the exchange dialog on a
        // finishing activity.
        ivBack.setOnClickListener(v -> {
            timer.cancel();
            finish();
        });

        etsearchall.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String etNumber = etsearchall.getText().toString().trim();
                ARouter.getInstance().build("/app/exhibition_search").withString("search",etNumber).navigation();
                return true;
            }
        });

        // Reads the stored customer card JSON; the exchange dialog opens only when its "contact"
        // is non-null and non-empty. Otherwise the user is asked to edit their card first.
        btnchangecard.setOnClickListener(v -> {
           JSONObject card = (JSONObject) JSONObject.parse((String) SharedPreferenceUtils.getData(mContext, "custCardInfo", ""));
           String  customer = card == null ? null : (String) card.get("contact");
            if (!"".equals(customer)  && customer!= null){
                showDialogExchangeCard();
            }else{
                ToastUtils.show(getString(R.string.edit_my_card_first));
            }
        });

        // The position maps directly into exhibitProductList, because the adapter was built on
        // that same list.
        myFavouriteProductFragment2Adapter.setClickCallBack(position -> {
            ExhibitProduct exhibitProduct = exhibitProductList.get(position);
            ARouter.getInstance().build("/app/exhibition_product_detail").withString("productId", exhibitProduct.getRow_id()).navigation();
        });


        tvMore.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/exhibition_allproduct").
                    withString("exhibitId", exhibitId).withString("expoId", expositionId).
                    navigation();
        });

        // Passes rtmp, which is empty until an info response carries a liveUrl JSON with an "rtmp"
        // key.
        layoutLive.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/live2d").withString("liveurl", rtmp).withString("chatroomId", chatroomId).withString("exhibitName", exhibitName).withString("exhibitId", exhibitId).navigation();
        });

        rlallvideo.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/exhibition_playVideo").
                    withString("exhibitId", exhibitId).
                    navigation();
        });

        rlallexhibition.setOnClickListener(v -> {
            ARouter.getInstance().build("/app/exhibition_allproduct").
                    withString("exhibitId", exhibitId).withString("expoId", expositionId).
                    navigation();
        });

        // Pads open the chat route and phones open the conversation route, both with a private
        // conversation type; with no service id a toast is shown.
        rlcontact.setOnClickListener(v -> {
            if (mTargetId != null) {
                if (App.isPad()){
                    ARouter.getInstance().build("/app/chat").withString("exhibit", expositionId).withString("mtargetId", mTargetId).withString("exhibitName", exhibitName).withString("conversationType","PRIVATE").navigation();
                }else {
                    ARouter.getInstance().build("/app/conversation").withString("exhibit", expositionId).withString("mtargetId", mTargetId).withString("exhibitName", exhibitName).withString("conversationType", "PRIVATE").navigation();
                }
            } else {
                Toast.makeText(this, "该展商没有分配客服", Toast.LENGTH_SHORT).show();
            }
        });
        // initvalue is called on the dialog after show, passing the current userId and exhibitId;
        // both buttons only dismiss it.
        rlmeeting.setOnClickListener(v -> {
            DialogAppointment appointment = new DialogAppointment(this);
            appointment.setOnClickListener(new DialogAppointment.OnClickListener() {
                @Override
                public void onConfirm() {
                    appointment.dismiss();
                }

                @Override
                public void onExit() {
                    appointment.dismiss();
                }
            });
            appointment.setCancelable(true);
            appointment.show();
            appointment.initvalue(userId, exhibitId);
        });

        // videoType comes from the first video entry. "2D" opens the in-app player, "3D" plays
        // through Play3dVideoHelper as web play, and any other value, including null before
        // loading, does nothing.
        implayvideo.setOnClickListener(v -> {
            if ("2D".equals(videoType)) {
                ARouter.getInstance().build("/app/video_play").withString("video", video).navigation();
            } else if ("3D".equals(videoType)) {
                Play3dVideoHelper play3dVideoHelper = new Play3dVideoHelper(this);
                play3dVideoHelper.setVideoInfo("play_type_web", video , "");
                play3dVideoHelper.play3dVideo();
            }
        });

        // Flips btnflag at once, before the request returns, so a quick second tap sends the
        // opposite request. The failure callbacks in like and unlike set the flag back, while the
        // button text changes only on success.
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

        // Pull-to-refresh reloads with REFRESH, which resets the page to 1. Returning false from
        // load-more, together with the hidden load-more view, means no further page is ever
        // requested.
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                exhibitInfo(exhibitId, expositionId, BaseActivity.Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {


                return false;
            }
        });
    }

    /**
     * Reads the ids and title from the Intent and userId from preferences, starts the
     * collect-state request, and takes cardid from the stored card's "rowId", or null when no card
     * JSON is stored.
     */
    private void initvalue() {
        Intent intent = getIntent();
        expositionId = intent.getStringExtra("expositionId");
        exhibitId = intent.getStringExtra("exhibitId");
        tvtitle.setText(intent.getStringExtra("name"));
        userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        ifcollect(exhibitId, userId);
        String customerCard = (String) SharedPreferenceUtils.getData(this, "custCardInfo", "");
        JSONObject jb = (JSONObject) JSONObject.parse(customerCard);
        cardid = jb != null ? (String) jb.get("rowId") : null;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the page, so details, products, banner and the card-exchange
        // flag are fetched again each time.
        exhibitInfo(exhibitId, expositionId, BaseActivity.Mode.REFRESH);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the card timer while the page is hidden. It restarts only when a later info
        // response again reports flag "02".
        timer.cancel();
    }

    private void initExhibitionRecyclerView() {
        myFavouriteProductFragment2Adapter  = new MyFavouriteProductFragment2Adapter(this, exhibitProductList);
        // Pads show a 4-column grid with 12dp item spacing; phones show a single-column vertical
        // list.
        if (App.isPad()){
            final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
            exhibitionRecyclerView.setLayoutManager(layoutManager);
            exhibitionRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(mContext, 12.0F),false));
        }else{
            exhibitionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        exhibitionRecyclerView.setAdapter(myFavouriteProductFragment2Adapter);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Hides the load-more footer, so only pull-down refresh is offered.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }
    /**
     * The page counter is reset to 1 for INIT and REFRESH and incremented otherwise. The request
     * body carries no page number, so the counter does not change which data is returned.
     */
    private void exhibitInfo(String exhibitId, String expositionId, BaseActivity.Mode mode) {
        if (mode == BaseActivity.Mode.INIT || mode == BaseActivity.Mode.REFRESH) {
            page = 1;
        } else {
            ++page;
        }
        // Example: a timestamp of 1000 is appended after key and secret, and the SHA-1 of that
        // combined string is sent with the same timestamp so the server can rebuild it.
        String timeStamp = String.valueOf(new Date().getTime());
        String needSignStr = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + timeStamp;

        String signature = Util.SHA1(needSignStr);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("expositionId",expositionId);
        jsonObject.addProperty("exhibitId",exhibitId);
        jsonObject.addProperty("userId",userId);

        BaseRequest.getInstance().getApiService().exhibitInfo("YOUR_APP_ID", "YOUR_APP_KEY", timeStamp, signature, "exhibitInfo", jsonObject.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ExhibitInfo>() {
            @Override
            public void onSuccess(BaseResponse<ExhibitInfo> response) {
                LogUtil.e(response.getCode());
                // Flag "02" is stored and the timer is restarted from zero, through cancel and
                // then start. Any other value stores "01" and leaves a running timer as it is.
                if ("02".equals(response.getResults().getCardExchFlag())) {
                    SharedPreferenceUtils.saveData(mContext, "cardChanged", "02");
                    timer.cancel();
                    timer.start();
                } else {
                    SharedPreferenceUtils.saveData(mContext, "cardChanged", "01");
                }
                // For a full reload the old products are dropped before the new ones are appended;
                // the else branch only closes the load-more footer.
                if (mode == BaseActivity.Mode.INIT || mode == BaseActivity.Mode.REFRESH) {

                    exhibitProductList.clear();
                    mRefreshLayout.endRefreshing();
                } else {
                    mRefreshLayout.endLoadingMore();
                }

                liveurl = response.getResults().getLiveUrl();
                liveflag = response.getResults().getLiveFlag();
                videourl = response.getResults().getVideoUrl();
                exhibitName = response.getResults().getExhibitName();
                chatroomId = response.getResults().getChatroomId();
                serviceNum = response.getResults().getServicerNum();


                // The live entry is made visible only for flag "01" and is never hidden here, so
                // it stays visible across later reloads once shown.
                if ("01".equals(liveflag)) {
                    layoutLive.setVisibility(View.VISIBLE);
                    implayvideo.setEnabled(true);
                }

                mallLink = response.getResults().getMallLink();
                // hide mall icon if mall link is empty
                tvMall.setVisibility(TextUtils.isEmpty(mallLink) ? View.GONE : View.VISIBLE);

                // A null or non-object liveUrl leaves rtmp at its previous value, because
                // assignment happens only when the "rtmp" key is present.
                JSONObject jbVideo = JSON.parseObject(liveurl);
                if (jbVideo != null && jbVideo.containsKey("rtmp")) {
                    rtmp = jbVideo.getString("rtmp");
                }
                //video_url
                JSONArray jba = JSONArray.parseArray(videourl);
                // An empty or missing array keeps the earlier video and videoType; otherwise only
                // element 0 is read.
                if (jba != null && !jba.isEmpty()) {
                    JSONObject jbo = (JSONObject) jba.get(0);
                     video = jbo.getString("url");
                     videoType = jbo.getString("videoType");

                }

                bannerList.clear();
                // Swaps the contact icon for the no-contact image when the exhibitor has no
                // service staff. The icon is not switched back if a later response reports staff.
                if (serviceNum == 0){
                    ivcontact.setBackgroundResource(R.mipmap.icon_company_detail_nocontact);
                }
                img = response.getResults().getImg();
                // img holds a JSON array of URLs. Each element's string form goes into bannerList,
                // and the banner adapter is rebuilt, so a response with 3 images shows exactly 3
                // pages.
                if (img != null) {
                    JSONArray jsonArray = JSONArray.parseArray(img);
                    for (int i = 0; i < jsonArray.size(); i++) {
                        bannerList.add(jsonArray.get(i).toString());
                    }
                    playBanner(banner, bannerList);
                }

                // Appends every product from the response after the clear above, then a single
                // notifyDataSetChanged redraws the list.
                for (ExhibitProduct exhibitProduct : response.getResults().getExpoProductInfoList()) {
                    exhibitProductList.add(exhibitProduct);
                }
                myFavouriteProductFragment2Adapter.notifyDataSetChanged();
            }

            // Both code errors and transport failures close both refresh indicators, so the
            // spinner never stays stuck whatever the mode was.
            @Override
            public void onCodeError(BaseResponse response) {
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
     * Sends a collect request for this exhibitor. On success it shows the server message and sets
     * the collected label; on error it resets btnflag to 2, undoing the flip made in the click
     * handler.
     */
    private void like(String userId, String pflag, String exhibitId) {
        String timeStamp = String.valueOf(new Date().getTime());
        String needSignStr = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + timeStamp;

        String signature = Util.SHA1(needSignStr);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("flag", pflag);
        jsonObject.addProperty("collectIds", exhibitId);

        BaseRequest.getInstance().getApiService().collect("YOUR_APP_ID", "YOUR_APP_KEY", timeStamp, signature, "collect", jsonObject.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                LogUtil.e(response.getCode());
                String msg = response.getMessage();
                Toast.makeText(ExhibitionCompanyDetail3Activity.this, msg, Toast.LENGTH_SHORT).show();
                btnlike.setText("已收藏");
            }

            @Override
            public void onCodeError(BaseResponse response) {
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
     * Mirror of like. It sends cancelCollect, sets the uncollected label on success, and resets
     * btnflag to 1 on any error.
     */
    private void unlike(String userId, String pflag, String exhibitId) {
        String timeStamp = String.valueOf(new Date().getTime());
        String needSignStr = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + timeStamp;
        String signature = Util.SHA1(needSignStr);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("flag", pflag);
        jsonObject.addProperty("collectIds", exhibitId);

        BaseRequest.getInstance().getApiService().cancelCollect("YOUR_APP_ID", "YOUR_APP_KEY", timeStamp, signature, "cancelCollect", jsonObject.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {

            @Override
            public void onSuccess(BaseResponse<String> response) {
                LogUtil.e(response.getCode());
                String msg = response.getMessage();
                Toast.makeText(ExhibitionCompanyDetail3Activity.this, msg, Toast.LENGTH_SHORT).show();
                btnlike.setText("收藏");

            }

            @Override
            public void onCodeError(BaseResponse response) {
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
     * Fetches the customer-service target id for this exhibitor. Errors are ignored, leaving
     * mTargetId null, so contact taps keep showing the no-service toast.
     */
    private void getServiceId(String exhibitId) {
        String timeStamp = String.valueOf(new Date().getTime());
        String needSignStr = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + timeStamp;

        String signature = Util.SHA1(needSignStr);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("exhibitId", exhibitId);
        BaseRequest.getInstance().getApiService().getServiceId("YOUR_APP_ID", "YOUR_APP_KEY", timeStamp, signature, "getServiceId", jsonObject.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {

            @Override
            public void onSuccess(BaseResponse<String> response) {
                LogUtil.e(response.getCode());
                mTargetId = response.getResults();
            }

            @Override
            public void onCodeError(BaseResponse response) {
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }

    /**
     * Reads collectFlag from the JSON results and stores it as btnflag. A value of 1 shows the
     * collected label and any other value the uncollected one.
     */
    private void ifcollect(String exhibitId, String userId) {
        String timeStamp = String.valueOf(new Date().getTime());
        String needSignStr = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + timeStamp;

        String signature = Util.SHA1(needSignStr);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("exhibitId", exhibitId);
        jsonObject.addProperty("userId", userId);
        BaseRequest.getInstance().getApiService().ifcollect("YOUR_APP_ID", "YOUR_APP_KEY", timeStamp, signature, "ifCollect", jsonObject.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {

            @Override
            public void onSuccess(BaseResponse<String> response) {
                LogUtil.e(response.getCode());
                JSONObject jsonObject = JSON.parseObject(response.getResults().toString());
                // Integer.parseInt throws if collectFlag is not a plain integer string.
                btnflag = Integer.parseInt(jsonObject.get("collectFlag").toString());
                if (btnflag == 1) {
                    btnlike.setText("已收藏");
                } else {
                    btnlike.setText("收藏");
                }


            }

            @Override
            public void onCodeError(BaseResponse response) {
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }


    /**
     * Replaces the banner adapter on each call and ties the banner to this activity's lifecycle
     * through the observer; CircleIndicator draws one dot per image.
     */
    private void playBanner(Banner banner, List<String> data) {
        banner.setAdapter(new ImageBannerAdapter(data), true)
                .addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(this));
    }

    /**
     * Ticks every 5 seconds for at most 400 seconds, adding 5 to the "cardTime" preference on each
     * tick. The counter persists across launches, so from 0 the 61st tick reaches 305, which
     * passes 300 and opens the exchange dialog and stops the timer.
     */
    private CountDownTimer timer = new CountDownTimer(400000, 5000) {

        @Override
        public void onTick(long minfinishedTime) {
            int cardtime = (int) SharedPreferenceUtils.getData(mContext, "cardTime", 0);
            cardtime += 5;
            SharedPreferenceUtils.saveData(mContext, "cardTime", cardtime);

            if (cardtime > 300) {
                showDialogExchangeCard();
                cancel();
            }
        }

        @Override
        public void onFinish() {
        }
    };


    /**
     * A new dialog is created on each call and stored in dialogExchangeCard. Confirm sends the
     * exchange with the current exhibitId and cardid, and exit only dismisses it.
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

    /**
     * Exchanges the user's card, with userCardId taken from the stored card's rowId. Success shows
     * the message, closes the dialog and stops the timer; a code error shows the message and
     * closes the dialog, while a transport failure leaves the dialog open.
     */
    private void changcard(String exhibitId, String userCardId) {
        String timeStamp = String.valueOf(new Date().getTime());
        String needSignStr = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + timeStamp;

        String signature = Util.SHA1(needSignStr);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("exhibitId", exhibitId);
        jsonObject.addProperty("userCardId", userCardId);
        BaseRequest.getInstance().getApiService().changeCard("YOUR_APP_ID", "YOUR_APP_KEY", timeStamp, signature, "changeCard", jsonObject.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {

            @Override
            public void onSuccess(BaseResponse<String> response) {
                LogUtil.e(response.getCode());
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                dialogExchangeCard.dismiss();
                timer.cancel();
            }

            @Override
            public void onCodeError(BaseResponse response) {
                ToastUtils.show(response.getMessage());
                dialogExchangeCard.dismiss();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }

    /**
     * With a link set, a yes/no dialog asks before leaving; confirm hands mallLink to
     * LinkJumpHelper and both choices dismiss the dialog.
     */
    private void gotoMall() {
        if (TextUtils.isEmpty(mallLink)) {
            ToastUtils.show(getString(R.string.mall_link_empty));
        } else {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setTitle(getString(R.string.go_to_mall));
            commonDialog.setButtonText(getString(R.string.yes), getString(R.string.no));
            commonDialog.setOnClickListener(new DialogCleanCache.OnClickListener() {
                @Override
                public void onConfirm() {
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

}
