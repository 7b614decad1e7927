/*
 * Shows the signed-in user's collected exhibitors in a swipe-menu list with pull-to-refresh,
 * load-more paging, a swipe action that cancels a collection, and a tap that opens the exhibitor's
 * details. onCreateView binds the views, reads the user id and activity, builds the adapter, wires
 * the listeners, then requests page 1. Every fetch and cancel request carries a SHA1 signature
 * over nonce, secret and timestamp plus a JSON body. Fetch results either replace or extend the
 * shared list that the adapter displays. A successful cancel starts a fresh first-page fetch, so
 * the list matches the server only after that second reply.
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

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.CollectedExhibitorFragmentAdapter;
import com.synolor.global.bean.MyFavouriteExpo;
import com.synolor.global.callback.HttpErrorListener;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.helper.ExhibitorHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.activity.favorites.FavoritesActivity;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ScreenUtils;
import com.synolor.global.util.UIUtils;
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
 * The page counter and the Mode values used below are not declared in this class; page is shared
 * by all three request modes.
 */
public class CollectedExhibitiorFragment extends BaseFragment {
    /**
     * Used only as the log tag in the cancelCollect error callbacks.
     */
    public static final String TAG = "MyFavouriteExhibitionPositionFragment";
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;

    /**
     * Created in initExpoPositionRecyclerView, which must run before initListener because
     * initListener registers the click callback on it.
     */
    CollectedExhibitorFragmentAdapter collectedExhibitorFragmentAdapter;

