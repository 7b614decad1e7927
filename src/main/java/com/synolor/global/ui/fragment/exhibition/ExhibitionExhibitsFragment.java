/*
 * Lists the products of one exhibition, whose expoId comes from the arguments, in a grid with
 * pull-to-refresh and load-more, optionally filtered by a search term. The host
 * ExhibitionDetailActivity can push a term through searchContent, which reloads from page 1. It
 * can also register an OnProductNumberListener, which receives the server's count after each
 * successful response. findExpoProductList does all the loading: it sets the page counter, signs
 * and posts the findProductList request, then on the main thread clears or extends
 * exhibitproductList and switches between the grid and the empty-state view.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.adapter.ExpoProductAdapter;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.activity.exhibition.ExhibitionDetailActivity;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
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

public class ExhibitionExhibitsFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;

    private String userId;
    private String expoId;
    /**
     * List handed to the product adapter and read by position on click; it is only cleared and
     * appended to, never replaced.
     */
    private List<ExhibitProduct> exhibitproductList = new ArrayList<>();
    /**
     * Optional filter term; null or empty means no "search" property is sent.
     */
    private String searchContent;
    ExpoProductAdapter productAdapter;
    /**
     * Optional; null is checked before each use.
     */
    private OnProductNumberListener onProductNumberListener;
    /**
     * The cast in initValue means this fragment must be hosted by ExhibitionDetailActivity; the
     * activity is handed to IoMainTransformer for every request.
     */
    private ExhibitionDetailActivity mActiviy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, inflate);

        // Views are bound first, and the adapter is created before initListener attaches its click
        // callback.
        initValue();
        initRefreshLayout();
        initExhibitsRecyclerView();
        initListener();
        findExpoProductList(Mode.INIT);
        return inflate;
    }

    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findExpoProductList(Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                findExpoProductList(Mode.MORE);
                return true;
            }
        });

        productAdapter.setClickCallBack(new ExpoProductAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // The position indexes exhibitproductList directly, matching the list the adapter
                // was built with.
                ExhibitProduct nEocProduct = exhibitproductList.get(position);
                ARouter.getInstance().build("/app/exhibition_product_detail")
                        .withString("productId", nEocProduct.getRow_id())
                        .withString("exhibitId", expoId)
                        .navigation();
            }
        });
    }

    private void initValue() {
        mActiviy = (ExhibitionDetailActivity) getActivity();
        // Requires an arguments Bundle; a missing "expoId" leaves it null, and it is then sent as
        // null.
        expoId = getArguments().getString("expoId");
        userId = LoginManager.getInstance().getUserId();
    }

    private void initExhibitsRecyclerView() {
        productAdapter = new ExpoProductAdapter(getContext(), exhibitproductList);
        GridLayoutManager manager = null;
        // Five columns on tablets, two otherwise.
        if (App.isPad()){
            manager = new GridLayoutManager(getContext(), 5);
        }else {
            manager = new GridLayoutManager(getContext(), 2);
        }
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12),false));
        mRecyclerView.setAdapter(productAdapter);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The footer is shown during load-more and hidden again by endLoadingMore in every
        // response path.
        mRefreshLayout.setIsShowLoadingMoreView(true);
    }

    private void findExpoProductList(final Mode mode) {
        // INIT and REFRESH restart at page 1; MORE advances it, e.g. page 1 becomes 2.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        String timestamp = String.valueOf((new Date()).getTime());

        // Request signature: SHA-1 over app key, app secret and timestamp
        String token = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp;
        String sign = Util.SHA1(token);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", HttpConfig.LIMIT);
        jsonObject.addProperty("expoId", expoId);
        jsonObject.addProperty("userId", userId);
        // Only a non-empty term filters, so setting an empty term through searchContent brings
        // back the unfiltered list.
        if (!TextUtils.isEmpty(searchContent)) {
            jsonObject.addProperty("search", searchContent);
        }
        BaseRequest.getInstance()
                .getApiService()
                .findProductList("YOUR_APP_ID", "YOUR_APP_KEY",
                        timestamp, sign, "findProductList", jsonObject.toString())
                .compose(IoMainTransformer.create(mActiviy))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExhibitProduct>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExhibitProduct>> baseResponse) {
                        // The count is reported before results are checked, so it arrives for
                        // empty and MORE pages too.
                        if (onProductNumberListener!=null){
                            onProductNumberListener.onProductNumber(baseResponse.getCount());
                        }
                        List<ExhibitProduct> results = baseResponse.getResults();
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            // An empty first page shows the empty-state view and returns before
                            // clearing the list or notifying the adapter; the old items stay in
                            // the list but the grid is hidden.
                            if (results == null || results.size() == 0) {
                                llNoContent.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                mRefreshLayout.endRefreshing();
                                return;
                            }
                            llNoContent.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                            exhibitproductList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            // On a MORE page only the footer is ended; empty or null results
                            // append nothing.
                            mRefreshLayout.endLoadingMore();
                        }
                        if (results != null) {
                            for (ExhibitProduct exhibitProduct : results) {
                                exhibitproductList.add(exhibitProduct);
                            }
                        }
                        // Refreshes the whole grid after each successful page, including appended
                        // pages.
                        productAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // Both indicators are ended to stop whichever one is active.
                        if (mode == Mode.MORE) {
                            // Undoes the increment from a failed MORE request, so the next
                            // load-more retries the same page.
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
     * Callback for the product count in each successful response.
     */
    public interface OnProductNumberListener {
        void onProductNumber(int number);
    }

    /**
     * Stores the term and reloads from page 1; the response handlers touch the bound views, so
     * this expects onCreateView to have run.
     */
    public void searchContent(String searchContent){
        this.searchContent = searchContent;
        findExpoProductList(Mode.REFRESH);
    }

    public void setOnProductNumberListener(OnProductNumberListener onProductNumberListener) {
        this.onProductNumberListener = onProductNumberListener;
    }

}
