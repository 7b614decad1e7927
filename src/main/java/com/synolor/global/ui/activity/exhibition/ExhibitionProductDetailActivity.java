/*
 * Shows one exhibition product. onCreate reads the productId extra and calls findProductById,
 * whose success callback fills the fields and views for the product's name, type, exhibitor,
 * banner images, optional banner video, collect state and detail body, then starts two statistics
 * calls. Every server call is signed the same way: a millisecond timestamp, a SHA-1 of the secret
 * joined to that timestamp, the app id and key, a txcode naming the operation, and a JSON body.
 * Each call runs on the io scheduler and delivers its callbacks on the main thread. Collecting,
 * contacting service, buying, sharing and playing video all read the fields that load stored. Pads
 * get no toolbar, a view-count call and a collect button; phones get a square top area, a share
 * menu and a collect icon.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ImageBannerAdapter;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.bean.WechatShareBean;
import com.synolor.global.helper.LinkJumpHelper;
import com.synolor.global.helper.Play3dVideoHelper;
import com.synolor.global.helper.WebViewHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.dialog.CommonDialog;
import com.synolor.global.ui.dialog.DialogCleanCache;
import com.synolor.global.ui.dialog.DialogShareWechat;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself is the banner's click listener, registered in playBanner, so taps on banner
 * pages arrive in OnBannerClick.
 */
