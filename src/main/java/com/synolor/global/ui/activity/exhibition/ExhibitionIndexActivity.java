/*
 * Shows the exhibition tab's home screen: an ad banner, a four-cell grid of exhibition types and a
 * list of exhibitions, each filled by its own signed API request. onCreate sets up the views and
 * listeners and then calls initData, which sends all three requests. Pull-to-refresh and
 * onNewIntent call initData again, while onResume and AdapterRefreshEvent reload only the
 * exhibition list. Each success callback changes in place the list fields the adapters were built
 * on, then notifies the adapter. While the stored isFirstEnter flag is true, a privacy agreement
 * dialog is shown, and closing it leads to a check on whether notifications are enabled.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionIndexAdapter;
import com.synolor.global.adapter.ExpoTypeIndexAdapter;
import com.synolor.global.adapter.ImageBannerAdapter;
import com.synolor.global.bean.AndroidLink;
import com.synolor.global.bean.ExpoType;
import com.synolor.global.bean.PicBean;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.eventbus.AdapterRefreshEvent;
import com.synolor.global.eventbus.activityFinishEvent;
import com.synolor.global.helper.ExhibitionHelper;
import com.synolor.global.helper.UpdateAppHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.dialog.DialogAgreement;
import com.synolor.global.ui.dialog.DialogOpenNotification;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.ui.view.ScrollChangedScrollView;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implementing OnBannerListener lets playBanner register the activity itself, so banner taps
 * arrive in OnBannerClick with the tapped position.
 */
