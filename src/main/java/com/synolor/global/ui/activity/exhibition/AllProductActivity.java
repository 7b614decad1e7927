/*
 * Shows the products of one exhibit in a paged grid with pull-to-refresh, and opens a product's
 * detail or the search screen on tap. onCreate reads exhibitId and expoId from the intent and the
 * user and card data from SharedPreferences, builds the grid and refresh layout, then loads page
 * one. A pull reloads page one and a load-more fetches the next page; both go through findProduct,
 * which fills the list the adapter shares. A countdown timer runs only when the stored cardChanged
 * value is "02". It adds elapsed seconds to a stored cardTime and offers a card-exchange dialog
 * once that total passes 300.
 */
package com.synolor.global.ui.activity.exhibition;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitProductSearchAdapter;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.ui.dialog.DialogExchangeCard;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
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
 * 展会全部产品
 */
public class AllProductActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    ExhibitProductSearchAdapter exhibitProductSearchAdapter;
    /**
     * The same list instance is given to the adapter, so the grid updates by changing this list
     * and calling notifyDataSetChanged; click positions index into it.
     */
    private List<ExhibitProduct> exhibitproductList = new ArrayList<>();
    private String exhibitId;
    private String expoId;
    @BindView(R.id.tabBar)
    TabBar tabBar;
    private String userId;
    DialogExchangeCard dialogExchangeCard;
    /**
     * rowId from the stored card JSON, or null if no object parses; sent as userCardId on
     * exchange.
     */
    private String cardid;

    private String liveurl = "";
    private String liveflag = "";
    private String videourl = "";
    private String rtmp = "";
    private String video = "";

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_allproduct_dark;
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
        // Tapping the exhibition tab again is ignored; any other tab goes to tabChange.
        tabBar.setOnTabChangeListener((oldIndex, index) -> {
            if (index != TabBar.TAB_EXHIBITION){
                this.tabChange(index);
            }
        });
        // Order matters: initValue sets exhibitId, expoId and userId before the first request, and
        // initRecyclerView creates the adapter that findProduct and initListener use.
        initValue();
        initRecyclerView();
        initRefreshLayout();
        findProduct(exhibitId, expoId, Mode.INIT);
        initListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown when the screen leaves the foreground, so onTick no longer adds to
        // cardTime.
        timer.cancel();
    }

    private void initListener() {
        ivBack.setOnClickListener(view -> finish());
        exhibitProductSearchAdapter.setClickCallBack(new ExhibitProductSearchAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                ExhibitProduct exhibitProduct = exhibitproductList.get(position);
                ARouter.getInstance().build("/app/exhibition_product_detail")
                        .withString("productId", exhibitProduct.getRow_id())
                        .navigation();
            }
        });
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findProduct(exhibitId, expoId, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true tells the layout a load has begun, so it waits for
                // endLoadingMore, which every findProduct callback reaches in this mode.
                findProduct(exhibitId, expoId, Mode.MORE);
                return true;
            }
        });

    }

    private void initValue() {
        exhibitId = getIntent().getStringExtra("exhibitId");
        expoId = getIntent().getStringExtra("expoId");
        userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        String cardinfo = (String) SharedPreferenceUtils.getData(mContext, "custCardInfo", "");
        //转化为json对象中获取card卡号
        JSONObject custCardInfo = (JSONObject) JSONObject.parse(cardinfo);
        cardid = custCardInfo == null ? null : (String) custCardInfo.get("rowId");
        String cardchange = (String) SharedPreferenceUtils.getData(mContext, "cardChanged", "");
        // The timer runs only when the stored cardChanged value equals "02"; any other value
        // leaves it idle.
        if ("02".equals(cardchange)) {
            timer.start();
        }
    }

    private void initRecyclerView() {
        exhibitProductSearchAdapter = new ExhibitProductSearchAdapter(AllProductActivity.this, exhibitproductList);
        GridLayoutManager gridLayoutManager;
        // Four columns on tablets, two on phones; the 12 dp gap is converted to pixels for the
        // screen density.
        if (App.isPad()) {
            gridLayoutManager = new GridLayoutManager(mContext, 4);
        } else {
            gridLayoutManager = new GridLayoutManager(mContext, 2);
        }
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(mContext, 12), false));
        mRecyclerView.setAdapter(exhibitProductSearchAdapter);
    }

    private void initRefreshLayout() {
        // The true flag turns on load-more pulls, which drive Mode.MORE; the load-more footer view
        // itself stays hidden.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    private void findProduct(final String exhibitId, String expoId, final Mode mode) {
        // INIT and REFRESH restart at page 1, while MORE advances the counter before sending:
        // after pages 1 and 2, a load-more asks for page 3.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }
        // The request carries this millisecond timestamp together with a SHA-1 of the fixed codes
        // plus the same timestamp, so each call gets its own sign.
        String timestamp = String.valueOf(new Date().getTime());
        StringBuilder sb = new StringBuilder();
        String signstr = sb.append("YOUR_USER_CODE")
                .append("YOUR_APP_KEY")
                .append("YOUR_APP_SECRET")
                .append(timestamp)
                .toString();

        String sign_ = Util.SHA1(signstr);
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("limit", HttpConfig.LIMIT);
        data.addProperty("expoId", expoId);
        data.addProperty("exhibitId", exhibitId);
        data.addProperty("userId", userId);
        String jsonStr = data.toString();

        BaseRequest.getInstance()
                .getApiService()
                .findProduct("YOUR_GROUP_CODE",
                        "YOUR_USER_CODE",
                        timestamp,
                        sign_,
                        "findProduct",
                        jsonStr
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExhibitProduct>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExhibitProduct>> result) {
                        LogUtil.e(result.getCode());
                        // A first load or refresh replaces the list and ends the refresh spinner;
                        // a load-more keeps the existing items and appends after them.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitproductList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        for (ExhibitProduct e : result.getResults()) {
                            exhibitproductList.add(e);
                        }

                        exhibitProductSearchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse result) {
                        System.out.println(1);
                        // A failed load-more undoes its increment, so the next try asks for the
                        // same page: at page 3 a failing load-more goes to 4 and back to 3.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        // Both indicators are ended, since either mode may have started one.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        System.out.println(1);
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();

                    }
                });
    }

    @OnClick(R.id.iv_searchall)
    public void onViewClicked(View view) {
        // Tablets open the exhibition search route and phones the phone search route.
        if (view.getId() == R.id.iv_searchall) {
            if (App.isPad()) {
                ARouter.getInstance()
                        .build("/app/exhibition_search").navigation();
            } else {
                ARouter.getInstance()
                        .build("/app/phone_search").navigation();
            }
        }
    }

    // TODO: 抽象超时弹框方法
    private CountDownTimer timer = new CountDownTimer(300 * 1000 + 100 * 1000, 5 * 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The timer runs at most 400 s, ticking every 5 s, and each tick adds 5 to the
            // persisted cardTime, so the count outlives this activity. A stored 298 becomes 303,
            // which is over 300, so the dialog shows and the timer stops. Starting from 0 it takes
            // 61 ticks, within the 80 the run allows.
            int lefttime = (int) SharedPreferenceUtils.getData(mContext, "cardTime", 0);
            int nowtime = lefttime + 5;
            SharedPreferenceUtils.saveData(mContext, "cardTime", nowtime);
            if (nowtime > 300) {
                showDialogExchangeCard();
                timer.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    private void showDialogExchangeCard() {
        // A new dialog is built on each call. Confirming requests the exchange with the current
        // exhibitId and cardid; exiting only dismisses.
        dialogExchangeCard = new DialogExchangeCard(AllProductActivity.this);
        dialogExchangeCard.setOnClickListener(new DialogExchangeCard.OnClickListener() {
            @Override
            public void onConfirm() {
                changcard(exhibitId, cardid);
            }

            @Override
            public void onExit() {
                dialogExchangeCard.dismiss();
            }
        });
        // Back press can also close it, without sending a request.
        dialogExchangeCard.setCancelable(true);
        dialogExchangeCard.show();
    }

    private void changcard(String exhibitId, String cardid) {
        String timestamp = String.valueOf(new Date().getTime());
        StringBuilder sb = new StringBuilder();
        String signstr = sb.append("YOUR_USER_CODE")
                .append("YOUR_APP_KEY")
                .append("YOUR_APP_SECRET")
                .append(timestamp)
                .toString();

        // Signed the same way as findProduct, with a fresh timestamp.
        String sign_ = Util.SHA1(signstr);
        JsonObject data = new JsonObject();
        data.addProperty("exhibitId", exhibitId);
        data.addProperty("userCardId", cardid);

        String jsonStr = data.toString();

        BaseRequest.getInstance()
                .getApiService()
                .changeCard("YOUR_GROUP_CODE",
                        "YOUR_USER_CODE",
                        timestamp,
                        sign_,
                        "changeCard",
                        jsonStr
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> result) {
                        LogUtil.e(result.getCode());
                        Toast.makeText(mContext, result.getMessage(), Toast.LENGTH_SHORT).show();
                        dialogExchangeCard.dismiss();
                        // On success the timer is cancelled too, so this instance does not offer
                        // the dialog again.
                        timer.cancel();
                    }

                    @Override
                    public void onCodeError(BaseResponse result) {
                        // A server error shows its message and closes the dialog. The timer,
                        // already cancelled in onTick, stays stopped.
                        ToastUtils.show(result.getMessage());
                        dialogExchangeCard.dismiss();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
