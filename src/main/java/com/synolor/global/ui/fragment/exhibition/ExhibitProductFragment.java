/*
 * Shows one exhibitor's products, filtered by product type, in a grid with pull-to-refresh and
 * load-more paging. The exhibitor and product-type ids come from the fragment arguments and the
 * user id from shared preferences; all three go into every findProduct request. Results replace
 * the shared product list on INIT or REFRESH and are appended on MORE, and the adapter is notified
 * after each success. Tapping a product routes to the product detail screen with the product's row
 * id and the exhibitor id.
 */
package com.synolor.global.ui.fragment.exhibition;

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
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.adapter.ExhibitProductSearchAdapter;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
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

public class ExhibitProductFragment extends BaseFragment {
    private String productTypeId;
    private String userId;
    /**
     * Keeps the inflated root that onCreateView returns.
     */
    View view;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private String exhibitId;
    ExhibitProductSearchAdapter exhibitProductSearchAdapter;
    /**
     * Handed to the adapter and only mutated in place; tap positions index into it.
     */
    private List<ExhibitProduct> exhibitproductList = new ArrayList<>();
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(ExhibitProductFragment.this, view);



        // initValue must run first so the ids exist before the first request, and the adapter must
        // be built before initListener registers its callback.
        initValue();
        initRefreshLayout();
        initExpoPositionRecyclerView();
        initListener();

        findProduct(productTypeId, exhibitId, userId, Mode.INIT);

        return view;
    }

    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findProduct(productTypeId, exhibitId, userId, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {

                // Always returns true; the load-more state ends through the request callbacks.
                findProduct(productTypeId, exhibitId, userId, Mode.MORE);

                return true;
            }
        });

        exhibitProductSearchAdapter.setClickCallBack(new ExhibitProductSearchAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int i) {
                ExhibitProduct exhibitproduct = exhibitproductList.get(i);
                // Routes by path, passing the tapped product's row id and the exhibitor id this
                // fragment was created with.
                ARouter.getInstance().build("/app/exhibition_product_detail")
                        .withString("productId", exhibitproduct.getRow_id())
                        .withString("exhibitId", exhibitId)
                        .navigation();
            }
        });
    }

    private void initValue() {
        Bundle bundle = getArguments();
        // Requires arguments: if getArguments returns null, this line throws NullPointerException.
        // Missing keys yield null ids.
        productTypeId = bundle.getString("productTypeId");
        exhibitId = bundle.getString("exhibitId");
        // Read with an empty-string default; unlike the collected-exhibitor list, an empty id is
        // still sent with the request.
        userId = SharedPreferenceUtils.getData(getContext(), "userId", "").toString();

    }


    private void initExpoPositionRecyclerView() {
        exhibitProductSearchAdapter = new ExhibitProductSearchAdapter(getContext(), exhibitproductList);

        GridLayoutManager gridLayoutManager;
        // Tablets show five columns and phones two; both get 12dp spacing.
        if (App.isPad()) {
            gridLayoutManager = new GridLayoutManager(getContext(), 5);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 2);
        }
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));
        mRecyclerView.setAdapter(exhibitProductSearchAdapter);

    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Loading more is enabled in the view holder, but its footer view is hidden.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    //获取展商产品
    private void findProduct(String productTypeId, String exhibitId, String userId, Mode mode) {
        // Worked example: INIT or REFRESH requests page 1; each MORE then asks for 2, 3 and so on,
        // and a failed MORE steps page back so the same page is asked for again.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }
        String timestamp = String.valueOf(new Date().getTime());
        String apikey = "YOUR_APP_KEY";
        String nonce = "YOUR_NONCE";
        String secret = "YOUR_APP_SECRET";
        // The signature is the SHA1 of nonce, secret and timestamp joined with no separator.
        String source = nonce + secret + timestamp;
        String signature = Util.SHA1(source);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", HttpConfig.LIMIT);
        jsonObject.addProperty("productTypeId", productTypeId);
        jsonObject.addProperty("exhibitId", exhibitId);
        jsonObject.addProperty("userId", userId);

        // This chain has no IoMainTransformer step; only the io and main-thread schedulers are
        // applied.
        BaseRequest.getInstance().getApiService().findProduct(apikey, nonce, timestamp, signature, "findProduct", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExhibitProduct>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExhibitProduct>> response) {
                        LogUtil.e(response.getCode());
                        // The list is replaced only on success, so a failed refresh keeps the
                        // current products.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitproductList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        // A null result adds nothing; after a refresh that leaves the grid empty.
                        if (response.getResults() != null) {
                            for (ExhibitProduct exhibitProduct : response.getResults()) {
                                exhibitproductList.add(exhibitProduct);
                            }
                        }
                        exhibitProductSearchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Both indicators are ended, and a failed MORE request steps the page back.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Mirrors the code-error path for network and other failures.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                });
    }

}