public class ExhibitionProductDetailActivity extends BaseActivity implements OnBannerListener {
    @BindView(R.id.tv_product_name)
    TextView productName;
    @BindView(R.id.tv_watches)
    TextView tvWatchesNum;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rl_buy)
    RelativeLayout rlBuy;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_playvideo)
    ImageView ivPlayVideo;
    @BindView(R.id.iv_image_detail)
    ImageView ivdetail;
    @BindView(R.id.tv_product_detail)
    TextView productdetail;
    @BindView(R.id.btn_like)
    Button btnlike;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.im_watch)
    ImageView iwatch;
    @BindView(R.id.tv_contact_service)
    TextView tvContactService;
    @BindView(R.id.tv_product_type)
    TextView tvProductType;
    @BindView(R.id.tv_ehibitor_name)
    TextView tvEhibitorName;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tabBar)
    TabBar tabBar;

    /**
     * Read from LoginManager once in initData; it is the user id sent by like, unlike and watches
     * and placed in the share link.
     */
    private String userId;
    private String productId;
    /**
     * Set only by parseBannerVideo. While it is empty, the play icon stays hidden and taps on
     * banner page 0 do nothing.
     */
    private String bannerVideoUrl;
    /**
     * Compared against "2D" and "3D" in playVideo; any other value makes playVideo do nothing.
     */
    private String bannerVideoType;
    private String productLink;

    /**
     * Raw image field of the product, parsed as a JSON array of image address strings in
     * showBannerView.
     */
    private String img;

    /**
     * Banner image addresses. It is refilled only when img holds at least one entry, and
     * shareWecat takes its first element as the share thumbnail.
     */
    private List<String> productpicList = new ArrayList();
    /**
     * Detail text from the server. showCommonDetailView treats it as a JSON array of image
     * addresses, or as plain text when it does not parse that way.
     */
    private String detail;

    private String exhibitName;
    private String serviceName;
    private String exhibitId;
    private String logo;
    private DialogShareWechat mShareDialog;
    private ExhibitProduct mExhibitProduct;
    /**
     * Local collect state. collectProduct flips it before the request, and the failure callbacks
     * of like and unlike set it back.
     */
    private boolean isCollected;
    /**
     * Only "01" counts as collected; any other value, null included, shows the uncollected state.
     */
    private String collectFlag;
    /**
     * The product's row id. It, not productId, is sent as collectIds when collecting or
     * uncollecting.
     */
    private String collectId;
    /**
     * When non-empty, the detail area is replaced by a WebView that loads this value instead of
     * showing detail.
     */
    private String editor;
    private WebView webView;

    @Override
    protected boolean hasToolBar() {
        // Phones get the base toolbar, which setToolBar then fills with a title and share menu;
        // pads get none.
        return !App.isPad();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-selects the exhibition tab when an existing instance is brought back with a new
        // intent.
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
        // The view fields are used here without a findViewById in this class, so they must already
        // be bound by the time super.onCreate returns.
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        // Selecting the exhibition tab again is ignored; only a different tab index is passed to
        // tabChange.
        tabBar.setOnTabChangeListener((view, index) -> {
            if (index != TabBar.TAB_EXHIBITION) {
                tabChange(index);
            }
        });
        // initvalue starts the product request, while initListener only wires views. The order is
        // safe because the response arrives later on the main thread.
        initvalue();
        initListener();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_product_detail_dark;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initvalue() {
        setToolBar();
        // Must run after the layout is inflated, since it resizes rlTop.
        setTopLayoutHeight();
        initData();
    }

    private void initData() {
        userId = LoginManager.getInstance().getUserId();
        Intent intent = getIntent();
        productId = intent.getStringExtra("productId");
        LogUtil.d("userId==" + userId);
        LogUtil.d("productId==" + productId);
        findProductById(productId);
        // The view count is fetched only on pads, so on phones tvWatchesNum keeps its layout text.
        if (App.isPad()) {
            watches(userId, productId);
        }
    }

    private void setToolBar() {
        if (App.isPad()) {
            return;
        }

        setTitle(R.string.exhibit_details);
        addDivider();
        setMenuDrawableRes(R.drawable.share);
        // The share menu reads mExhibitProduct, so tapping it before the product loads shows a
        // toast from shareWecat instead of sharing.
        setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
    }

    private void showShareDialog() {
        // The dialog and its listener are built once and reused on later taps.
        if (mShareDialog == null) {
            mShareDialog = new DialogShareWechat(this);
            mShareDialog.setOnShareListener(new DialogShareWechat.OnShareListener() {
                @Override
                public void onClickShare(boolean isFriend) {
                    shareWecat(isFriend);
                }
            });
        }
        mShareDialog.show();
    }

    private void setTopLayoutHeight() {
        if (App.isPad()) {
            return;
        }
        // Makes the top image area square: on a 1080-pixel-wide screen, rlTop becomes 1080 pixels
        // tall.
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = rlTop.getLayoutParams();
        // The cast requires rlTop's parent in the phone layout to be a LinearLayout; any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        params.height = deviceWidth;
        rlTop.setLayoutParams(params);
    }

    private void getServiceId(String exhibitId) {
        // The timestamp is sent with the request and also hashed into secretKey, so both must come
        // from this same value.
        String timestamp = String.valueOf(new Date().getTime());
        String secretKey = Util.SHA1("YOUR_APP_SECRET" + timestamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("exhibitId", exhibitId);
        BaseRequest.getInstance().getApiService().getServiceId

                ("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secretKey, "getServiceId", jsonObject.toString()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                LogUtil.e(response.getCode());
                // An empty service result greys the contact button's background, but the button
                // stays visible and clickable.
                serviceName = response.getResults();
                if (TextUtils.isEmpty(serviceName)) {
                    tvContactService.setBackgroundColor(getResources().getColor(R.color.new_gray_bg));
                }
            }

            @Override
            public void onCodeError(BaseResponse response) {

            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkConnected) throws Exception {

            }
        });
    }

    /**
     * Fire-and-forget record that this user opened this product of this exhibitor; all three of
     * its callbacks are empty.
     */
    public void getDataStatistics(String productId, String exhibitId) {
        String timestamp = String.valueOf(new Date().getTime());
        String secretKey = Util.SHA1("YOUR_APP_SECRET" + timestamp);
        JsonObject jsonObject = new JsonObject();
        // The user id is read from LoginManager again here rather than taken from the userId
        // field.
        jsonObject.addProperty("userId", LoginManager.getInstance().getUserId());
        jsonObject.addProperty("commodityId", productId);
        jsonObject.addProperty("exhibitionId", exhibitId);
        BaseRequest.getInstance().getApiService().getDataStatistics
                ("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, secretKey, "getDataStatistics", jsonObject.toString()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {

            }

            @Override
            public void onCodeError(BaseResponse response) {

            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkConnected) throws Exception {

            }
        });
    }

    public void findProductById(String productId) {
        String timestamp = String.valueOf(new Date().getTime());
        String secretKey = Util.SHA1("YOUR_APP_SECRET" + timestamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", LoginManager.getInstance().getUserId());
        jsonObject.addProperty("productId", productId);
        BaseRequest.getInstance().getApiService().findProductById("YOUR_APP_ID", "YOUR_APP_KEY",
                timestamp, secretKey, "findProductById", jsonObject.toString()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ExhibitProduct>() {
            @Override
            public void onSuccess(BaseResponse<ExhibitProduct> response) {
                // Only code "0" fills the screen. Any other code, and every error or failure
                // callback, leaves the views at their layout defaults and mExhibitProduct null.
                if ("0".equals(response.getCode())) {
                    mExhibitProduct = response.getResults();
                    // An empty mall link hides the buy row, so buyProduct is reached only when a
                    // link exists.
                    productLink = mExhibitProduct.getMallLink();
                    rlBuy.setVisibility(TextUtils.isEmpty(productLink) ? View.GONE : View.VISIBLE);
                    productName.setText(mExhibitProduct.getName());
                    tvProductType.setText(mExhibitProduct.getPdctTypeName());
                    img = mExhibitProduct.getImg();
                    collectFlag = mExhibitProduct.getCollectFlag();
                    collectId = mExhibitProduct.getRow_id();
                    detail = mExhibitProduct.getDetailInfo();
                    editor = mExhibitProduct.getEditor();

                    // exhibitId must be set before getDataStatistics and before the
                    // exhibitor-home, contact and share actions, all of which read it.
                    exhibitId = mExhibitProduct.getExhibitingId();
                    LogUtil.d("exhibitId==" + exhibitId);
                    getDataStatistics(productId, exhibitId);

                    exhibitName = mExhibitProduct.getExhibitingName();
                    tvEhibitorName.setText(exhibitName);

                    // serviceName from the product overrides anything getServiceId stored. Its
                    // null check in contactService decides between navigation and a toast.
                    serviceName = mExhibitProduct.getServiceName();
                    logo = mExhibitProduct.getLogo();
                    String video = mExhibitProduct.getVideo();

                    // Parsing the video first lets the play icon appear before the banner is
                    // built.
                    parseBannerVideo(video);

                    // showBannerView, showCollectView and showProductDetail each read fields
                    // assigned just above (img, collectFlag, editor and detail), so they must stay
                    // after those assignments.
                    showBannerView();
                    // A null flag from the server shows the uncollected state.
                    showCollectView();

                    // Visibility is tested against the raw server value: an empty or null name
                    // hides the contact button.
                    tvContactService.setVisibility(TextUtils.isEmpty(mExhibitProduct.getServiceName()) ? View.GONE : View.VISIBLE);

                    postExhibitsStatistics();

                    showProductDetail();
                }
            }

            @Override
            public void onCodeError(BaseResponse response) {

            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkConnected) throws Exception {

            }
        });
    }

    /**
     * Sends a view record for the current productId; its result is ignored by all three callbacks.
     */
    public void postExhibitsStatistics() {
        String timestamp = String.valueOf(new Date().getTime());
        String secretKey = Util.SHA1("YOUR_APP_SECRET" + timestamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", LoginManager.getInstance().getUserId());
        jsonObject.addProperty("productId", productId);
        // Its own txcode: "findProductById" here fetched the product again and counted no view.
        BaseRequest.getInstance().getApiService().postExhibitsStatistics("YOUR_APP_ID", "YOUR_APP_KEY",
                timestamp, secretKey, "postExhibitsStatistics", jsonObject.toString()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {

            }

            @Override
            public void onCodeError(BaseResponse response) {

            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkConnected) throws Exception {

            }
        });
    }

    private void parseBannerVideo(String json) {
        if (!TextUtils.isEmpty(json)) {
            // Only the first array element is used. For example, [{"url":"u","videoType":"3D"}]
            // sets bannerVideoUrl to u and bannerVideoType to 3D, and later elements are skipped.
            JSONArray jsonArray = JSONArray.parseArray(json);
            if (jsonArray != null && jsonArray.size() > 0) {
                JSONObject object = (JSONObject) jsonArray.get(0);
                bannerVideoUrl = object.getString("url");
                LogUtil.d("bannerVideoUrl---" + bannerVideoUrl);
                bannerVideoType = object.getString("videoType");
                // The icon is only ever made visible here; onPageSelected hides it on pages other
                // than 0.
                ivPlayVideo.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showBannerView() {
        JSONArray araays = JSONArray.parseArray(img);
        // An empty array keeps productpicList as it was, and the banner is still rebuilt from it.
        if (araays.size() > 0) {
            productpicList.clear();
            for (int i = 0; i < araays.size(); i++) {
                String addr = (String) araays.get(i);
                productpicList.add(addr);
            }
        }
        playBanner(productpicList);
    }

    private void showProductDetail() {
        // A non-empty editor value wins over detail; detail is used only when editor is empty.
        if (TextUtils.isEmpty(editor)) {
            showCommonDetailView();
        } else {
            showWebView();
        }
    }

    private void showCollectView() {
        // Recomputes isCollected from the server flag, so a reload resets any local toggle.
        isCollected = "01".equals(collectFlag);
        showCollectView(isCollected);
    }

    /**
     * Pads style btnlike as the collect control and phones use tvCollect with ivCollect. Both
     * branches set text along with a colour, background or icon, so each state fully overwrites
     * the other.
     */
    private void showCollectView(boolean isCollected) {
        if (App.isPad()) {
            if (isCollected) {
                btnlike.setTextColor(Color.WHITE);
                btnlike.setText(getString(R.string.collected));
                btnlike.setBackgroundResource(R.drawable.botton_shape);

            } else {
                btnlike.setText(getString(R.string.collect));
                btnlike.setTextColor(getResources().getColorStateList(R.color.title_dark));
                btnlike.setBackgroundResource(R.drawable.botton_shape_cancel_dark);
            }
        } else {

            if (isCollected) {
                tvCollect.setText(getString(R.string.collected));
                ivCollect.setImageResource(R.mipmap.collect_sel);
            } else {
                tvCollect.setText(getString(R.string.collect));
                ivCollect.setImageResource(R.mipmap.collect_nor);
            }
        }
    }

    private void showWebView() {
        // Hides the plain detail block so that only the web content shows.
        findViewById(R.id.rl_product_detail).setVisibility(View.GONE);
        webView = findViewById(R.id.web_view);
        webView.setVisibility(View.VISIBLE);
        WebViewHelper helper = new WebViewHelper(webView);
        helper.loadEditor(editor);
    }

    private void showCommonDetailView() {
        try {
            // Three outcomes: a non-empty JSON array loads its first entry as an image, an empty
            // array shows nothing, and anything else, such as plain text or a JSON object whose
            // cast fails, falls to the catch. For example, a detail of Made of steel fails to
            // parse and is shown as text.
            JSONArray jsonArray = (JSONArray) JSONObject.parse(detail);
            if (jsonArray.size() > 0) {
                String demo = jsonArray.getString(0);
                returnBitMap(demo);
            }
        } catch (Exception e) {
            productdetail.setText(detail);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener((view) -> finish());

        ivPlayVideo.setOnClickListener((view) -> playVideo());

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With no video, the play icon visibility is left as is on every page change.
                if (!TextUtils.isEmpty(bannerVideoUrl)) {
                    // The video is tied to the first banner page, so the icon shows only at
                    // position 0.
                    ivPlayVideo.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void playBanner(List<String> productpic) {
        // Replaces the adapter each time, so calling this again shows the new list.
        banner.setAdapter(new ImageBannerAdapter(productpic), true)
                .addBannerLifecycleObserver(this)
                .setOnBannerListener(this)
                .setIndicator(new CircleIndicator(this));
    }

    /**
     * Marks the product collected. The view changes only on success; a code error or failure
     * restores isCollected to false to match the unchanged view.
     */
    private void like(String userid, String productid) {
        String timestamp = String.valueOf(new Date().getTime());
        String secretKey = Util.SHA1("YOUR_APP_SECRET" + timestamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userid);
        jsonObject.addProperty("flag", "02");
        jsonObject.addProperty("collectIds", productid);
        BaseRequest.getInstance().getApiService().collect("YOUR_APP_ID", "YOUR_APP_KEY",
                timestamp, secretKey, "collect", jsonObject.toString()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                showCollectView(true);
            }

            @Override
            public void onCodeError(BaseResponse response) {
                isCollected = false;
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkConnected) throws Exception {
                isCollected = false;
            }
        });
    }

    /**
     * Mirrors like using the cancelCollect operation. On success it shows the uncollected state;
     * on a code error or failure it restores isCollected to true.
     */
    private void unlike(String userid, String productid) {
        String timestamp = String.valueOf(new Date().getTime());
        String secretKey = Util.SHA1("YOUR_APP_SECRET" + timestamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userid);
        jsonObject.addProperty("flag", "02");
        jsonObject.addProperty("collectIds", productid);
        BaseRequest.getInstance().getApiService().cancelCollect("YOUR_APP_ID",
                "YOUR_APP_KEY", timestamp, secretKey, "cancelCollect", jsonObject.toString()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                showCollectView(false);
            }

            @Override
            public void onCodeError(BaseResponse response) {
                System.out.println(1);
                isCollected = true;
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkConnected) throws Exception {
                System.out.println(1);
                isCollected = true;
            }
        });
    }

    /**
     * Sends the view and puts the server's returned text into tvWatchesNum; it is called only on
     * pads.
     */
    private void watches(String userid, String productid) {
        String timestamp = String.valueOf(new Date().getTime());
        String secretKey = Util.SHA1("YOUR_APP_SECRET" + timestamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userid);
        jsonObject.addProperty("productId", productid);
        BaseRequest.getInstance().getApiService().viewCount("YOUR_APP_ID", "YOUR_APP_KEY",
                timestamp, secretKey, "viewCount", jsonObject.toString()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                tvWatchesNum.setText(response.getResults());
            }

            @Override
            public void onCodeError(BaseResponse response) {
            }

            @Override
            public void onFailure(Throwable throwable, boolean isNetWorkConnected) throws Exception {

            }
        });
    }

    /**
     * Receives the size that returnBitMap computed on its worker thread and applies it on the main
     * thread, where views may be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is handled, and the map must hold width, height and url, as
            // returnBitMap puts them.
            if (msg.what == 1) {
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                // The detail image gets an explicit pixel size, so its height follows the
                // picture's aspect ratio instead of the layout.
                RelativeLayout.LayoutParams ls = new RelativeLayout.LayoutParams(
                        Integer.parseInt(map.get("width").toString()), Integer.parseInt(map.get("height").toString()));
                ivdetail.setLayoutParams(ls);
                RequestOptions options = new RequestOptions();
                /**根据大小缓存*/
                Glide.with(mContext).load(map.get("url").toString()).apply(options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(ivdetail);
            }
        }
    };

    /**
     * 根据url获取bitmap
     *
     * @param url
     */
    public void returnBitMap(final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A malformed address ends the thread quietly, leaving the detail image empty.
                URL myFileUrl = null;
                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return;
                }

                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    // The whole picture is downloaded and decoded only to learn its dimensions;
                    // Glide loads the same address again in the handler.
                    conn = (HttpURLConnection) myFileUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    is = conn.getInputStream();
                    Bitmap bitmapYetu = BitmapFactory.decodeStream(is);
                    // Content that does not decode to a bitmap stops here; the finally block still
                    // closes the stream and disconnects.
                    if (bitmapYetu == null) {
                        return;
                    }
                    Map<String, Object> map = new HashMap<String, Object>();
                    Canvas canvas = new Canvas();
                    // Both caps are an eighth of the canvas's maximum bitmap size, kept to 5
                    // decimal places.
                    BigDecimal height = (new BigDecimal(canvas.getMaximumBitmapHeight()).divide(new BigDecimal(8), 5, BigDecimal.ROUND_HALF_UP));
                    BigDecimal width = (new BigDecimal(canvas.getMaximumBitmapWidth()).divide(new BigDecimal(8), 5, BigDecimal.ROUND_HALF_UP));
                    // Scales the picture's height to the view's width. For example, a view width
                    // of 1080 and a 540×2000 picture give 1080/540×2000 = 4000. If the canvas
                    // maximum were 8192, the cap would be 1024, so the height becomes 1024.
                    BigDecimal heightYetu = new BigDecimal(ivdetail.getWidth()).divide(new BigDecimal(bitmapYetu.getWidth()), 20, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(bitmapYetu.getHeight()));
                    if (heightYetu.intValue() > height.intValue()) {
                        map.put("height", height.intValue());
                    } else {
                        map.put("height", heightYetu.intValue());
                    }
                    // The width is capped the same way: in that example, a view width of 1080
                    // exceeds 1024, so 1024 is used.
                    if (ivdetail.getWidth() > width.intValue()) {
                        map.put("width", width.intValue());
                    } else {
                        map.put("width", ivdetail.getWidth());
                    }
                    map.put("url", url);
                    is.close();
                    Message msg = Message.obtain();
                    msg.obj = map;
                    msg.what = 1;
                    // Handing the map to handler moves the layout and Glide work back to the main
                    // thread.
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // The stream may already have been closed above; any exception from closing it
                    // again is ignored here.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    @OnClick({R.id.iv_back, R.id.tv_title, R.id.btn_like,
            R.id.tv_contact_service, R.id.rl_buy, R.id.rl_exhibitor_home, R.id.tv_ehibitor_name,
            R.id.rl_collect})
    public void onViewClicked(View view) {
        // The exhibitor row and exhibitor name share one action, as do the collect row and like
        // button, and the back icon and title.
        switch (view.getId()) {
            case R.id.rl_exhibitor_home:
            case R.id.tv_ehibitor_name:
                goExhibitorHome();
                break;
            case R.id.rl_collect:
            case R.id.btn_like:
                collectProduct();
                break;
            case R.id.tv_contact_service:
                contactService();
                break;
            case R.id.iv_back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.rl_buy:
                buyProduct(productLink);
                break;
            default:
                break;
        }
    }

    private void goExhibitorHome() {
        // exhibitId is null until findProductById succeeds, so an early tap navigates without it.
        ARouter.getInstance().build("/app/expo_exhibitor_detail").
                withString("exhibitId", exhibitId).navigation();
    }

    private void buyProduct(String productLink) {

        // A new dialog is built on each tap. The link opens only on confirm, and both buttons
        // dismiss the dialog.
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitle(getString(R.string.go_to_mall));
        commonDialog.setButtonText(getString(R.string.yes), getString(R.string.no));
        commonDialog.setOnClickListener(new DialogCleanCache.OnClickListener() {
            @Override
            public void onConfirm() {
                LinkJumpHelper.startLink(productLink);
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

    private void collectProduct() {
        // The state flips before the request so the matching call is chosen. The request's
        // callbacks then either update the view or restore the flag.
        isCollected = !isCollected;
        if (isCollected) {
            like(userId, collectId);
        } else {
            unlike(userId, collectId);
        }
    }

    @Override
    public void OnBannerClick(Object o, int position) {
        // A banner tap plays video only when a video exists and the tapped page is the first.
        if (!TextUtils.isEmpty(bannerVideoUrl)) {
            if (position == 0) {
                playVideo();
            }
        }
    }

    private void playVideo() {
        // 2D videos open the video route with the address. 3D videos go through Play3dVideoHelper
        // as a web play type with an empty third argument.
        if ("2D".equals(bannerVideoType)) {
            ARouter.getInstance().build("/app/video_play").
                    withString("video", bannerVideoUrl).navigation();
        } else if ("3D".equals(bannerVideoType)) {
            Play3dVideoHelper helpler = new Play3dVideoHelper(this);
            helpler.setVideoInfo("play_type_web", bannerVideoUrl, "");
            helpler.play3dVideo();
        }
    }

    /**
     * logo is read as a JSON array, and its first element, if any, is used only on the phone route.
     * Only a null serviceName shows the toast; an empty name still navigates.
     */
    private void contactService() {
        // The local logo shadows the field from here on, so the phone route receives the parsed
        // first entry or null.
        JSONArray object = JSONArray.parseArray(logo);
        String logo = (object != null && object.size() > 0 && object.get(0) != null) ? object.get(0).toString() : null;
        if (serviceName != null) {
            if (App.isPad()) {
                // The pad and phone routes take different keys: the pad uses exhibit with a
                // PRIVATE conversation type, the phone uses exhibitId and also passes the logo.
                ARouter.getInstance().build("/app/chat")
                        .withString("exhibit", exhibitId)
                        .withString("mtargetId", serviceName)
                        .withString("exhibitName", exhibitName)
                        .withString("conversationType", "PRIVATE")
                        .navigation();
            } else {
                ARouter.getInstance().build("/app/conversation").withString("exhibitId", exhibitId).
                        withString("mtargetId", serviceName).withString("exhibitorName", exhibitName)
                        .withString("exhibitorLogo", logo).navigation();
            }

        } else {
            Toast.makeText(this, R.string.product_no_service, Toast.LENGTH_SHORT).show();
        }
    }

    private void shareWecat(boolean isFriend) {
        // Sharing needs the loaded product, because the name and type below come from it.
        if (mExhibitProduct == null) {
            ToastUtils.show(getString(R.string.exhibit_empty_shared));
            return;
        }

        Intent intent = new Intent(this, WXEntryActivity.class);
        WechatShareBean bean = new WechatShareBean();
        // The shared page is keyed by productId, userId and exhibitId, so a null exhibitId or
        // userId ends up as text in the link.
        String webPageUrl = "https://www.expo-share.example/mobile/share/?exhibitId=" +
                productId + "&userId=" + userId + "&exhibitorId=" +
                exhibitId + "&type=exhibit";
        bean.setWebpageUrl(webPageUrl);
        String product = mExhibitProduct.getName();
        String title = getString(R.string.app_name) + "-" + product;
        String description = mExhibitProduct.getPdctTypeName() + "-" + product;
        bean.setTitle(title);
        bean.setDescription(description);
        // Relies on productpicList holding at least one image, which is true only after a product
        // whose img array was non-empty has loaded.
        bean.setImageUrl(productpicList.get(0));
        bean.setShareFriend(isFriend);
        Bundle extras = new Bundle();
        extras.putSerializable("wechatShare", bean);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // When App's activity list holds exactly one entry, the exhibition index route opens as
        // this screen closes.
        if (App.getListActivity().size() == 1) {
            ARouter.getInstance().build("/app/exhibition_index").navigation();
        }
    }

}
