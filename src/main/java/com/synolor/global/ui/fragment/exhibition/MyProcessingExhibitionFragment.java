/*
 * Shows the same pull-to-refresh exhibition list as the paid tab, but sends "04" as the sign
 * parameter. onCreateView inflates and binds the layout, loads the stored user id, creates the
 * adapter over myAllExhibitionList, and installs the refresh and click callbacks before the first
 * request. findMyExpo builds a signed request and, once it succeeds on the main thread, clears or
 * extends that shared list and notifies the adapter. A tapped row either shows a toast or opens
 * the exhibition screen for that row's expoId.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.MyAllExhibitionAdapter;
import com.synolor.global.bean.MyAllExhibition;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyProcessingExhibitionFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    MyAllExhibitionAdapter myAllExhibitionAdapter;

    /**
     * The adapter holds this exact list object, so it must be changed in place with clear and add
     * and never replaced.
     */
    private List<MyAllExhibition> myAllExhibitionList = new ArrayList<>();
    private String userId;
    /**
     * Only this value separates this tab's request from the paid tab's, where "03" is sent.
     */
    private String sign = "04";
    /**
     * Never changed; the initial fetch uses it, and refresh passes Mode.REFRESH directly.
     */
    private Mode mode = Mode.INIT;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Kept in a local variable; the bound views are reached through the fields ButterKnife
        // fills in next.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, view);

        initValue();
        // The adapter has to exist before initListener attaches its click callback.
        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();
        findMyExpo(userId, sign, mode);

        return view;
    }

    /**
     * 设置监听器
     */
    private void initListener() {

        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

                // Refresh starts again at page 1, and on success the old rows are dropped before
                // the new ones are added.
                findMyExpo(userId, sign, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // No request is made on pull-up, so this list only grows through refresh.
                return false;
            }
        });

        myAllExhibitionAdapter.setClickCallBack(new MyAllExhibitionAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {

                String openStatus = myAllExhibitionList.get(position).getOpenStatus();

                // Reading the expo info back as parsed JSON lets "status" and "expoId" be fetched
                // by name; a missing status is null, which fails the "03" test and falls through
                // to navigation.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(JSON.toJSONString(myAllExhibitionList.get(position).getHqyzExpoInfo()));
                String status = (String) jsonObject.get("status");

                // The end check comes first, so an ended row never reaches the removed check.
                if ("2".equals(openStatus)) { // 已结束
                    ToastUtils.show(getString(R.string.exhibition_ended));
                } else if ("03".equals(status)) { // 已下架
                    ToastUtils.show(getString(R.string.exhibition_removed));
                } else {
                    ARouter.getInstance().build("/app/exhibition_activity").withSerializable("expoId", (String) jsonObject.get("expoId")).navigation();
                }
            }
        });
    }

    /**
     * 初始化变量
     */
    private void initValue() {
        // Uses "" as the default, so toString never runs on null and an unknown user is sent as an
        // empty id.
        userId = SharedPreferenceUtils.getData(getActivity(), "userId", "").toString();
    }

    /**
     * recycleView初始化
     */
    private void initExpoPositionRecyclerView() {
        myAllExhibitionAdapter = new MyAllExhibitionAdapter(getContext(), myAllExhibitionList);
        RecyclerView.LayoutManager layoutManager;

        // Pads use five columns plus a 12dp grid spacing; other devices use a plain linear list.
        if (App.isPad()) {
            layoutManager = new GridLayoutManager(getContext(), 5);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));
        } else {
            layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
        }
        mRecyclerView.setAdapter(myAllExhibitionAdapter);
    }

    /**
     * 初始化刷新加载控件
     */
    private void initRefreshLayout() {

        // 为BGARefreshLayout 设置自定义的RefreshViewHolder
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // 是否显示上拉加载更多视图
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    /**
     * 请求后台接口，更新"我的展会"列表
     */
    private void findMyExpo(String userId, String sign, final Mode mode) {

        // Page resets to 1 for INIT or REFRESH, otherwise it goes up by one.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page += 1;
        }

        // The current time in milliseconds is both a header value and part of the hashed input,
        // tying each signature to its request time.
        String time = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);

        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("sign", sign);
        params.addProperty("limit", HttpConfig.LIMIT);

        // The host activity is cast to BaseActivity for the transformer; callbacks are delivered
        // on the main thread because of observeOn.
        BaseRequest.getInstance().getApiService()
                .findMyExpo("YOUR_APP_ID", "YOUR_APP_KEY", time, signature, "findMyExpo", params.toString())
                .compose(IoMainTransformer.<List<MyAllExhibition>>create((BaseActivity) getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyAllExhibition>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<MyAllExhibition>> myAllExhibitions) {
                        LogUtil.e(myAllExhibitions.getCode());

                        // INIT and REFRESH replace the rows and end the refresh animation; other
                        // modes append and end load-more.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            myAllExhibitionList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }

                        for (MyAllExhibition myAllExhibition : myAllExhibitions.getResults()) {
                            myAllExhibitionList.add(myAllExhibition);
                        }
                        myAllExhibitionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse myAllExhibitions) {
                        // Both indicators are stopped because the mode is unknown here; the list
                        // keeps whatever rows it had.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean networkConnected) throws Exception {
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }
}
