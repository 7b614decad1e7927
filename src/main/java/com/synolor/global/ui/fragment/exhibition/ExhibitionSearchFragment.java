/*
 * Shows the exhibition results of a text search as a five-column grid with pull-to-refresh. The
 * starting term comes from the fragment arguments and the user id from shared preferences, and
 * onCreateView sets up the list and listeners before sending the first request. The host
 * ExhibitionSearchActivity pushes new terms through its search listener, which stores the term in
 * search and reloads page one, so a later pull-to-refresh repeats the latest term.
 * searchexhibition fills exhibitionSearchList from the getHqyzExpoInfoList part of the response.
 * Tapping an item routes to the exhibition detail screen with that item's id, name and image.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.adapter.ExhibitionSearchAdapter;
import com.synolor.global.bean.ExhibitInfo;
import com.synolor.global.bean.ExhibitionSearch;
import com.synolor.global.bean.SearchAll;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.ui.activity.exhibition.ExhibitionSearchActivity;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.ProgressTransformer;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExhibitionSearchFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter shares exhibitionSearchList by reference, so changes to the list reach the grid
     * once notifyDataSetChanged runs.
     */
    ExhibitionSearchAdapter exhibitionSearchAdapter;
    private List<ExhibitionSearch> exhibitionSearchList = new ArrayList<>();
    View view;
    private String userId;
    /**
     * The current search term: first taken from the arguments, then replaced by each onSearch
     * call.
     */
    private String search;
    /**
     * Written only by the success callback of exhibitInfo, from the result's padType.
     */
    private String style;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, view);
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();  // 初始化刷新控件
        // The listeners are registered before the first request, so a search pushed by the host
        // activity is handled from the start.
        initListener();
        searchexhibition(userId, search, Mode.INIT);
        return view;
    }


    private void initListener() {
        //注册下拉刷新
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Refresh always sends the field search, which onSearch updates.
                searchexhibition(userId, search, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return true;
            }
        });

        //点击进入展会详情
        exhibitionSearchAdapter.setClickCallBack(new ExhibitionSearchAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // position indexes the same list the adapter displays, so it points to the tapped
                // exhibition.
                ExhibitionSearch exhibitionSearch = exhibitionSearchList.get(position);
                ARouter.getInstance()
                        .build("/app/exhibition_detail")
                        .withString("expoId", exhibitionSearch.getExpoId())
                        .withString("name", exhibitionSearch.getName())
                        .withString("img", exhibitionSearch.getImg())
                        .navigation();
            }
        });

        ((ExhibitionSearchActivity) getActivity()).setOnSearchExhibitionListener(new ExhibitionSearchActivity.SearchListener() {
            @Override
            public void onSearch(String searchText) {
                // The term is stored before the request so that later pull-to-refresh requests
                // send it too.
                search = searchText;
                searchexhibition(userId, searchText, Mode.REFRESH);
            }
        });
    }


    private void initValue() {
        Bundle bundle = getArguments();
        // The fragment must be created with arguments; without a bundle this call throws
        // NullPointerException.
        search = bundle.getString("search");
        userId = SharedPreferenceUtils.getData(getContext(), "userId", "").toString();
    }

    private void initExpoPositionRecyclerView() {
        exhibitionSearchAdapter = new ExhibitionSearchAdapter(getContext(), exhibitionSearchList);
        // Always five columns with 12dp spacing, whatever the device.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(exhibitionSearchAdapter);
        mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12f), false));
    }

    private void initRefreshLayout() {
        //绑定刷新控件
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);  //设置下拉刷新viewHolder
        // With the load-more footer hidden, only pull-to-refresh and host searches start requests
        // from this screen.
        mRefreshLayout.setIsShowLoadingMoreView(false);  //不显示上拉加载
    }

    @SuppressLint("CheckResult")
    private void searchexhibition(String userId, String search, Mode mode) {
        // The callers in this class pass only INIT or REFRESH, so each of their requests resets
        // page to 1.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }
        String dates = String.valueOf((new Date().getTime()));
        // Same signing scheme as the other requests: a SHA-1 digest over two constants plus the
        // millisecond timestamp, with that timestamp sent alongside.
        String rsaPrivateKey = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + dates;
        String newSecretKey = Util.SHA1(rsaPrivateKey);
        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        object.addProperty("limit", HttpConfig.LIMIT);
        object.addProperty("userId", userId);
        object.addProperty("info", search);
        BaseRequest.getInstance()
                .getApiService()
                .searchAllInfo("YOUR_APP_ID", "YOUR_APP_KEY",
                        dates, newSecretKey, "searchAllInfo", object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<SearchAll>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchAll> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        // On INIT or REFRESH the old results are cleared before the new ones are
                        // added, so an empty response leaves the grid empty.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitionSearchList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        // Only the exhibition list of the combined SearchAll result is used here.
                        for (ExhibitionSearch e : baseResponse.getResults().getHqyzExpoInfoList()) {
                            exhibitionSearchList.add(e);
                        }
                        exhibitionSearchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // A failed MORE request undoes its increment. Both end calls run because
                        // either state may be active.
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


    /**
     * Fetches one exhibit's details with the same signed request format and keeps only its padType
     * in style. Errors just end both refresh states.
     */
    private void exhibitInfo(String expositionId, String exhibitId, String userId) {
        String dates = String.valueOf((new Date().getTime()));
        String rsaPrivateKey = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + dates;
        String newSecretKey = Util.SHA1(rsaPrivateKey);
        JsonObject object = new JsonObject();
        object.addProperty("expositionId", expositionId);
        object.addProperty("exhibitId", exhibitId);
        object.addProperty("userId", userId);
        BaseRequest.getInstance()
                .getApiService()
                .exhibitInfo("YOUR_APP_ID", "YOUR_APP_KEY",
                        dates, newSecretKey, "exhibitInfo", object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ExhibitInfo>() {
                    @Override
                    public void onSuccess(BaseResponse<ExhibitInfo> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        ExhibitInfo exhibitInfo = baseResponse.getResults();
                        style = exhibitInfo.getPadType();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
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

}
