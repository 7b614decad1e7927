/*
 * Shows a paged grid of live broadcasts for one expo and opens the live player route when an item
 * is tapped. onCreateView binds the views, builds the adapter over liveBroadcastList, wires
 * pull-to-refresh and load-more, then sends the first request. Every request goes through
 * liveBroadcast, which sets the page counter from the mode, signs the call with a SHA1 checksum
 * and merges the results into the list on the main thread. The gesture callbacks and the response
 * observer share the list, the page counter and the refresh layout.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.adapter.LiveBroadCastAdapter;
import com.synolor.global.bean.LiveBroadcast;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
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

public class ExhibitionLiveFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The list handed to the adapter at construction. Init and refresh clear it and load-more
     * appends to it, so an adapter position indexes straight into it.
     */
    private List<LiveBroadcast> liveBroadcastList = new ArrayList<>();
    private String expoId;
    private Mode mode = Mode.INIT;
    LiveBroadCastAdapter liveBroadCastAdapter;
    /**
     * Holds the rtmp url of the last tapped item. It is reset before each parse, so an item
     * without the key sends an empty string rather than the previous item's url.
     */
    private String rtmp="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, view);
        // Order matters here. initValue must run before the first request so expoId is set.
        // initExpoPositionRecyclerView must run before initListener, which sets the click callback
        // on the adapter created there.
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();
        // The mode field is never reassigned, so this first call always runs in INIT mode and
        // requests page 1.
        liveBroadcast(expoId, mode);
        return view;
    }

    private void initValue() {
        // Requires the fragment to have arguments; with none this throws. If the "expoId" key is
        // absent, expoId is null.
        expoId = getArguments().getString("expoId");
    }
    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                liveBroadcast(expoId, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                liveBroadcast(expoId, Mode.MORE);
                // Returning true leaves the layout in its loading-more state until the observer
                // calls endLoadingMore.
                return true;
            }
        });

        liveBroadCastAdapter.setClickCallBack(new LiveBroadCastAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int p) {
                // The live url field holds a JSON object as text, and only its "rtmp" entry is
                // read from it.
                JSONObject obj = JSON.parseObject((String) liveBroadcastList.get(p).getLiveUrl());
                rtmp = "";
                if (obj.containsKey("rtmp")) {
                    rtmp = obj.getString("rtmp");
                }
                String chatRoomId=liveBroadcastList.get(p).getStreamname();
                String exhibitId=liveBroadcastList.get(p).getExhibitId();
                String exhibitName=liveBroadcastList.get(p).getExhibitName();
                LogUtil.d("rtmp=="+rtmp);
                // Passes the item's stream name as the chat room id, together with the rtmp url
                // and the exhibit id and name.
                ARouter.getInstance().build("/app/live2d").withString("liveurl", rtmp).withString("chatroomId", chatRoomId)
                        .withString("exhibitName", exhibitName).withString("exhibitId", exhibitId).navigation();

            }
        });
    }

    private void initExpoPositionRecyclerView() {
        liveBroadCastAdapter = new LiveBroadCastAdapter(getContext(), liveBroadcastList);
        // Tablets get 5 columns and phones get 2, both with a 12dp gap between cells.
        if (App.isPad()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));

        } else {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));

        }
        mRecyclerView.setAdapter(liveBroadCastAdapter);
    }

    private void initRefreshLayout() {
        // Passing true enables loading more, while the next line hides the load-more footer view.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    private void liveBroadcast(String expoId, Mode mode) {
        // Init and refresh restart at page 1, and load-more moves one page on. For example, after
        // init page is 1, and the first pull-up sends page 2.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }


        // This is the current time in milliseconds as a decimal string. The same string is sent
        // with the request and hashed into the checksum.
        String date = String.valueOf(new Date().getTime());
        // Checksum is SHA1 of app key + app secret + timestamp
        String checkSum = Util.SHA1("APP_KEY_PLACEHOLDER" + "APP_SECRET_PLACEHOLDER" + date);
        JsonObject jsonObject = new JsonObject();
        // Builds the body, for example {"page":2,"limit":…,"expoId":"…"}, with limit taken from
        // HttpConfig.LIMIT.
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", HttpConfig.LIMIT);
        jsonObject.addProperty("expoId", expoId);
        // The request runs on the io scheduler and the callbacks run on the main thread, so they
        // can touch the list and the views directly.
        BaseRequest.getInstance().getApiService()
                .liveBroadcast("APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER", date, checkSum, "liveBroadcast", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<LiveBroadcast>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<LiveBroadcast>> response) {
                        LogUtil.e(response.getCode());

                        // Init is treated like refresh: old rows are dropped and the refresh
                        // indicator is ended before the new page is added.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            liveBroadcastList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        for (LiveBroadcast exhibition : response.getResults()) {
                            liveBroadcastList.add(exhibition);
                        }

                        // The whole list is rebound because rows may have been both removed and
                        // added.
                        liveBroadCastAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Both the refresh and the load-more indicators are stopped whichever mode
                        // started the request.
                        if (mode == Mode.MORE) {
                            // Undoes the increment so the next pull-up asks for the same page
                            // again. For example, page 2 fails, the counter returns to 1, and the
                            // retry requests 2.
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();

                    }

                    @Override
                    public void onFailure(Throwable e, boolean yes) throws Exception {
                        // A transport failure is handled the same way as an error code: a
                        // load-more page is rolled back and both indicators stop.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });

    }
}
