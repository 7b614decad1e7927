/*
 * Shows one exhibitor's booth page: the name from the launch intent, an image banner,
 * product-category tabs, and buttons to collect the exhibitor, contact its customer service, book
 * a meeting, play a video or live stream, open a mall link and exchange business cards. onCreate
 * reads the intent ids and stored user data, then sends several signed requests at once. Their
 * replies fill shared fields that the click listeners read later, so a tap made before the
 * matching reply arrives sees the defaults. A CountDownTimer adds up viewing time in shared
 * preferences and opens the card-exchange dialog once the total passes a threshold.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionDetailFragmentAdapter;
import com.synolor.global.adapter.ImageBannerAdapter;
import com.synolor.global.bean.ExhibitInfo;
import com.synolor.global.bean.ProductSecondType;
import com.synolor.global.bean.ProductType;
import com.synolor.global.helper.LinkJumpHelper;
import com.synolor.global.helper.Play3dVideoHelper;
import com.synolor.global.ui.dialog.CommonDialog;
import com.synolor.global.ui.dialog.DialogAppointment;
import com.synolor.global.ui.dialog.DialogCleanCache;
import com.synolor.global.ui.dialog.DialogExchangeCard;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.fragment.exhibition.ExhibitProductFragment;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.NoDoubleClickListener;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ExhibitionCompanyDetail2Activity extends BaseActivity implements Serializable {

    @BindView(R.id.tv_mall)
    TextView tvMall;

    @BindView(R.id.btn_changecard)
    Button btnchangecard;

    @BindView(R.id.et_searchall)
    EditText etsearchall;

    @BindView(R.id.tv_title)
    TextView tvtitle;

    @BindView(R.id.banner)
    Banner banner;


    private String img;

    List<String> bannerList = new ArrayList<String>();


    private List<BaseFragment> exhibitProductSearchList = new ArrayList<>();
    private List<ProductType> expoTypeList = new ArrayList<>();
    private List<ProductSecondType> expoTypeSecondList = new ArrayList<>();
    private List<String> titlesList = new ArrayList<>();
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_liveflag)
    ImageView ivliveflag;
    @BindView(R.id.btn_like)
    Button btnlike;


    ExhibitionDetailFragmentAdapter fragmentAdapter;

    private String[] titles;

    private String userId;

    private String cardid;
    private String mallLink;
    private String expositionId, exhibitId, exhibitName;

    /**
     * Stays empty until an exhibitInfo reply carries a liveUrl JSON object with an rtmp key; the
     * live icon passes it on unchanged.
     */
    private String rtmp = "";

    /**
     * Customer-service target id filled in by getServiceId; while it is null, tapping contact only
     * shows a toast.
     */
    private String mTargetId;

    private int serviceNum;
    private Mode mode = Mode.INIT;
    @BindView(R.id.iv_contact)
    ImageView ivcontact;
    @BindView(R.id.rl_contact)
    RelativeLayout rlcontact;
    @BindView(R.id.rl_meeting)
    RelativeLayout rlmeeting;

    private String videourl = "";
    /**
     * Sent as "flag" in both the collect and the cancel-collect request and never changed in this
     * class.
     */
    private String pflag = "01";
    @BindView(R.id.rl_all_video)
    RelativeLayout rlallvideo;
    @BindView(R.id.rl_all_exhibition)
    RelativeLayout rlallexhibition;

    @BindView(R.id.iv_playvideo)
    ImageView implayvideo;
    private String video = "";

    private String chatroomId;

    private String liveurl = "";

    private String liveflag = "";


    private  int btnflag;

    /**
     * Taken from the first entry of the video array; the play icon responds only to "2D" and "3D",
     * so null or any other value makes taps do nothing.
     */
    private String videoType;

    DialogExchangeCard dialogExchangeCard;
    /**
     * Raw map from second-level product type title to its id, filled by productTypeAll and read by
     * initTabLayout to give each tab's fragment its productTypeId.
     */
    HashMap hashMap = new HashMap();

    @BindView(R.id.tabBar)
    TabBar tabBar;
    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras are never read, because getIntent and initvalue are not used
        // here, so a reused activity keeps showing the exhibitor it was created for; only the
        // bottom tab selection is restored.
        super.onNewIntent(intent);
         tabBar.setSelect(TabBar.TAB_EXHIBITION);

    }
    @Override
    protected void onStart() {
        super.onStart();
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        // Taps on the exhibition tab itself are ignored, since this screen already belongs to it;
        // other indexes go to tabChange.
        tabBar.setOnTabChangeListener((view, index) -> {
            if(index != TabBar.TAB_EXHIBITION){
                tabChange(index);
            }
        });
        // initvalue must run first: it sets exhibitId, expositionId and userId, which every
        // following request sends. The requests then run in parallel and their replies may arrive
        // in any order.
        initvalue();
        productTypeAll();
        exhibitInfo(exhibitId, expositionId);
        getServiceId(exhibitId);
        initListener();
        // The timer starts here and again in exhibitInfo's "02" branch; onPause cancels it, and
        // onResume does not start it itself.
        timer.start();

    }

    private void initListener() {
        tvMall.setOnClickListener(view -> gotoMall());
        ivBack.setOnClickListener(view -> {
            // Cancelling before finish stops further ticks from adding to the stored viewing time.
            timer.cancel();
            finish();
        });
        etsearchall.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Any editor action opens the search screen, even when the trimmed text is empty.
                String search = etsearchall.getText().toString().trim();
                ARouter.getInstance().build("/app/exhibition_search").withString("search", search).navigation();
                return true;
            }

        });
        // The extras are whatever the latest exhibitInfo reply set. Before any reply, rtmp is
        // empty and the chatroom id and exhibitor name are null.
        ivliveflag.setOnClickListener(view -> ARouter.getInstance().build("/app/live2d").withString("liveurl", rtmp).
                withString("chatroomId", chatroomId).withString("exhibitName", exhibitName).withString("exhibitId", exhibitId).navigation());

        rlallvideo.setOnClickListener(view -> {
            ARouter.getInstance().build("/app/exhibition_playVideo").withString("exhibitId", exhibitId).navigation();

        });
        rlallexhibition.setOnClickListener(view -> {
            ARouter.getInstance().build("/app/exhibition_allproduct").withString("exhibitId", exhibitId).withString("expoId", expositionId).navigation();
        });
        rlcontact.setOnClickListener(view -> {
            // mTargetId is set only by a successful getServiceId reply. App.isPad picks the chat
            // route or the conversation route, each with the same extras. The toast tells the user
            // that this exhibitor has no assigned customer service.
            if (mTargetId != null) {
                if (App.isPad()) {
                    ARouter.getInstance().build("/app/chat")
                            .withString("exhibit", expositionId)
                            .withString("mtargetId", mTargetId)
                            .withString("exhibitName", exhibitName)
                            .withString("conversationType", "PRIVATE").navigation();
                } else {
                    ARouter.getInstance().build("/app/conversation")
                            .withString("exhibit", expositionId)
                            .withString("mtargetId", mTargetId)
                            .withString("exhibitName", exhibitName)
                            .withString("conversationType", "PRIVATE").navigation();
                }
            } else {
                Toast.makeText(this, "该展商没有分配客服", Toast.LENGTH_SHORT).show();
            }
        });


        implayvideo.setOnClickListener(view -> {
            if ("2D".equals(videoType)) {
                ARouter.getInstance().build("/app/video_play").withString("video", video).navigation();

            } else if ("3D".equals(videoType)) {
                Play3dVideoHelper play3dVideoHelper = new Play3dVideoHelper(this);
                play3dVideoHelper.setVideoInfo("play_type_web", video, "");
                play3dVideoHelper.play3dVideo();
            }
        });

        btnchangecard.setOnClickListener(view -> {
            // The card is read from shared preferences as JSON at tap time. If nothing parses, or
            // the card has no contact, the user is asked to edit their card first instead of
            // seeing the dialog.
            String custCardInfo = (String) SharedPreferenceUtils.getData(mContext, "custCardInfo", "");
            JSONObject jsObj = (JSONObject) JSONObject.parse(custCardInfo);
            String contact = jsObj == null ? null : (String) jsObj.get("contact");

            if ("".equals(contact) || contact == null) {
                ToastUtils.show(getString(R.string.edit_my_card_first));
            } else {
                showDialogExchangeCard();
            }

        });


        rlmeeting.setOnClickListener(view -> {


            // Both dialog buttons only dismiss it. The user and exhibitor ids are handed over
            // through initvalue after show.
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
        });

        btnlike.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {

                // 1 means collected, as reported by ifcollect's collectFlag; 2 means not
                // collected. The flag is flipped when a successful reply arrives, not when the
                // request is sent. Any other value, including 0 before ifcollect has answered, makes
                // the tap do nothing.
                switch (btnflag) {
                    case 1:
                        unlike(userId, pflag, exhibitId);
                        break;
                    case 2:
                        like(userId, pflag, exhibitId);
                        break;
                }

            }
        });
    }

    /**
     * Reads the exhibitor ids and title from the launch intent and the user id from shared
     * preferences, then asks for the collect state now that the user id is known.
     */
    private void initvalue() {
        expositionId = getIntent().getStringExtra("expositionId");
        exhibitId = getIntent().getStringExtra("exhibitId");
        tvtitle.setText(getIntent().getStringExtra("name"));
        Object userIdData = SharedPreferenceUtils.getData(mContext, "userId", "");
        userId = userIdData.toString();
        ifcollect(exhibitId, userId);
        String custCardInfo = (String) SharedPreferenceUtils.getData(this, "custCardInfo", "");

        JSONObject jsObj = (JSONObject) JSONObject.parse(custCardInfo);
        // cardid is the stored card's rowId, read once at creation; a card edited later while this
        // screen stays open is not seen by changcard.
        cardid = jsObj != null ? (String) jsObj.get("rowId") : null;

    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header data each time the screen returns to the foreground. On first
        // launch this runs after onCreate's own call, so two replies arrive, and each overwrites
        // the same fields and rebuilds the banner.
        exhibitInfo(exhibitId, expositionId);
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_company_detail2_dark;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops counting; the running total stays in shared preferences for the
        // next run of the timer.
        timer.cancel();
    }

    /**
     * Every request method here builds its call the same way: a millisecond timestamp, a signature
     * from Util.SHA1 over the app key, signature secret and that timestamp, and a JSON body sent
     * as a string. This one marks the exhibitor as collected. On a code error or failure only a
     * log line is written, and the label and btnflag stay as they were.
     */
    private void like(String userId, String pflag, String exhibitId) {
        String timestamp = String.valueOf((new Date()).getTime());
        String data1 = "YOUR_APP_KEY" + "YOUR_SIGNATURE_SECRET" + timestamp;
        String secret = Util.SHA1(data1);
        JsonObject jData = new JsonObject();
        jData.addProperty("userId", userId);
        jData.addProperty("flag", pflag);
        jData.addProperty("collectIds", exhibitId);

        BaseRequest.getInstance().getApiService()
                .collect("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secret, "collect", jData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {
                        LogUtil.e(t.getCode());
                        String message = t.getMessage();
                        Toast.makeText(ExhibitionCompanyDetail2Activity.this, message, Toast.LENGTH_SHORT).show();
                        // The label and btnflag change only on success.
                        btnlike.setText("已收藏");
                        btnflag = 1;
                    }

                    @Override
                    public void onCodeError(BaseResponse t) {
                        LogUtil.e(t.getCode());
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        LogUtil.e(t.getMessage());
                    }


                });
    }

    /**
     * Cancels the collection. Errors and failures only print to standard output, so the button
     * keeps its previous label and flag.
     */
    private void unlike(String userId, String pflag, String exhibitId) {
        String timestamp = String.valueOf((new Date()).getTime());
        String data1 = "YOUR_APP_KEY" + "YOUR_SIGNATURE_SECRET" + timestamp;
        String secret = Util.SHA1(data1);
        JsonObject jData = new JsonObject();
        jData.addProperty("userId", userId);
        jData.addProperty("flag", pflag);
        jData.addProperty("collectIds", exhibitId);

        BaseRequest.getInstance().getApiService()
                .cancelCollect("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secret, "cancelCollect", jData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {

                        String code1 = t.getCode();
                        LogUtil.e(code1);
                        String message = t.getMessage();
                        Toast.makeText(ExhibitionCompanyDetail2Activity.this, message, Toast.LENGTH_SHORT).show();
                        // Same as in like: the label and btnflag follow the reply.
                        btnlike.setText("收藏");
                        btnflag = 2;
                    }

                    @Override
                    public void onCodeError(BaseResponse t) {
                        System.out.println(1);
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        System.out.println(1);
                    }


                });
    }

    /**
     * Fetches the exhibitor's customer-service target id. A code error or failure leaves mTargetId
     * null, so the contact button keeps showing the toast.
     */
    private void getServiceId(String exhibitId) {
        String timestamp = String.valueOf((new Date()).getTime());
        String data1 = "YOUR_APP_KEY" + "YOUR_SIGNATURE_SECRET" + timestamp;
        String secret = Util.SHA1(data1);
        JsonObject jData = new JsonObject();
        jData.addProperty("exhibitId", exhibitId);


        BaseRequest.getInstance().getApiService()
                .getServiceId("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secret, "getServiceId", jData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {
                        LogUtil.e(t.getCode());

                        mTargetId = t.getResults();
                    }

                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Loads whether this user has collected the exhibitor. The result is parsed as a JSON object
     * whose collectFlag must be an integer string. Any value other than 1 shows the uncollected
     * label, while a tap acts only on 1 or 2. For example, a flag of 3 shows "收藏" but taps do
     * nothing.
     */
    private void ifcollect(String exhibitId, String userId) {
        String timestamp = String.valueOf((new Date()).getTime());
        String data1 = "YOUR_APP_KEY" + "YOUR_SIGNATURE_SECRET" + timestamp;
        String secret = Util.SHA1(data1);
        JsonObject jData = new JsonObject();
        jData.addProperty("exhibitId", exhibitId);
        jData.addProperty("userId", userId);


        BaseRequest.getInstance().getApiService()
                .ifcollect("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secret, "ifCollect", jData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {
                        LogUtil.e(t.getCode());

                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(t.getResults().toString());
                        btnflag = Integer.parseInt(object.get("collectFlag").toString());
                        if (btnflag == 1) {
                            btnlike.setText("已收藏");
                        } else {
                            btnlike.setText("收藏");
                        }

                    }

                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

                    }


                });
    }

    /**
     * Precondition: titles is set. One ExhibitProductFragment is made per title, in order, with
     * the title's type id and the exhibitor id. The fragment list is appended to and never
     * cleared, so this is meant to run once per productTypeTree reply.
     */
    private void initTabLayout() {
        for (int i = 0; i < titles.length; i++) {

            Bundle bundle = new Bundle();
            bundle.putString("productTypeId", (String) hashMap.get(titles[i]));
            bundle.putString("exhibitId", exhibitId);
            ExhibitProductFragment fragment2 = new ExhibitProductFragment();
            fragment2.setArguments(bundle);
            exhibitProductSearchList.add(fragment2);


        }
        fragmentAdapter =
                new ExhibitionDetailFragmentAdapter(getSupportFragmentManager(), exhibitProductSearchList);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager creates one tab per adapter page, so the loop below can style each
        // tab by index before the titles are set on the custom views.
        tabLayout.setupWithViewPager(viewPager);
        // A transparent ripple keeps taps from flashing a color over the custom tab views.
        tabLayout.setTabRippleColor(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
        for (int i = 0; i < fragmentAdapter.getCount(); i++) {
            //得到对应的tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            //设置自定义的布局
            tab.setCustomView(R.layout.item_tablayout);
            View view = tab.getCustomView();
            // Only the first tab starts marked as selected, because the listener added below fires
            // only on later changes.
            if (i == 0) {
                view.findViewById(R.id.tv_title).setSelected(true);
            }
            TextView textView = view.findViewById(R.id.tv_title);
            textView.setText(titles[i]);
        }
        //设置tabLayout点击事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //Tab被选中后，执行切换ViewPager
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Loads the exhibitor's product type tree and turns the first type's children into tabs.
     * expoTypeList is cleared before each reply, but the second-level list, titlesList and the
     * title map are only appended to. For example, children titled "A" and "B" give titles {"A",
     * "B"} and two fragments whose ids come from the map.
     */
    private void productTypeAll() {
        String timestamp = String.valueOf((new Date()).getTime());
        String data1 = "YOUR_APP_KEY" + "YOUR_SIGNATURE_SECRET" + timestamp;
        String secret = Util.SHA1(data1);
        JsonObject jData = new JsonObject();
        jData.addProperty("exhibitId", exhibitId);
        BaseRequest.getInstance().getApiService()
                .productTypeTree("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secret, "productTypeTree", jData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductType>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ProductType>> t) {
                        LogUtil.e(t.getCode());
                        expoTypeList.clear();
                        List<ProductType> results = t.getResults();
                        for (ProductType expoType : results) {
                            expoTypeList.add(expoType);
                        }

                        // Tabs come only from the children of the first top-level type; with
                        // none, no tabs are built. Titles are map keys: with
                        // duplicate titles the later id wins, and both tabs then load that id.
                        if (expoTypeList.isEmpty()) {
                            return;
                        }
                        List<ProductSecondType> children = expoTypeList.get(0).getChildren();
                        for (ProductSecondType expoTypeSecond : children) {
                            expoTypeSecondList.add(expoTypeSecond);
                            hashMap.put(expoTypeSecond.getTitle(), expoTypeSecond.getId());
                            titlesList.add(expoTypeSecond.getTitle());
                        }
                        titles = new String[titlesList.size()];
                        titlesList.toArray(titles);

                        initTabLayout();
                    }

                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

                    }


                });

    }

    /**
     * Loads the booth header and fills the fields used by the live, video, contact and mall
     * controls. The user id comes from the field set in initvalue.
     */
    private void exhibitInfo(String exhibitId, String expositionId) {
        String timestamp = String.valueOf((new Date()).getTime());
        String data1 = "YOUR_APP_KEY" + "YOUR_SIGNATURE_SECRET" + timestamp;
        String secret = Util.SHA1(data1);
        JsonObject jData = new JsonObject();
        jData.addProperty("expositionId", expositionId);
        jData.addProperty("exhibitId", exhibitId);
        jData.addProperty("userId", this.userId);
        BaseRequest.getInstance().getApiService()
                .exhibitInfo("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secret, "exhibitInfo", jData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ExhibitInfo>() {
                    @Override
                    public void onSuccess(BaseResponse<ExhibitInfo> t) {

                        LogUtil.e(t.getCode());
                        img = t.getResults().getImg();
                        exhibitName = t.getResults().getExhibitName();
                        serviceNum = t.getResults().getServicerNum();
                        videourl = t.getResults().getVideoUrl();
                        liveurl = t.getResults().getLiveUrl();
                        liveflag = t.getResults().getLiveFlag();
                        chatroomId = t.getResults().getChatroomId();
                        bannerList.clear();
                        mallLink = t.getResults().getMallLink();
                        // The mall text is shown only when the reply has a non-empty link;
                        // gotoMall checks again for taps made while the link is still empty.
                        tvMall.setVisibility(TextUtils.isEmpty(mallLink) ? View.GONE : View.VISIBLE);
                        String cardExchFlag = t.getResults().getCardExchFlag();
                        // "02" is stored as cardChanged and restarts the countdown from a full 400
                        // s. Any other value, including null, stores "01" and leaves the timer as
                        // it is.
                        if ("02".equals(cardExchFlag)) {
                            SharedPreferenceUtils.saveData(mContext, "cardChanged", "02");
                            timer.cancel();
                            timer.start();
                        } else {
                            SharedPreferenceUtils.saveData(mContext, "cardChanged", "01");
                        }
                        // An empty array gives an empty banner.
                        com.alibaba.fastjson.JSONArray jsonArray = JSONArray.parseArray(img);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each array element's string form becomes one banner entry.
                            bannerList.add(jsonArray.get(i).toString());
                        }

                        playBanner(banner, bannerList);

                        // The live icon is only ever shown here, never hidden again by a later
                        // reply.
                        if ("01".equals(liveflag)) {
                            ivliveflag.setVisibility(View.VISIBLE);
                        }
                        JSONObject jsObj = JSON.parseObject(liveurl);
                        if (jsObj != null && jsObj.containsKey("rtmp")) {
                            rtmp = jsObj.getString("rtmp");
                        }

                        // Only the first video entry is used. With a null or empty array, video
                        // and videoType keep their earlier values, which start as "" and null.
                        com.alibaba.fastjson.JSONArray videoarray = JSONArray.parseArray(videourl);
                        if (videoarray != null && !videoarray.isEmpty()) {
                            com.alibaba.fastjson.JSONObject videoobj = (com.alibaba.fastjson.JSONObject) videoarray.get(0);
                            video = videoobj.getString("url");
                            videoType = videoobj.getString("videoType");
                        }

                        // Only the icon changes; whether a tap opens chat still depends on
                        // mTargetId.
                        if (serviceNum == 0) {
                            ivcontact.setBackgroundResource(R.mipmap.icon_company_detail_nocontact);
                        }


                    }

                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

                    }


                });
    }

    private void playBanner(Banner vbbanner, List<String> beans) {

        // The adapter is replaced on every call with the current list, and the banner is tied to
        // this activity's lifecycle through the observer.
        vbbanner
                .setAdapter(new ImageBannerAdapter(beans),true)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(this));

    }

    /**
     * Runs for up to 400000 ms, ticking every 5000 ms, so at most 80 ticks per run. Each tick adds
     * 5 to cardTime in shared preferences, so the count carries over runs and activity instances
     * and is never reset in this class. Starting from 0, tick 61 stores 305, which is over 300,
     * and opens the dialog; if the stored value is already over 300, the first tick opens it.
     * onFinish does nothing, so a run that ends short of the threshold leaves the count where it
     * stopped.
     */
    private CountDownTimer timer = new CountDownTimer(400000,5000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int cardTime = (int) SharedPreferenceUtils.getData(mContext, "cardTime", 0)+5;
            SharedPreferenceUtils.saveData(mContext, "cardTime", cardTime);
            if(cardTime>300){
                showDialogExchangeCard();
                cancel();
            }
        }

        @Override
        public void onFinish() {

        }

    };

    private void showDialogExchangeCard() {
        // A new dialog is made on each call and kept in the field, so changcard's callbacks
        // dismiss the most recent one.
        dialogExchangeCard = new DialogExchangeCard(this);
        dialogExchangeCard.setOnClickListener(new DialogExchangeCard.OnClickListener() {
            @Override
            public void onConfirm() {
                // Confirm does not dismiss the dialog itself; that waits for the changeCard reply.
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
     * Sends the exhibitor id and the card id read at creation as userCardId. On success the dialog
     * closes and the timer is cancelled, so the automatic prompt does not come back during this
     * run. A code error shows the server message and closes the dialog. A failure leaves the
     * dialog open.
     */
    private void  changcard(String exhibitId ,String usecardid){

        String timestamp = String.valueOf((new Date()).getTime());
        String data1 = "YOUR_APP_KEY" + "YOUR_SIGNATURE_SECRET" + timestamp;
        String secret = Util.SHA1(data1);
        JsonObject jData = new JsonObject();
        jData.addProperty("exhibitId", exhibitId);
        jData.addProperty("userCardId",usecardid);
        BaseRequest.getInstance().getApiService()
                .changeCard("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secret, "changeCard", jData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> t) {
                        LogUtil.e(t.getCode());
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
                        dialogExchangeCard.dismiss();
                        timer.cancel();
                    }

                    @Override
                    public void onCodeError(BaseResponse t) {
                        ToastUtils.show(t.getMessage());
                        dialogExchangeCard.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {

                    }


                });

    }
    private void gotoMall() {
        // Empty or null links stop here with a toast, without a dialog.
        if (TextUtils.isEmpty(mallLink)) {
            ToastUtils.show(getString(R.string.mall_link_empty));
            return;
        }
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle(getString(R.string.go_to_mall));
        commonDialog.setButtonText(getString(R.string.yes),
                getString(R.string.no));
        commonDialog.setOnClickListener(new DialogCleanCache.OnClickListener() {
            @Override
            public void onConfirm() {
                // The link is opened only after the user confirms, through
                // LinkJumpHelper.startLink; the dialog is dismissed right after.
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