public class ExhibitionIndexActivity extends BaseActivity implements OnBannerListener {


    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.et_searchall)
    EditText etsearchall;
    @BindView(R.id.scrollview)
    ScrollChangedScrollView scrollview;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.layout_more)
    RelativeLayout layoutMore;
    @BindView(R.id.type_recyclerView)
    RecyclerView typeRecyclerView;
    @BindView(R.id.exhibition_recyclerView)
    RecyclerView exhibitionRecyclerView;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Raw banner items from the last successful banner response. OnBannerClick indexes it by the
     * tapped position, which maps back correctly because bannerList is built from it in the same
     * order.
     */
    private List<PicBean> mBannerDataList;

    /**
     * expoTypeList holds at most the first four types, matching the four-column grid.
     * expoTypeAllList keeps every type and is passed whole to the exhibition list page.
     */
    private List<ExpoType> expoTypeList  = new ArrayList<>();
    private List<ExpoType> expoTypeAllList  = new ArrayList<>();
    ExpoTypeIndexAdapter expoTypeIndexAdapter;

    private String userId;
    /**
     * Backing list shared with exhibitionIndexAdapter. It is cleared and refilled in place and
     * never replaced, so the adapter always sees the same instance.
     */
    private List<RecExpo> exhibitionList = new ArrayList<>();
    ExhibitionIndexAdapter exhibitionIndexAdapter;

    /**
     * Nothing in this class reassigns it, so every load that passes this value takes the INIT
     * branch, resets page to 1 and replaces the list.
     */
    private Mode mode = Mode.INIT;

    /**
     * Image values for the banner, one per banner item, rebuilt on each banner response.
     */
    List<String> bannerList = new ArrayList<>();
    /**
     * Called when an existing instance is brought back with a new intent instead of being
     * recreated, so it reselects this tab and reloads all three sections here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        initData();
    }

    /**
     * Runs each time the activity becomes visible again, so the bar shows this tab after the user
     * returns from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        tabBar.setSelect(TabBar.TAB_EXHIBITION);

    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity no longer receives
        // finish or refresh events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        tabBar.refresh();
        // Runs on every resume, including the first one right after onCreate, so the exhibition
        // list is requested both there and through initData.
        findAllExpo(mode);
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        // Taps on this activity's own tab are ignored. Any other position is passed to tabChange.
        tabBar.setOnTabChangeListener((view, position) -> {
            if (position != TabBar.TAB_EXHIBITION) {
                tabChange(position);
            }
        });
        // Registration is needed for the two @Subscribe handlers at the end of the class to
        // receive events.
        EventBus.getDefault().register(this);
        etsearchall.clearFocus();
        judgeFirstStartApp();
        new UpdateAppHelper(this).getUpdate();
        // Order matters: both adapters are created in the two init…RecyclerView calls before
        // initListener sets their click callbacks, and initData runs last so that responses find
        // the adapters in place.
        initTypeRecyclerView();
        initExhibitionRecyclerView();
        initRefreshLayout();
        initListener();
        initData();
    }

    private void judgeFirstStartApp() {
        // The flag defaults to true when absent, and this class never writes it, so the dialog
        // shows on every creation until some other code stores false.
        if ((Boolean) SharedPreferenceUtils.getData(ExhibitionIndexActivity.this, "isFirstEnter", true)) {
            showprivacy();
        }
    }

    private void showprivacy() {
        DialogAgreement agreement = new DialogAgreement(ExhibitionIndexActivity.this);
        agreement.show();
        // The notification check waits until the agreement dialog closes, so the two dialogs
        // appear one after the other rather than at the same time.
        agreement.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                requestNotificationPermission();
            }
        });
    }

    private void requestNotificationPermission() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(ExhibitionIndexActivity.this);
        // Reads the system-level setting for this app. If notifications are already on, nothing is
        // shown.
        boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();
        LogUtils.d("isEnabled===" + isEnabled);
        if(!isEnabled)
        showRequestNotificationDialog();
    }


    private void showRequestNotificationDialog() {
        new DialogOpenNotification(ExhibitionIndexActivity.this).show();
    }

    private void initData(){
        // The three requests are independent and their callbacks may arrive in any order. Only
        // findAllExpo ends the pull-to-refresh animation, so a refresh stops spinning when the
        // exhibition list arrives, whatever the other two are doing.
        expoTypeAll();
        searchExpoAdv();
        findAllExpo(mode);
    }

    @Override
    protected boolean hasStatusBar() {
        // The status bar is kept only on tablets. On phones the header overlays the banner, which
        // the scroll listener below depends on.
        return App.isPad();
    }

    private void initListener() {
        if(!App.isPad()) {
            scrollview.setScrollViewListener(new ScrollChangedScrollView.ScrollViewListener() {
                @Override
                public void onScrollChange(View scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The header turns theme blue once the scroll reaches 100 px above the
                    // banner's bottom edge, and transparent above that. For example, with a 500 px
                    // banner it switches at scrollY 400.
                    if (scrollY >= banner.getHeight() - 100) {
                        rlTop.setBackgroundResource(R.color.new_theme_blue);
                    } else {
                        rlTop.setBackgroundResource(R.color.transparent);
                    }
                }
            });
        }

        ExhibitionHelper exhibitionHelper = new ExhibitionHelper();
        exhibitionIndexAdapter.setClickCallBack(position -> {
            // The position indexes exhibitionList, the same list the adapter displays.
            exhibitionHelper.goExhibitionDetailPage(exhibitionList.get(position));
        });


        // Pulling down reruns initData. Returning false from the load-more callback declines
        // paging, matching the load-more view turned off in initRefreshLayout.
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
                                       @Override
                                       public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                                           initData();
                                       }

                                       @Override
                                       public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                                           return false;
                                       }
                                   }
        );

        expoTypeIndexAdapter.setClickCallBack(position -> {
            // Taps do nothing unless the user is logged in. The tapped type comes from the
            // four-item grid list, while the full type list is passed along with it.
            if (!LoginManager.getInstance().isLogin(this)) return;

            ExpoType expoType = expoTypeList.get(position);
            // The Serializable cast holds because the field is an ArrayList.
            ARouter.getInstance().build("/app/exhibition_list")
                    .withSerializable("expoTypeList", (Serializable) expoTypeAllList)
                    .withSerializable("expoType",expoType)
                    .navigation();
        });

        // The "more" row opens the same list page with the full type list but no preselected type.
        layoutMore.setOnClickListener(view -> {
            if (!LoginManager.getInstance().isLogin(this)) return;
            ARouter.getInstance().build("/app/exhibition_list")
                    .withSerializable("expoTypeList", (Serializable) expoTypeAllList)
                    .navigation();
        });

        // Turning off focus makes a tap on the search field reach the click handler instead of
        // raising the keyboard.
        etsearchall.setFocusable(false);
    }



    private void playBanner(List<String> bannerList) {
        // A new adapter is built on each call. The true flag turns on endless looping, and the
        // lifecycle observer ties autoplay to this activity's lifecycle.
        banner.setAdapter(new ImageBannerAdapter(bannerList), true)
                .addBannerLifecycleObserver(this)
                .setOnBannerListener(this)
                .setIndicator(new CircleIndicator(this));
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // A non-empty linking value wins and opens the ad page with it. Otherwise androidLink is
        // parsed as JSON into a route path and a map of string properties. The detail route goes
        // through ExhibitionHelper.findExpoById with the expoId property. Any other path is opened
        // directly with every property added as a string extra: for example, path /app/x with
        // property id set to "7" opens /app/x with extra id = "7". An empty path does nothing.
        PicBean bean = mBannerDataList.get(position);
        String adv = bean.getLinking();
        String androidLink = bean.getAndroidLink();
        if(!TextUtils.isEmpty(adv)) {
            ARouter.getInstance().build("/app/exhibition_adv").withString("adv", adv).navigation();
        }else if(!TextUtils.isEmpty(androidLink) ){
            Gson gson = new Gson();
            AndroidLink andoridLink = gson.fromJson(androidLink,AndroidLink.class);
            String path = andoridLink.getPath();
            if(TextUtils.isEmpty(path))return;
            Map<String,String> paramsMap = andoridLink.getProperty();
            if(path.equals("/app/exhibition_detail")){
                new ExhibitionHelper().findExpoById(paramsMap.get("expoId"),null,null,null);
            }else {
                Postcard postcard = ARouter.getInstance().build(path);
                if(paramsMap!=null && paramsMap.size()>0){
                    Set<String> keys =  paramsMap.keySet();
                    for(String key: keys) postcard.withString(key, paramsMap.get(key));
                }
                postcard.navigation();
            }
        }
    }


    private void initTypeRecyclerView() {
        expoTypeIndexAdapter = new ExpoTypeIndexAdapter(mContext, expoTypeList);
        // Four columns hold the four types kept in expoTypeList. The 20 dp gap is converted to
        // pixels for the item decoration.
        GridLayoutManager gridLayoutManager =new GridLayoutManager(mContext, 4);
        typeRecyclerView.setLayoutManager(gridLayoutManager);
        typeRecyclerView.setAdapter(expoTypeIndexAdapter);
        int spacingInPixels = DensityUtil.dp2px(mContext,20);
        typeRecyclerView.addItemDecoration(new GridItemDecoration(spacingInPixels, false));
    }

    private void initExhibitionRecyclerView() {
        exhibitionIndexAdapter = new ExhibitionIndexAdapter(this, exhibitionList);
        // Tablets get a four-column grid. Phones get a vertical list that cannot scroll by itself,
        // so the enclosing scroll view moves the whole page and nested scrolling is turned off.
        if(isPad()){
            GridLayoutManager gridLayoutManager =new GridLayoutManager(mContext, 4);
            exhibitionRecyclerView.setLayoutManager(gridLayoutManager);
            int spacingInPixels = DensityUtil.dp2px(mContext,12);
            exhibitionRecyclerView.addItemDecoration(new GridItemDecoration(spacingInPixels, false));
        }else {
            exhibitionRecyclerView.setHasFixedSize(true);
            exhibitionRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManage = new LinearLayoutManager(mContext) {
                @Override
                public boolean canScrollVertically() {
                    //禁止recycleView内部滑动
                    return false;
                }
            };
            layoutManage.setOrientation(OrientationHelper.VERTICAL);
            exhibitionRecyclerView.setLayoutManager(layoutManage);
        }
        exhibitionRecyclerView.setAdapter(exhibitionIndexAdapter);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);//关闭上拉加载
    }


    private void expoTypeAll() {
        // The millisecond timestamp goes out as CurTime and is also hashed into CheckNum, so each
        // request gets a fresh check value. The other three requests are signed the same way.
        String CurTime = String.valueOf(new Date().getTime());
        // request checksum: SHA-1 of the shared secret followed by the timestamp
        String CheckNum = Util.SHA1("YOUR_CHECKSUM_SECRET" + CurTime);
        LogUtil.d("CurTime=" + CurTime);
        LogUtil.d("CheckNum=" + CheckNum);
        // An empty JSON object is sent: the type list takes no filters.
        JsonObject jsonObject = new JsonObject();
        BaseRequest.getInstance().getApiService().expoTypeAll("YOUR_MASTER_KEY", "YOUR_APP_KEY", CurTime, CheckNum, "expoTypeAll",jsonObject.toString())
                .compose(IoMainTransformer.create(this)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExpoType>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExpoType>> response) {
                        LogUtil.e(response.getCode());
                        expoTypeList.clear();
                        expoTypeAllList.clear();
                        // Copies at most four types into the grid list and all of them into the
                        // full list. With six results, indexes 0–3 go to the grid and all six to
                        // expoTypeAllList; with two, both go into each list.
                        for (int i = 0; i < 4 && i < response.getResults().size(); i++) {
                            expoTypeList.add(response.getResults().get(i));
                        }
                        for (ExpoType expoType:response.getResults()){
                            expoTypeAllList.add(expoType);
                        }

                        // Only the grid has an adapter. expoTypeAllList is read when a tap opens
                        // the list page.
                        expoTypeIndexAdapter.notifyDataSetChanged();
                    }

                    // Error and failure leave both lists as they were, so the grid keeps its
                    // previous types.
                    @Override
                    public void onCodeError(BaseResponse response) {
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }
                });
    }

    /**
     * 获取推荐展览
     * */
    public void findRecoExpo(final Mode mode) {
        // INIT and REFRESH start again at page 1, and any other mode moves on one page.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        // This method reads the user id from stored preferences with an empty default, while
        // findAllExpo reads it from LoginManager. Either way it is sent only when non-empty.
        userId = (String) SharedPreferenceUtils.getData(this,"userId","");

        String CurTime = String.valueOf(new Date().getTime());
        String CheckNum = Util.SHA1("YOUR_CHECKSUM_SECRET" + CurTime);
        JsonObject jsonObject = new JsonObject();
        if(!TextUtils.isEmpty(userId))
        jsonObject.addProperty("userId", userId);

        BaseRequest.getInstance().getApiService().findRecoExpo("YOUR_MASTER_KEY", "YOUR_APP_KEY", CurTime, CheckNum,"findRecoExpo",jsonObject.toString())
                .compose(IoMainTransformer.create(this)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RecExpo>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RecExpo>> response) {
                        LogUtil.e(response.getCode());
                        // Initial and refresh loads replace the list and stop the refresh
                        // animation. Other modes append to it and stop the load-more animation.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitionList.clear();
                            mRefreshLayout.endRefreshing();
                        }else {
                            mRefreshLayout.endLoadingMore();
                        }

                        for (RecExpo expo:response.getResults()){
                            exhibitionList.add(expo);
                        }
                        exhibitionIndexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Both animations are stopped here because the mode that started the
                        // request is not checked in this branch.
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

    private void findAllExpo(final Mode mode) {
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        String CurTime = String.valueOf(new Date().getTime());
        String CheckNum = Util.SHA1("YOUR_CHECKSUM_SECRET" + CurTime);
        JsonObject jsonObject = new JsonObject();
        // The page number and HttpConfig.LIMIT ask the server for one page. The user id is added
        // only when logged in.
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", HttpConfig.LIMIT);
        userId = LoginManager.getInstance().getUserId();
        if(!TextUtils.isEmpty(userId))
            jsonObject.addProperty("userId", userId);

        BaseRequest.getInstance().getApiService().findExpoByType("YOUR_MASTER_KEY", "YOUR_APP_KEY", CurTime, CheckNum,"findExpoByType",jsonObject.toString())
                .compose(IoMainTransformer.create(this)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RecExpo>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<RecExpo>> response) {
                        LogUtil.e(response.getCode());
                        // Same replace-or-append rule as in findRecoExpo: INIT and REFRESH clear
                        // the list first, other modes add to the end.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitionList.clear();
                            mRefreshLayout.endRefreshing();
                        }else {
                            mRefreshLayout.endLoadingMore();
                        }
                        for (RecExpo expo:response.getResults()){
                            exhibitionList.add(expo);
                        }
                        exhibitionIndexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Undoes the increment for a failed MORE so that the next attempt asks for
                        // the same page again. For example, if page 3 fails, page goes back to 2,
                        // and the retry increments it to 3 again.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    private void searchExpoAdv() {
        // This request carries no JSON body, only the signing values and the method name.
        String CurTime = String.valueOf(new Date().getTime());
        String CheckNum = Util.SHA1("YOUR_CHECKSUM_SECRET" + CurTime);
        BaseRequest.getInstance().getApiService().searchExpoAdv("YOUR_MASTER_KEY", "YOUR_APP_KEY", CurTime, CheckNum,"searchExpoAdv")
                .compose(IoMainTransformer.create(this)).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PicBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<PicBean>> response) {
                        LogUtil.e(response.getCode());
                        // Cleared before the code check, so a response whose code is not "0"
                        // rebuilds the banner from an empty list.
                        bannerList.clear();
                        if("0".equals(response.getCode())){
                            mBannerDataList = response.getResults();
                            for(int i =0; i<mBannerDataList.size(); i++){
                                // Images are added in the same order as mBannerDataList so that a
                                // tapped banner position maps back to its item.
                                bannerList.add(mBannerDataList.get(i).getImg());
                            }
                        }
                        playBanner(bannerList);
                        exhibitionIndexAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        System.out.println(1);
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        System.out.println(1);
                    }
                });
    }


    /**
     * Finishes this activity whenever a finish event is posted. MAIN mode delivers it on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(activityFinishEvent event) {
        finish();
    }


    /**
     * Reloads only the exhibition list, using the current mode, when an adapter refresh event is
     * posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(AdapterRefreshEvent event) {
        findAllExpo(mode);
    }

    @OnClick({R.id.et_searchall, R.id.iv_searchall})
    public void onViewClicked(View view) {
        // The search field and the search icon both open the phone search page.
        switch (view.getId()) {
            case R.id.et_searchall:
                ARouter.getInstance().build("/app/phone_search").navigation();
                break;
            case R.id.iv_searchall:
                ARouter.getInstance().build("/app/phone_search").navigation();
                break;
        }
    }
}
