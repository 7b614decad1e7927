/*
 * Shows the signed-in user's wallet: avatar, nickname and balance at the top, with a paged list of
 * account detail rows below. init sets up the refresh layout and the list, then fills the header
 * and requests the balance. Only when that call succeeds with a body is the returned row id stored
 * as walletId and the first detail page requested, so the initial detail load waits for the
 * balance. Pull-to-refresh and load-more both go through findUserAccountDetails, which keeps the
 * page counter and mDataList in step with the server. Each request carries a millisecond nonce and
 * a SHA-1 signature built from it.
 */
package com.synolor.global.ui.activity.profile;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ConsumerDetailsAdapter;
import com.synolor.global.bean.WalletConsumerDetailInfo;
import com.synolor.global.bean.WalletInfo;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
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

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.iv_sculpture)
    ImageView ivPortrait;

    @BindView(R.id.tv_name)
    TextView tvname;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Handed to the adapter at construction and never reassigned; it is only cleared on a
     * successful first-page load or appended to, and each change is followed by
     * notifyDataSetChanged.
     */
    private List<WalletConsumerDetailInfo> mDataList = new ArrayList<>();
    private ConsumerDetailsAdapter mAdapter;
    /**
     * Row id of the account taken from the balance response; it is sent as accountId in every
     * detail request and is null until that response arrives.
     */
    private String walletId;

    @Override
    protected boolean hasToolBar() {
        // The toolbar is shown on phones only; on tablets (App.isPad true) it is left out.
        return !App.isPad();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void init() {
        super.init();
        initRefreshLayout();
        initRecyclerView();
        // initData runs last because its balance callback triggers the first detail load, which
        // needs the adapter and the refresh layout to be set up already.
        initData();
    }

    private void initData() {
        setTitle(getString(R.string.wallet));
        // Glide loads the avatar URL cropped to a circle and falls back to the app logo if loading
        // fails.
        String sculptureStr = LoginManager.getInstance().getUserSculpture();
        Glide.with(this)
                .load(sculptureStr)
                .error(R.mipmap.global_logo)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPortrait);
        tvname.setText(LoginManager.getInstance().getUserNickName());
        getWalletBalance();
    }

    private void getWalletBalance(){

        // The nonce is the current time in epoch milliseconds as a decimal string, so each request
        // gets a fresh value; the same string goes into both the signature and the request.
        String nonce = String.valueOf(new Date().getTime());

        StringBuilder sb = new StringBuilder();
        sb.append("YOUR_API_KEY").append("YOUR_APP_SECRET").append(nonce);
        // The signature is the Util.SHA1 digest of the two constant strings followed by the nonce,
        // so it only matches when the same nonce is sent alongside it.
        String signValue = Util.SHA1(sb.toString());

        JsonObject jsonParams = new JsonObject();
        jsonParams.addProperty("userId", LoginManager.getInstance().getUserId());
        Observable<BaseResponse<WalletInfo>> observable = BaseRequest.getInstance().getApiService()
                .findUserAccount("YOUR_CLIENT_ID", "YOUR_API_KEY", nonce, signValue, "findUserAccount", jsonParams.toString());

        // The network call runs on the IO scheduler and results are delivered on the main thread,
        // which the callbacks need because they write to views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WalletInfo>() {
                    @Override
                    public void onSuccess(BaseResponse<WalletInfo> baseResponse) {
                        // When the call fails or returns no WalletInfo, nothing happens: the
                        // balance text stays as laid out and the detail list is not loaded
                        // automatically.
                        if(baseResponse.isSuccess()){
                            WalletInfo walletInfo = baseResponse.getResults();
                            if(walletInfo != null){
                                String balance = walletInfo.getBalance();
                                tvBalance.setText(balance);

                                walletId = walletInfo.getRowId();
                                findUserAccountDetails(Mode.INIT);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {

                    }
                });
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        // 设置下拉刷新和上拉加载更多的风格

        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The loading-more footer view is hidden; load-more still reaches the delegate below.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findUserAccountDetails(Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                findUserAccountDetails(Mode.MORE);
                // Returning true tells the layout a load is in progress, so it stays in that state
                // until endLoadingMore is called from the request callbacks.
                return true;
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new ConsumerDetailsAdapter(this, mDataList);
        RecyclerView.LayoutManager layoutManager;
        // Tablets get a two-column grid with 12dp item spacing; phones get a single vertical list.
        if(App.isPad()){
            layoutManager = new GridLayoutManager(mContext, 2);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(mContext, 12), false));//左右间距表示
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            layoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(layoutManager);
        }

        mRecyclerView.setAdapter(mAdapter);
    }

    private void findUserAccountDetails(final Mode mode) {
        // INIT and REFRESH restart at page 1, and MORE asks for the next page. Example: after an
        // initial load page is 1, a load-more makes it 2, and a second load-more makes it 3.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        String nonce = String.valueOf(new Date().getTime());
        StringBuilder sb = new StringBuilder();
        sb.append("YOUR_API_KEY").append("YOUR_APP_SECRET").append(nonce);
        String signValue = Util.SHA1(sb.toString());

        JsonObject jsonParams = new JsonObject();
        //findUserAccount 根据用户iD查询用户的余额 获取该用户的 钱包ID
        //acountId - 货币ID - 获取方式 通过findUserAccount获取钱包ID
        jsonParams.addProperty("accountId", walletId);
        jsonParams.addProperty("userId", LoginManager.getInstance().getUserId());
        jsonParams.addProperty("page", page);
        jsonParams.addProperty("limit", HttpConfig.LIMIT);


        Observable<BaseResponse<List<WalletConsumerDetailInfo>>> observable = BaseRequest.getInstance().getApiService()
                .findUserAccountDetails("YOUR_CLIENT_ID", "YOUR_API_KEY", nonce, signValue, "findUserAccountDetails", jsonParams.toString());

        // Besides the schedulers, the stream passes through an IoMainTransformer built with this
        // activity before it is observed on the main thread.
        observable.subscribeOn(Schedulers.io())
                .compose(IoMainTransformer.create(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<WalletConsumerDetailInfo>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<WalletConsumerDetailInfo>> baseResponse) {
                        if(baseResponse.isSuccess()){
                            // The old rows are cleared only here, after a successful first-page
                            // response, so a failed refresh keeps what was on screen.
                            if (mode == Mode.INIT || mode == Mode.REFRESH) {
                                mDataList.clear();
                                mRefreshLayout.endRefreshing();
                            } else {
                                mRefreshLayout.endLoadingMore();
                            }
                            List<WalletConsumerDetailInfo> results = baseResponse.getResults();
                            for (WalletConsumerDetailInfo result : results) {
                                mDataList.add(result);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // The indicators are closed without checking the mode, so both are
                        // closed; whichever one is not active is left as it is.
                        if (mode == Mode.MORE) {
                            // Undoes the increment made before the request so that the next
                            // load-more asks for the same page again: if page 2 fails, page
                            // returns to 1 and the next attempt requests 2.
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // A server error code is handled like a network failure: page is rolled
                        // back for MORE and both indicators are ended.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    /**
     * The generated binding attaches this to the back row through a debounced listener; a click on
     * the back row finishes the activity.
     */
    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
