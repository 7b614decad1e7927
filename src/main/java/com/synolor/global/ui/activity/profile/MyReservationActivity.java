/*
 * Lists the current user's appointments in a pull-to-refresh RecyclerView, fetched page by page
 * from the findUserBiznt API call. init sets up the refresh layout and adapter, then loads the
 * first page. Pulling down reloads from page 1, and load-more asks for the next page. The response
 * callbacks adjust the shared page counter and the list the adapter reads from. Tapping an
 * appointment opens the exhibitor detail screen for its exhibit id.
 */
package com.synolor.global.ui.activity.profile;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ReservationAdapter;
import com.synolor.global.bean.ReservationBean;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.manager.LoginManager;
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

public class MyReservationActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    ReservationAdapter reservationAdapter;
    private String userId;
    /**
     * Passed to the adapter in initRecyclerView, so it is changed in place, and
     * notifyDataSetChanged shows the result.
     */
    private List<ReservationBean> mDataList = new ArrayList<>();

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_refresh_recycler_view;
    }

    @Override
    protected void init() {
        // The base init runs first, so bound views are ready before the refresh layout and list
        // are set up. The first load comes last, once the adapter exists to show it.
        super.init();
        initData();
        initRefreshLayout();
        initRecyclerView();
        findUserBiznt(Mode.INIT);
    }

    private void initData() {
        // The user id is read once here, so every page request uses the id that was current when
        // the screen opened.
        userId = LoginManager.getInstance().getUserId();
        setTitle(getString(R.string.my_appointment));
    }

    private void initRefreshLayout() {
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The load-more footer is hidden, though the delegate below still answers load-more
        // requests.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findUserBiznt(Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                findUserBiznt(Mode.MORE);
                // Returning true tells the layout a load-more is under way. The response callbacks
                // end it with endLoadingMore.
                return true;
            }
        });
    }

    private void initRecyclerView() {
        reservationAdapter = new ReservationAdapter(this, mDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(reservationAdapter);
        reservationAdapter.setClickCallBack(new ReservationAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // position indexes mDataList directly, which lines up with the adapter's rows
                // because both use the same list.
                String exhibitId = mDataList.get(position).getExhibitId();
                ARouter.getInstance().build("/app/expo_exhibitor_detail").withString("exhibitId", exhibitId).navigation();
            }
        });

    }

    private void findUserBiznt(Mode mode) {
        // INIT and REFRESH restart at page 1. MORE advances page before the request, so on page 3
        // a load-more asks for page 4.
        if (mode == Mode.INIT || mode == Mode.REFRESH)
            page = 1;
        else
            ++page;

        // Milliseconds since the epoch, sent as its own argument and inside the signature, so both
        // carry the same value.
        String timestamp = String.valueOf(new Date().getTime());
        // request signature: SHA-1 of app code + app secret + timestamp
        String sign = Util.SHA1("YOUR_APP_CODE" + "YOUR_APP_SECRET" + timestamp);
        JsonObject jsonObject = new JsonObject();
        // The body asks for HttpConfig.LIMIT rows of the given page for this user.
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", HttpConfig.LIMIT);
        jsonObject.addProperty("userId", userId);

        BaseRequest.getInstance().getApiService()
                .findUserBiznt("YOUR_APP_ID", "YOUR_APP_CODE", timestamp, sign, "findUserBiznt", jsonObject.toString())
                .compose(IoMainTransformer.create(this))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ReservationBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ReservationBean>> response) {
                        List<ReservationBean> results = response.getResults();

                        // A first load or refresh replaces the list, while a load-more appends to
                        // it. Each path ends only the indicator it started.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            mDataList.clear();
                            mRefreshLayout.endRefreshing();
                        } else
                            mRefreshLayout.endLoadingMore();

                        for (ReservationBean it : results) {
                            mDataList.add(it);
                        }

                        // notifyDataSetChanged redraws every row, which covers both the replaced
                        // and the appended cases.
                        reservationAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Mode is not checked for the indicators, so both are ended whichever one
                        // was running.
                        if (mode == Mode.MORE)
                            --page;
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // A failed load-more steps page back. After a failed request for page 4
                        // the counter is 3 again, and the next load-more retries page 4.
                        if (mode == Mode.MORE)
                            --page;
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    @Override
    protected boolean hasToolBar() {
        // Always shows the toolbar, on tablets too, so the title set in initData is visible.
        return true;
    }
}
