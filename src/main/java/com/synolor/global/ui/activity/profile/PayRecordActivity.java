/*
 * Shows the signed-in user's payment records as a paged vertical list with pull-to-refresh and
 * load-more. init caches the user id, wires the refresh layout and the list, then requests the
 * first page. findPayOrder signs each request with a millisecond nonce and keeps the page counter.
 * It replaces mDataList on a first-page response and appends to it otherwise. On failure it rolls
 * the counter back for load-more and ends both refresh indicators.
 */
package com.synolor.global.ui.activity.profile;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.PayRecordAdapter;
import com.synolor.global.bean.PayRecordBean;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayRecordActivity extends BaseActivity {
    PayRecordAdapter payRecordAdapter;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;


    private String userId;
    /**
     * Shared with payRecordAdapter from initRecyclerView; it is only cleared or appended to, never
     * reassigned.
     */
    private List<PayRecordBean> mDataList = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        initData();
        initRefreshLayout();
        initRecyclerView();
        // Runs after initRecyclerView because its success callback notifies payRecordAdapter,
        // which must exist by then.
        findPayOrder(Mode.INIT);
    }

    private void initData() {
        // The user id is read once here and reused for every page request.
        userId =  LoginManager.getInstance().getUserId();
        setTitle(getString(R.string.payment_record));
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        // 设置下拉刷新和上拉加载更多的风格

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The footer loading view is hidden; load-more still calls the delegate, whose true return
        // keeps the layout loading until endLoadingMore is called.
        mRefreshLayout.setIsShowLoadingMoreView(false);

        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findPayOrder(Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                findPayOrder(Mode.MORE);
                return true;
            }
        });
    }

    private void initRecyclerView() {
        payRecordAdapter = new PayRecordAdapter(PayRecordActivity.this, mDataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(payRecordAdapter);
        payRecordAdapter.setClickCallBack(new PayRecordAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                PayRecordBean bean = mDataList.get(position);
            }
        });
    }

    private void findPayOrder(final Mode mode){

        // Page 1 for INIT and REFRESH, otherwise the next page; a failed MORE request later undoes
        // this increment.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        String nonce = String.valueOf(new Date().getTime());

        StringBuilder sb = new StringBuilder();
        sb.append("YOUR_API_KEY").append("YOUR_APP_SECRET").append(nonce);
        // Signed the same way as the wallet requests: Util.SHA1 over the constant strings and this
        // nonce, and both are sent with the call.
        String signValue = Util.SHA1(sb.toString());

        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("page", page);
        jsonParams.addProperty("limit", HttpConfig.LIMIT);
        jsonParams.addProperty("userId", userId);

        Observable<BaseResponse<List<PayRecordBean>>> observable = BaseRequest.getInstance().getApiService()
                .findPayOrder("YOUR_CLIENT_ID", "YOUR_API_KEY", nonce, signValue, "findPayOrder", jsonParams.toString());

        // The transformer is composed before subscribeOn and observeOn here; callbacks still
        // arrive on the main thread for the view updates.
        observable.compose(IoMainTransformer.create(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<PayRecordBean>>() {

                    @Override
                    public void onSuccess(BaseResponse<List<PayRecordBean>> baseResponse) {
                        List<PayRecordBean> results = baseResponse.getResults();
                        // A first-page response replaces the rows, while a load-more response is
                        // appended after the existing ones.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            mDataList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        for (PayRecordBean result : results) {
                            mDataList.add(result);
                        }
                        payRecordAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Both indicators are ended here whichever mode was active.
                        if (mode == Mode.MORE) {
                            // Example: if page 3 fails, page goes back to 2 and the next load-more
                            // requests 3 again.
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // Error codes get the same rollback and indicator handling as failures.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });

    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_refresh_recycler_view;
    }

    @Override
    protected boolean hasToolBar() {
        // The toolbar is always shown here, on tablets too.
        return true;
    }
}
