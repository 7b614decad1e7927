/*
 * Shows a pull-to-refresh list of the signed-in user's exhibitions, fetched from the server with
 * "03" as the sign parameter. onCreateView binds the views, reads the user id from shared
 * preferences, builds the adapter and layout, and hooks the refresh and item-click callbacks
 * before making the first request. findMyExpo signs each call with a fresh timestamp and, on the
 * main thread, refills myAllExhibitionList, the same list object the adapter reads. Tapping a row
 * either shows a toast or routes to the exhibition screen with that row's expoId.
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

public class MyPaidExhibitionFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    View view;

    MyAllExhibitionAdapter myAllExhibitionAdapter;

    /**
     * Shared by the adapter and the request callbacks; it is only cleared and appended to, never
     * reassigned, so the adapter always sees the current rows.
     */
    private List<MyAllExhibition> myAllExhibitionList = new ArrayList<>();
    private String userId;
    /**
     * Sent unchanged as the "sign" request parameter; it is the only request value that differs
     * from MyProcessingExhibitionFragment.
     */
    private String sign = "03";
    /**
     * Stays INIT and is used only for the first load; pull-down refresh passes Mode.REFRESH
     * itself.
     */
    private Mode mode = Mode.INIT;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        // Binding must come first because every init step below uses mRefreshLayout or
        // mRecyclerView.
        ButterKnife.bind(this, view);

        initValue();
        // Must run before initListener, which sets the click callback on the adapter created here.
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

                // Pull-down reloads from page 1, and the success handler clears the list before
                // adding the new results.
                findMyExpo(userId, sign, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false starts no request, so pulling up never appends rows on this
                // screen.
                return false;
            }
        });

        myAllExhibitionAdapter.setClickCallBack(new MyAllExhibitionAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {

                // openStatus is checked before status, so a row that is both ended and removed
                // shows the ended toast.
                String openStatus = myAllExhibitionList.get(position).getOpenStatus();

                // The expo info is turned into a JSON string and parsed back so "status" and
                // "expoId" can be read by key; if "status" is absent it is null, the "03" check
                // fails and the row navigates.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(JSON.toJSONString(myAllExhibitionList.get(position).getHqyzExpoInfo()));
                String status = (String) jsonObject.get("status");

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
        // Falls back to an empty string when no id is stored, so the request then sends "" rather
        // than null.
        userId = SharedPreferenceUtils.getData(getActivity(), "userId", "").toString();
    }

    /**
     * recycleView初始化
     */
    private void initExpoPositionRecyclerView() {
        myAllExhibitionAdapter = new MyAllExhibitionAdapter(getContext(), myAllExhibitionList);
        RecyclerView.LayoutManager layoutManager;

        // Tablets get a 5-column grid with a 12dp gap between items; phones get a single vertical
        // list with no decoration.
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

        // INIT and REFRESH restart at page 1; any other mode moves one page on, for example from 1
        // to 2.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page += 1;
        }

        // Millisecond timestamp sent with the request and also hashed into the SHA-1 signature, so
        // every call carries a new signature.
        String time = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);

        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("sign", sign);
        params.addProperty("limit", HttpConfig.LIMIT);

        // The cast requires the host activity to be a BaseActivity, otherwise it throws
        // ClassCastException; because of observeOn, the callbacks below run on the main thread,
        // where they can change views and the list.
        BaseRequest.getInstance().getApiService()
                .findMyExpo("YOUR_APP_ID", "YOUR_APP_KEY", time, signature, "findMyExpo", params.toString())
                .compose(IoMainTransformer.<List<MyAllExhibition>>create((BaseActivity) getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyAllExhibition>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<MyAllExhibition>> myAllExhibitions) {
                        LogUtil.e(myAllExhibitions.getCode());

                        // The captured mode decides whether the results replace the list or are
                        // appended after it.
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
                        // Error paths end both refresh and load-more states because mode is not
                        // checked here, and the existing rows stay in place.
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
