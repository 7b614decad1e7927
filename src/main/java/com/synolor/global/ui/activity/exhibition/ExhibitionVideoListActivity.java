/*
 * Fills the grid from a single signed request and opens an exhibition's detail page, through
 * ARouter, when a cell is tapped. The request body asks for page 1 with HttpConfig.LIMIT items.
 * The signature is a SHA-1 over fixed strings plus the current timestamp. The call runs on the IO
 * scheduler, and its result is handled on the main thread, where it replaces the list contents
 * that the adapter reads.
 */
package com.synolor.global.ui.activity.exhibition;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitionIndexAdapter;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.ui.view.TabBar;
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

/**
 * Shows exhibitions in a four-column grid, loaded in onCreate and on pull-to-refresh by
 * findExpoByType with an empty type id.
 */
public class ExhibitionVideoListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * The same list object is handed to the adapter, so it must be changed in place and never
     * reassigned, or the grid would keep showing the old list.
     */
    private List<RecExpo> exhibitionList = new ArrayList<>();
    ExhibitionIndexAdapter exhibitionIndexAdapter;
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibition_video_list_dark;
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
        // Tapping the current tab is ignored; other positions go to tabChange.
        tabBar.setOnTabChangeListener((view, pos) -> {
            if (pos == TabBar.TAB_EXHIBITION) {
                return;
            }
            tabChange(pos);
        });
        // initRecyclerView has to come before initListener, because initListener sets a callback
        // on the adapter that initRecyclerView creates.
        initRecyclerView();
        initRefreshLayout();
        // An empty type id is sent both for the first load and for every pull-to-refresh.
        findExpoByType("");
        initListener();
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
        // pos indexes exhibitionList, which is the list the adapter displays, so positions line
        // up. For example, pos 2 opens the third exhibition with its rowId as expoId.
        exhibitionIndexAdapter.setClickCallBack(pos -> {
            RecExpo recExpo = exhibitionList.get(pos);
            ARouter.getInstance().build("/app/exhibition_detail")
                    .withString("expoId",recExpo.getRowId())
                    .withString("name",recExpo.getName())
                    .withString("img",recExpo.getImg())
                    .navigation();
        });
    }

    private void initRecyclerView() {
        exhibitionIndexAdapter = new ExhibitionIndexAdapter(ExhibitionVideoListActivity.this, exhibitionList);

        // Four columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(exhibitionIndexAdapter);
        // 12 dp is converted to pixels for the device before it becomes the grid spacing.
        GridItemDecoration gridItemDecoration = new GridItemDecoration(DensityUtil.dp2px(mContext,12), false);
        mRecyclerView.addItemDecoration(gridItemDecoration);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Only pull-down refresh is offered; the load-more view is hidden and the delegate below
        // refuses to load more.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findExpoByType("");
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false tells the layout that no load-more was started.
                return false;
            }
        });
    }
    private void findExpoByType(String expoTypeId) {
        //签名：SHA1(密钥串+时间戳)

        long timeMillis = new Date().getTime();
        // The same millisecond timestamp goes into the hash and into the request, so the hash can
        // be computed again from the values sent.
        String timestamp = String.valueOf(timeMillis);

        //SHA加密
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);
        // The body is sent as a JSON string, with page fixed at 1, so at most HttpConfig.LIMIT
        // exhibitions are ever shown.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", 1);
        jsonObject.addProperty("limit",HttpConfig.LIMIT);
        jsonObject.addProperty("expoTypeId",expoTypeId);

        //发送请求
        BaseRequest.getInstance().getApiService()
                .findExpoByType("311032118","YOUR_APP_KEY",timestamp,sign,"findExpoByType",jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RecExpo>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<RecExpo>> response) {
                        LogUtil.e(response.getCode());
                        // Clearing and then adding replaces the old results instead of appending
                        // to them.
                        exhibitionList.clear();
                        List<RecExpo> results = response.getResults();
                        for (RecExpo recExpo : results) {
                            exhibitionList.add(recExpo);

                        }
                        exhibitionIndexAdapter.notifyDataSetChanged();
                        // The refresh spinner is stopped in all three outcomes, so it never keeps
                        // spinning after a response or a failure.
                        mRefreshLayout.endRefreshing();

                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // On an error code or a failure the list keeps its previous contents.
                        mRefreshLayout.endRefreshing();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean netWork) throws Exception {
                        mRefreshLayout.endRefreshing();
                    }
                });
    }
}
