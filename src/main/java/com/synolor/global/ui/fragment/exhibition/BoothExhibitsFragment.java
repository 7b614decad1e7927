/*
 * Shows the products of one exhibitor's booth in a grid whose first cell is a full-width header,
 * loaded page by page from a findProduct request. onCreateView binds the views, reads the
 * exhibitor from the arguments and starts the first request, then builds the adapter, grid,
 * refresh layout and listeners. Pull-to-refresh reloads page 1 with all categories, and load-more
 * asks for the next page with the category the adapter holds. Each reply clears or extends the
 * shared product list before the adapter is told to redraw.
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
import com.synolor.global.adapter.BoothExhibitsAdapter;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.bean.ExhibitorBean;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.fragment.BaseFragment;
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
 * 展馆-展位号展品Fragment
 */
public class BoothExhibitsFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    BoothExhibitsAdapter exhibitProductSearchAdapter;

    private String userId;
    private String expositionId;// 展会ID
    private String exhibitId;// 展厅ID
    private List<ExhibitProduct> exhibitproductList = new ArrayList<>();// 展位下的所有展品

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Binds without keeping the Unbinder and never calls the base onCreateView, so the base
        // onDestroyView finds no unbinder for this layout.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_booth_exhibits, null);
        ButterKnife.bind(this, view);
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();
        return view;
    }

    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Resets the header's category label to all categories, to match the empty
                // productTypeId sent with the refresh.
                exhibitProductSearchAdapter.getHeaderViewHolder().tvProductType.setText(getString(R.string.all_categories));
                findProduct(Mode.REFRESH, "");
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Keeps whatever category the adapter currently has selected; the request's
                // callbacks end the loading-more state with endLoadingMore.
                findProduct(Mode.MORE, exhibitProductSearchAdapter.getProductTypeId());
                return true;
            }
        });

        // Adapter positions count the header as 0, so a tap on position 3 opens the product at
        // list index 2; the detail screen gets both the product id and this booth's exhibit id.
        exhibitProductSearchAdapter.setClickCallBack(temp -> {
            // 第0项是头部
            ExhibitProduct product = exhibitproductList.get(temp - 1);
            ARouter.getInstance().build("/app/exhibition_product_detail")
                    .withString("productId", product.getRow_id())
                    .withString("exhibitId",exhibitId)
                    .navigation();
        });
    }

    private void initValue() {
        Bundle bundle = getArguments();
        // Requires arguments holding an ExhibitorBean under "ExhibitorBean"; only its exposition
        // and exhibit ids are kept.
        ExhibitorBean exhibitor = (ExhibitorBean) bundle.getSerializable("ExhibitorBean");
        expositionId = exhibitor.getExpositionId();
        exhibitId = exhibitor.getExhibitid();

        userId = LoginManager.getInstance().getUserId();
        // Sent before the adapter exists; the reply is delivered on the main thread after
        // onCreateView has returned, when the adapter and views are ready.
        findProduct(Mode.INIT, "");
    }

    private void initExpoPositionRecyclerView() {
        // The adapter holds this same list object, so later edits to exhibitproductList show after
        // notifyDataSetChanged.
        exhibitProductSearchAdapter = new BoothExhibitsAdapter(this, exhibitproductList);
        exhibitProductSearchAdapter.setExhibitData(exhibitId, expositionId);

        GridLayoutManager manager = null;
        // Five columns on a pad, two otherwise.
        if (App.isPad()) {
            manager = new GridLayoutManager(getContext(), 5);
        } else {
            manager = new GridLayoutManager(getContext(), 2);
        }
        mRecyclerView.setLayoutManager(manager);
        GridLayoutManager layoutManage = manager;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 头部占满一行
                if (position == 0) {
                    // Position 0 is the header and spans the whole row, 5 or 2 cells; each product
                    // takes one cell.
                    return layoutManage.getSpanCount();
                }
                return 1;
            }
        });

        mRecyclerView.setAdapter(exhibitProductSearchAdapter);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Load-more runs without the layout's own loading-more footer view.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    public void findProduct(Mode mode, String productTypeId) {
        // Page 1 for a first load or refresh, otherwise the next page: INIT gives 1, then two
        // loads-more give 2 and 3.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else
            page++;
        String timestamp = String.valueOf(new Date().getTime());
        // Signature is SHA-1 over the app key, the secret and the millisecond timestamp, the same
        // timestamp that is sent with the request.
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);

        JsonObject json = new JsonObject();
        json.addProperty("page", page);
        json.addProperty("limit", HttpConfig.LIMIT);
        // An empty productTypeId is sent on the first load and on refresh.
        json.addProperty("productTypeId", productTypeId);
        json.addProperty("exhibitId", exhibitId);
        json.addProperty("userId", userId);
        BaseRequest.getInstance().getApiService().findProduct("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, sign,
                "findProduct", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExhibitProduct>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExhibitProduct>> response) {
                        LogUtil.e(response.getCode());
                        // A first load or refresh replaces the list and a load-more appends to it;
                        // a null result adds nothing, but the adapter still redraws.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitproductList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        if (response.getResults() != null) {
                            for (ExhibitProduct product : response.getResults()) {
                                exhibitproductList.add(product);
                            }
                        }
                        exhibitProductSearchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // A failed load-more steps page back, so the next load-more asks for the
                        // same page again; page 3 goes back to 2.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        // Both the refresh and the load-more states are ended whichever mode
                        // started the request.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean b) throws Exception {
                        // Same page rollback and ending of both states as onCodeError, on the
                        // failure path.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });

    }

}
