/*
 * Lists the user's collected exhibition products with pull-to-refresh, load-more and a right swipe
 * action that cancels a collection. onCreateView binds the views, reads the user id and arguments,
 * sets up the list, refresh layout and listeners, then requests page 1 at once rather than through
 * the base lazy load. Each reply replaces or extends the shared product list, and a successful
 * cancel reloads from page 1. onDestroyView clears the view bindings before the base teardown, and
 * each findCollectProduct callback checks the refresh layout for null, so a reply that lands after
 * that leaves the list alone.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.adapter.CollectedProductAdapter;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.bean.Expo;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.ui.activity.favorites.FavoritesActivity;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ScreenUtils;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.google.gson.JsonObject;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.youth.banner.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 展会--收藏展品Fragment
 */
public class CollectedExhibitionProductFragment extends BaseFragment {

    public static final String TAG = CollectedExhibitionProductFragment.class.getSimpleName();
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    CollectedProductAdapter collectedProductAdapter;

    private Unbinder productUnbinder;

    private String userId;
    /**
     * Set in initValue from the host activity, which must be a FavoritesActivity or the cast
     * fails; passed to IoMainTransformer with each request.
     */
    private FavoritesActivity mActivity;
    private Expo expo;
    private List<ExhibitProduct> exhibitProductList = new ArrayList<>();
    /**
     * Not reassigned in this class, so the reload after a cancel is always a first load from page
     * 1.
     */
    private Mode mode = Mode.INIT;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Overrides BaseFragment.onCreateView, so the base Unbinder stays null. This class keeps
        // its own Unbinder and releases it in onDestroyView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_swipe_menu_recycler, null);
        productUnbinder = ButterKnife.bind(this, view);
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();
        // Loads page 1 straight away; onLazyLoad is not overridden here, so the base lazy load
        // only logs.
        findCollectProduct(userId, mode);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears mRefreshLayout and mRecyclerView; nulling the field keeps a second call
        // from reaching unbind, which throws once its bindings are cleared.
        if (productUnbinder != null) {
            productUnbinder.unbind();
            productUnbinder = null;
        }
        super.onDestroyView();
    }

    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Refresh and load-more both use the user id read at setup.
                findCollectProduct(userId, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                findCollectProduct(userId, Mode.MORE);
                return true;
            }
        });

        collectedProductAdapter.setClickCallBack(new CollectedProductAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int temp) {
                // There is no header here, so the clicked position is the list index itself; only
                // the product id is passed to the detail screen.
                ExhibitProduct product = exhibitProductList.get(temp);
                ARouter.getInstance().build("/app/exhibition_product_detail")
                        .withString("productId", product.getRow_id())
                        .navigation();
            }
        });

    }

    private void initValue() {
        // Falls back to an empty string, which makes findCollectProduct end both indicators and
        // send nothing.
        userId = (String) SharedPreferenceUtils.getData(getActivity(), "userId", "");
        Bundle bundle = getArguments();
        // Arguments must hold an Expo under "expo"; without an arguments bundle this line fails.
        expo = (Expo) bundle.getSerializable("expo");
        mActivity = (FavoritesActivity) getActivity();
    }

    private void initExpoPositionRecyclerView() {
        // The adapter shares exhibitProductList, so list edits show after notifyDataSetChanged.
        collectedProductAdapter = new CollectedProductAdapter(getContext(), exhibitProductList);
        mRecyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            /**
             *
             * @param leftMenu the menu at the left side of the item.
             * @param rightMenu the menu at the right side of the item.
             * @param viewType avoid different layouts use the same menu.
             */
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // viewType is only logged; every row gets the same single right-side item.
                LogUtils.d("viewType===" + viewType);
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
                // 70 dp wide by 124 dp tall, converted to pixels.
                deleteItem.setWidth(ScreenUtils.dip2px(70));
                deleteItem.setHeight(ScreenUtils.dip2px(124));
                deleteItem.setText(R.string.cancel_collect);
                deleteItem.setBackground(R.drawable.slide_cancel_collect_bg);
                deleteItem.setTextSize(13);
                deleteItem.setTextColor(Color.WHITE);

                rightMenu.addMenuItem(deleteItem);
            }
        });

        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closes the menu before the request, and passes the adapter position on as the
                // list index of the row to cancel.
                menuBridge.closeMenu();
                int position = menuBridge.getAdapterPosition();
                cancelCollect(position);
            }
        });

        // On a pad, a four-column grid with 12 dp spacing; on a phone, a one-column list. Neither
        // has a header row.
        if (App.isPad()) {
            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            mRecyclerView.setLayoutManager(manager);
            GridItemDecoration gridItemDecoration = new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false);
            mRecyclerView.addItemDecoration(gridItemDecoration);
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);
        }
        mRecyclerView.setAdapter(collectedProductAdapter);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Load-more works without the layout's loading-more footer view.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    private void findCollectProduct(String userId, Mode mode) {
        // Without a user, neither page nor the list changes; both indicators are ended.
        if (TextUtils.isEmpty(userId)) {
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
            return;
        }
        // INIT and REFRESH reset page to 1 and MORE advances it: INIT followed by two loads-more
        // asks for pages 1, 2 and 3.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else
            page++;

        String timestamp = String.valueOf(new Date().getTime());
        // SHA-1 over the app key, the secret and the same millisecond timestamp sent in the call.
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);

        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("page", page);
        json.addProperty("limit", HttpConfig.LIMIT);
        // The body carries only the user id, page and page size; the transformer built from the
        // host activity is applied before the scheduler operators.
        BaseRequest.getInstance().getApiService().findCollectProduct("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, sign,
                "findCollectProduct", json.toString())
                .compose(IoMainTransformer.create(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExhibitProduct>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ExhibitProduct>> response) {
                        LogUtil.e(response.getCode());
                        // Bindings were cleared in onDestroyView; the reply is dropped without
                        // touching the list, and a load-more keeps its advanced page.
                        if (mRefreshLayout == null) {
                            return;
                        }

                        // Uses this call's mode parameter: INIT or REFRESH replace the list and
                        // MORE appends; a null result adds nothing.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitProductList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        if (response.getResults() != null) {
                            for (ExhibitProduct product : response.getResults()) {
                                exhibitProductList.add(product);
                            }
                        }
                        collectedProductAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // A load-more gives its page step back. Both the refresh and the
                        // load-more states are ended.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        // page is restored before this check, so it stays right even when the view
                        // is gone and the indicators are skipped.
                        if (mRefreshLayout == null) {
                            return;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean b) throws Exception {
                        // Same rollback and null check as onCodeError, on the failure path.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        if (mRefreshLayout == null) {
                            return;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

    private void cancelCollect(int position) {
        // position indexes exhibitProductList directly, as in the click callback.
        ExhibitProduct product = exhibitProductList.get(position);
        // Cancels by the product's row id under flag "02".
        cancelCollect(userId, "02", product.getRow_id());
    }

    private void cancelCollect(String userId, String flag, String collectId) {
        String timestamp = String.valueOf(new Date().getTime());
        // Signed the same way as findCollectProduct.
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("flag", flag);
        json.addProperty("collectIds", collectId);
        // flag 02：展品
        BaseRequest.getInstance().getApiService().cancelCollect("YOUR_APP_ID", "YOUR_APP_KEY", timestamp, sign,
                "cancelCollect", json.toString())
                .compose(IoMainTransformer.create(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        String msg = response.getMessage();
                        toast(msg);
                        // userId here is this method's parameter and mode is the field, still
                        // INIT, so the whole list reloads from page 1.
                        findCollectProduct(userId, mode);
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Errors are only logged; the list and the shown rows stay as they were.
                        LogUtil.e(TAG, response.getCode());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean b) throws Exception {
                        LogUtil.e(TAG, e.getMessage());
                    }
                });
    }

    private void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
