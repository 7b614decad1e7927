/*
 * Shows a paged grid of videos for one exhibit, fetched through a signed API call, and plays the
 * tapped video either with the 3D helper or through the routed "/app/video_play" screen. onCreate
 * reads the exhibit id and stored user id, builds the grid and pull-to-refresh layout, requests
 * the first page, then wires the listeners. exhibitVideo and the refresh callbacks share the page
 * counter. The first load and a pull-down reset it to 1 and replace the list, a load-more advances
 * it and appends, and a failed load-more steps it back. Each tap also reports a view count before
 * playback starts.
 */
package com.synolor.global.ui.activity.exhibition;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.AllVideoAdapter;
import com.synolor.global.bean.ExhibitVideo;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.helper.Play3dVideoHelper;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductVideoActivity extends BaseActivity {

    @BindView(R.id.tabBar)
    TabBar tabBar;
    /**
     * Passed to the adapter in initRecyclerView and changed in place by the request callbacks,
     * which then notify the adapter; click positions index into this same list.
     */
    private List<ExhibitVideo> exhibitVideoList = new ArrayList<>();
    AllVideoAdapter allVideoAdapter;
    private String exhibitId;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvtitle;

    private String userId, expodid;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Playback address of the last tapped video; reset to an empty string on every tap and filled
     * only when the item's JSON has a "url" key.
     */
    private String urls;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible again, so the exhibition tab is
        // re-highlighted after returning from another screen.
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tab is selected before the listener is attached, so this call cannot reach
        // tabChange; afterwards only taps on other tabs are handed to tabChange.
        tabBar.setSelect(TabBar.TAB_EXHIBITION);
        tabBar.setOnTabChangeListener((tabBar, position) -> {
            if (position != TabBar.TAB_EXHIBITION) {
                this.tabChange(position);
            }
        });
        // Order matters: initValue supplies exhibitId for the first request, and initRecyclerView
        // creates allVideoAdapter, which initListener and the request callbacks use.
        initValue();
        initRecyclerView();
        initRefreshLayout();
        exhibitVideo(exhibitId, Mode.INIT);
        initListener();
    }


    private void initListener() {
        ivBack.setOnClickListener(v -> finish());

        // The item's url field holds JSON. A videoType of "3D" goes to Play3dVideoHelper in web
        // play mode, and any other or missing type is routed to "/app/video_play" with the address
        // as the "video" extra. The null check covers a parse that yields no object.
        allVideoAdapter.setClickCallBack(position -> {
            ExhibitVideo exhibitVideo = exhibitVideoList.get(position);
            JSONObject jsonObject = JSON.parseObject(exhibitVideo.getUrl());
            String videoType = "";
            urls = "";
            if (jsonObject != null && jsonObject.containsKey("url")) {
                urls = jsonObject.getString("url");
                videoType = jsonObject.getString("videoType");
            }
            // The count is sent before playback starts, and its outcome never affects the screen.
            videoCount(userId, exhibitVideo.getProductId(), urls);
            if ("3D".equals(videoType)) {
                Play3dVideoHelper play3dVideoHelper = new Play3dVideoHelper(this);
                play3dVideoHelper.setVideoInfo("play_type_web", urls, "");
                play3dVideoHelper.play3dVideo();
            } else {
                ARouter.getInstance().build("/app/video_play").withString("video", urls).navigation();
            }
        });


        // A pull-down reloads page 1. Load-more returns true and leaves closing the loading state
        // to exhibitVideo's callbacks, which call endLoadingMore on every outcome.
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                exhibitVideo(exhibitId, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                exhibitVideo(exhibitId, Mode.MORE);
                return true;
            }
        });
    }

    private void initValue() {
        exhibitId = getIntent().getStringExtra("exhibitId");
        // Falls back to an empty string when no user id has been stored.
        userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
    }

    private void initRecyclerView() {
        allVideoAdapter = new AllVideoAdapter(this, exhibitVideoList);
        // Four columns on tablets and two on phones, with 12dp converted to pixels as the spacing
        // between cells.
        GridLayoutManager linearLayoutManager = App.isPad() ? new GridLayoutManager(mContext, 4) : new GridLayoutManager(mContext, 2);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(allVideoAdapter);
        mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(mContext, 12), false));
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder meiTuanRefreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(meiTuanRefreshViewHolder);
        // The holder is built with load-more enabled, while its footer loading view is hidden.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }


    /**
     * 获取数据
     */
    private void exhibitVideo(String id, final Mode mode) {
        // Example: after two load-mores the counter is 3; if that request fails it drops back to
        // 2, so the next load-more asks for page 3 again.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            ++page;
        }
        // The nonce is the current epoch time in milliseconds as a decimal string. The signature
        // is the SHA1 of a fixed prefix followed by that nonce, and both travel with the call.
        String nonce = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_SIGN_SECRET" + nonce);
        // The body is sent as a JSON string carrying the page number, the shared page size
        // HttpConfig.LIMIT and the exhibit id.
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("page", page);
        bodyJsonObject.addProperty("limit", HttpConfig.LIMIT);
        bodyJsonObject.addProperty("exhibitId", id);

        // The request runs on the IO scheduler and the callbacks on the main thread, which they
        // need because they touch the list, the adapter and the refresh layout.
        BaseRequest.getInstance().getApiService().exhibitVideo("YOUR_PARTNER_KEY", "YOUR_APP_KEY", nonce, signature, "exhibitVideo", bodyJsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExhibitVideo>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExhibitVideo>> result) {
                        LogUtil.e(result.getCode());
                        // A first or refreshed page replaces the list, a later page is appended,
                        // and the matching refresh or loading state is closed.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitVideoList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }

                        // An empty page appends nothing, and the adapter is still notified.
                        for (ExhibitVideo exhibitVideo : result.getResults()) {
                            exhibitVideoList.add(exhibitVideo);
                        }
                        allVideoAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse result) {
                        // On a server error code only load-more rolls the page back, since INIT
                        // and REFRESH already pinned it to 1.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            mRefreshLayout.endRefreshing();
                        } else {
                            --page;
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A transport failure is handled the same way as a server error code.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            mRefreshLayout.endRefreshing();
                        } else {
                            --page;
                            mRefreshLayout.endLoadingMore();
                        }
                    }
                });
    }


    /**
     * Reports that userId played productId's video at url, using the same nonce and signature
     * scheme; success is only logged, and errors are dropped.
     */
    private void videoCount(String userId, String productId, String url) {
        String nonce = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_SIGN_SECRET" + nonce);
        JsonObject bodyJsonObject = new JsonObject();
        bodyJsonObject.addProperty("userId", userId);
        bodyJsonObject.addProperty("productId", productId);
        bodyJsonObject.addProperty("url", url);

        BaseRequest.getInstance().getApiService().videoCount("YOUR_PARTNER_KEY", "YOUR_APP_KEY", nonce, signature, "videoCount", bodyJsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> result) {
                        LogUtil.e(result.getCode());
                    }

                    @Override
                    public void onCodeError(BaseResponse result) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    protected int provideRootLayout() {
        // This layout must contain the views bound in ProductVideoActivity_ViewBinding.
        return R.layout.activity_allvideo_dark;
    }
}