    /**
     * Handed to the adapter's constructor and only mutated in place, never reassigned. Positions
     * from tap and swipe callbacks index into this list, so it must stay in the order the adapter
     * shows.
     */
    private List<MyFavouriteExpo> myexpoPositionList = new ArrayList<>();
    private String userId;
    /**
     * The cast in initValue throws ClassCastException under any other host activity; this
     * reference goes to IoMainTransformer.create for both requests.
     */
    private FavoritesActivity mActivity;
    /**
     * Never reassigned, so it stays INIT; the first load and the reload after a cancel both
     * restart at page 1 and replace the list.
     */
    private Mode mode = Mode.INIT;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_swipe_menu_recycler, null);
        // Binding must happen before the init methods, which all touch mRefreshLayout or
        // mRecyclerView.
        ButterKnife.bind(CollectedExhibitiorFragment.this, view);

        // Order matters: initValue supplies userId and mActivity for the requests, and the adapter
        // built in initExpoPositionRecyclerView must exist before initListener uses it.
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();

        // With mode at INIT this sets page to 1 and clears the list once the reply arrives.
        findCollectExhibit(userId, mode);

        return view;
    }

    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

                findCollectExhibit(userId, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returns true on every call; the load-more state is cleared by endLoadingMore in
                // the fetch callbacks.
                findCollectExhibit(userId, Mode.MORE);

                return true;
            }
        });

        collectedExhibitorFragmentAdapter.setClickCallBack(new CollectedExhibitorFragmentAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int i) {
                // i is taken as an index into myexpoPositionList, so it must match the adapter's
                // position for that row.
                MyFavouriteExpo myFavouriteExpo = myexpoPositionList.get(i);

                exhibitInfo(myFavouriteExpo.getExpoid(), myFavouriteExpo.getRow_id(), myFavouriteExpo.getEname());

            }
        });
    }


    private void initValue() {
        // Read once at creation and reused by refresh, load-more and cancel; an empty id makes
        // findCollectExhibit return without a request.
        userId = LoginManager.getInstance().getUserId();
        mActivity= (FavoritesActivity) getActivity();
    }

    private void initExpoPositionRecyclerView() {
        //创建适配器
        collectedExhibitorFragmentAdapter = new CollectedExhibitorFragmentAdapter(getContext(), myexpoPositionList);

        // 菜单。
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                LogUtils.d("viewType===" + viewType);
                // The right menu gets a single item, 70dp wide and full row height, so any menu
                // click is treated as a cancel.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setWidth(ScreenUtils.dip2px(70)) // 宽，70dp。
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT) // 高，match_parent。
                        .setText(R.string.cancel_collect)            // 菜单文字。
                        .setBackground(R.drawable.slide_cancel_collect_bg)     // 菜单背景。
                        .setTextSize(13)
                        .setTextColor(Color.WHITE);
                rightMenu.addMenuItem(deleteItem);
               
            }

        };
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        mRecyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed before the cancel request; the row is then identified only by
                // its adapter position.
                menuBridge.closeMenu();

                int adapterPosition = menuBridge.getAdapterPosition();

                cancelCollect(adapterPosition);
            }
        });

        //构建布局管理器
        if (UIUtils.isPad(getContext())) {
            // Tablets get a four-column grid with 12dp item spacing; other devices get a single
            // vertical list with no decoration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        mRecyclerView.setAdapter(collectedExhibitorFragmentAdapter);
    }

    private void cancelCollect(int adapterPosition) {
        // Maps the swiped position to the row id sent to the server; the list must not have
        // changed between the swipe and this lookup.
        MyFavouriteExpo myFavouriteExpo = myexpoPositionList.get(adapterPosition);
        // Sends the row id as collectIds together with the fixed flag value.
        cancelCollect(userId,"01",myFavouriteExpo.getRow_id());
    }

    private void initRefreshLayout() {
        // The second argument turns loading more on in the view holder.
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        // Loading more stays possible, but its footer view is hidden.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    private void cancelCollect(String userId,String flag,String collectIds) {
        // Milliseconds since the epoch; the same value is both hashed and sent, so the two cannot
        // drift apart.
        String timestamp = String.valueOf(new Date().getTime());
        String apikey = "YOUR_APP_KEY";
        String nonce = "YOUR_NONCE";
        String secret = "YOUR_APP_SECRET";
        // Concatenated with no separator in the order nonce, secret, timestamp; changing the order
        // changes the SHA1 signature.
        String source = nonce + secret + timestamp;
        String signature = Util.SHA1(source);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("flag", flag);
        jsonObject.addProperty("collectIds", collectIds);

        // The method name is passed as a string alongside the signature fields, and the JSON body
        // is sent as its serialized text.
        BaseRequest.getInstance().getApiService().cancelCollect(apikey, nonce, timestamp, signature, "cancelCollect", jsonObject.toString())
                .compose(IoMainTransformer.create(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // Shows the server's message text, then reloads the list.
                        toast(response.getMessage());
                        // mode is still INIT, so this resets page to 1 and replaces the list with
                        // a fresh first page.
                        findCollectExhibit(userId, mode);
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // On a code error or failure the list is left unchanged and nothing is
                        // shown to the user; only a log line is written.
                        LogUtil.e(TAG, response.getCode());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.e(TAG, e.getMessage());
                    }

                });
    }

    private void toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The userId parameter shadows the field. The mode parameter decides the page number, whether
     * the list is cleared and which refresh indicator is ended.
     */
    private void findCollectExhibit(String userId, Mode mode) {
        // Returns without a request when no user id is stored. Both refresh indicators are ended
        // on this path.
        if (TextUtils.isEmpty(userId)) {
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
            return;
        }
        // Worked paging example: INIT or REFRESH sets page to 1; a load-more after that sends page
        // 2; if that request fails, page drops back to 1, so the next load-more asks for page 2
        // again.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        String timestamp = String.valueOf(new Date().getTime());
        String apikey = "YOUR_APP_KEY";
        String nonce = "YOUR_NONCE";
        String secret = "YOUR_APP_SECRET";
        String source = nonce + secret + timestamp;
        String signature = Util.SHA1(source);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("page", page);
        // The server page size is HttpConfig.LIMIT, so page n covers the rows after the first
        // (n-1)·LIMIT.
        jsonObject.addProperty("limit", HttpConfig.LIMIT);

        BaseRequest.getInstance().getApiService().findCollectExhibit(apikey, nonce, timestamp, signature, "findCollectExhibit", jsonObject.toString())
                .compose(IoMainTransformer.create(mActivity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyFavouriteExpo>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<MyFavouriteExpo>> response) {
                        LogUtil.e(response.getCode());
                        // The list is cleared only on success, so a failed refresh keeps the rows
                        // already shown.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            myexpoPositionList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }
                        // A null result adds nothing; after a refresh this leaves the list empty.
                        if (response.getResults() != null) {
                            for (MyFavouriteExpo myFavouriteExpo : response.getResults()) {
                                myexpoPositionList.add(myFavouriteExpo);
                            }
                        }
                        // A full data-set notification follows both a replace and an append.
                        collectedExhibitorFragmentAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Both indicators are ended whichever mode started the request.
                        if (mode == Mode.MORE) {
                            // Undoes the increment made for MORE; INIT and REFRESH have already
                            // set page to 1.
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Same recovery as a code error: step back the page for MORE and end both
                        // indicators.
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                });
    }

    /**
     * Opens the exhibitor detail through ExhibitorHelper using the host as a BaseActivity; if the
     * helper reports an HTTP error, both refresh indicators are ended.
     */
    private void exhibitInfo(String expoId,String id,String exhibitName) {
        new ExhibitorHelper().goExhibitInfo(expoId, id, exhibitName, (BaseActivity) getActivity(), new HttpErrorListener() {
            @Override
            public void onHttpError() {
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }
        });
    }

}
