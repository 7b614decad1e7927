/*
 * Shows product search results for the exhibition search screen in a five-column grid with
 * pull-to-refresh. The search term comes from the "search" argument when the view is created, or
 * later from the host activity's search callback, which stores the term and queries again. Every
 * query goes through exhibitproductsearch: it sets the inherited page counter, signs the request
 * with the current timestamp and posts it to the searchAllInfo endpoint. On the main thread it
 * then replaces or extends exhibitproductList and notifies the adapter. Item clicks index into
 * that same list to open the product detail route.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.adapter.ExhibitProductSearchAdapter;
import com.synolor.global.bean.ExhibitProduct;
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

public class ExhibitProductSearchFragment extends BaseFragment {

    public final static String TAG = "ExhibitProductSearchFragment";

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    View view;
    /**
     * Current search term; initValue reads the arguments only while this is empty, so a term
     * already delivered by the activity callback wins over the argument.
     */
    private String search;
    private String userId;
    ExhibitProductSearchAdapter exhibitProductSearchAdapter;
    /**
     * List handed to the adapter at construction and read by position in the click callback; it is
     * cleared and refilled in place, never reassigned.
     */
    private List<ExhibitProduct> exhibitproductList = new ArrayList<>();

    /**
     * Public no-argument constructor so the framework can re-create the fragment; searches then
     * get wired up in onAttach instead.
     */
    public ExhibitProductSearchFragment() {
    }

    /**
     * Registers with the activity straight away, before attach; onAttach registers again with
     * whichever activity actually hosts the fragment.
     */
    public ExhibitProductSearchFragment(ExhibitionSearchActivity context) {
        registerSearchListener(context);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an ExhibitionSearchActivity host delivers search terms; any other host leaves the
        // fragment with its argument term only.
        if (context instanceof ExhibitionSearchActivity) {
            registerSearchListener((ExhibitionSearchActivity) context);
        }
    }

    private void registerSearchListener(ExhibitionSearchActivity context) {
        context.setOnSearchExhibitsListener(new ExhibitionSearchActivity.SearchExhibitorListener() {
            @Override
            public void onSearch(String searchContent) {
                search = searchContent;
                // mRefreshLayout stays null until onCreateView binds the views, so a term arriving
                // earlier is only stored and is then used by the INIT query.
                if (mRefreshLayout != null) {
                    exhibitproductsearch(userId, searchContent, Mode.REFRESH);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, view);

        // Order matters: views are bound first, initValue supplies userId and search for the first
        // query, and the adapter must exist before initListener sets its click callback.
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();
        exhibitproductsearch(userId, search, Mode.INIT);

        return view;
    }

    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                exhibitproductsearch(userId, search, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return true;
            }
        });

        exhibitProductSearchAdapter.setClickCallBack(new ExhibitProductSearchAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // The position indexes exhibitproductList directly, so it relies on the adapter
                // showing that list in the same order.
                ExhibitProduct exhibitProduct = exhibitproductList.get(position);
                ARouter.getInstance().build("/app/exhibition_product_detail")
                        .withString("productId",exhibitProduct.getRow_id())
                        .navigation();

            }
        });

    }

    private void initValue() {
        // Falls back to an empty string when no user id is stored, so the request still carries a
        // userId property.
        userId = SharedPreferenceUtils.getData(getContext(), "userId", "").toString();
        if (TextUtils.isEmpty(search)) {
            // Requires the fragment to have been created with an arguments Bundle whenever no term
            // has arrived yet; a "search" key missing from it leaves search null.
            search = getArguments().getString("search");
        }
    }



    private void initExpoPositionRecyclerView() {
        exhibitProductSearchAdapter = new ExhibitProductSearchAdapter(getContext(), exhibitproductList);
        // Always five columns, whatever the device.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(exhibitProductSearchAdapter);
        // 12dp gap between grid cells, converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // The load-more footer is hidden, so only pull-to-refresh is offered.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    private void exhibitproductsearch(String userId, String searchContent, final Mode mode) {
        // INIT and REFRESH restart at page 1; any other mode advances it, e.g. page 2 becomes 3.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        // Milliseconds since the epoch, sent as its own parameter and also folded into the signed
        // token, so the two must come from this one value.
        String timestamp = String.valueOf((new Date()).getTime());

        // Request signature: SHA-1 over app key, app secret and timestamp
        String token = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp;
        String sign = Util.SHA1(token);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", HttpConfig.LIMIT);
        jsonObject.addProperty("userId", userId);
        // The raw search term is sent as "info"; a null term adds a JSON null.
        jsonObject.addProperty("info", searchContent);

        BaseRequest.getInstance()
                .getApiService()
                .searchAllInfo("YOUR_APP_ID", "YOUR_APP_KEY", timestamp,
                        sign, "searchAllInfo", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(ExhibitProductSearchFragment.this))
                .subscribe(new BaseObserver<SearchAll>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchAll> baseResponse) {
                        // Logs the response code at error level on every success.
                        LogUtil.e(baseResponse.getCode());
                        SearchAll results = baseResponse.getResults();

                        // A first page clears the old items only once the new response arrives, so
                        // previous results stay on screen while the request runs.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitproductList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        // Expects both results and its product list to be non-null; items are
                        // appended in server order.
                        List<ExhibitProduct> expoProductInfoList = results.getExpoProductInfoList();
                        for (ExhibitProduct exhibitProduct : expoProductInfoList) {
                            exhibitproductList.add(exhibitProduct);
                        }
                        exhibitProductSearchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // Rolls back the increment from a failed MORE request so a retry asks for
                        // the same page, e.g. 3 back to 2.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        // Ending both refreshing and loading-more stops whichever indicator is
                        // showing.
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



}
