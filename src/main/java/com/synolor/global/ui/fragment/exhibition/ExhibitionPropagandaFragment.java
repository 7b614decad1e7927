/*
 * Shows a paged, pull-to-refresh list of promotional videos for one exhibition, whose id comes
 * from the fragment arguments. onCreateView binds the views, builds the list, sets up the refresh
 * header, sends the first request and then wires the listeners. videoPromotion is the single
 * loader: its mode decides whether the inherited page counter resets or advances, and whether the
 * results replace or extend videoPromotionsList, which the adapter shares by reference. The host
 * can narrow the list through searchContent, and an optional OnVideoNumberListener receives the
 * server's total count after each successful response. Tapping an item parses its video JSON and
 * opens either a 3D player or a routed video screen.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.adapter.VideoPositionAdapter;
import com.synolor.global.bean.VideoPromotion;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.helper.Play3dVideoHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.activity.exhibition.ExhibitionDetailActivity;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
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

public class ExhibitionPropagandaFragment extends BaseFragment {

    public Context mContext;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView; // 数据列表展示
    /**
     * Created in initExpoPositionRecyclerView, which must run before initListener because that
     * method sets the adapter's click callback.
     */
    VideoPositionAdapter videoPositionAdapter;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;
    /**
     * Backing list handed to the adapter by reference. It is cleared and refilled in place, so the
     * adapter sees the new contents after notifyDataSetChanged.
     */
    private List<VideoPromotion> videoPromotionsList = new ArrayList<>();
    /**
     * The host must be an ExhibitionDetailActivity, otherwise the cast in initValue throws
     * ClassCastException. It is passed to IoMainTransformer for every request.
     */
    private ExhibitionDetailActivity mActiviy;
    private String userId;
    private String expoId;
    /**
     * Stays null until searchContent is called, and is sent to the server only when non-empty.
     */
    private String searchContent;
    private OnVideoNumberListener onVideoNumberListener;
    /**
     * urls and videotype are overwritten on each tap with the url and videoType of the tapped
     * item.
     */
    private String urls;
    private String videotype;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, view);
        // initValue must run before the first request because expoId and userId go into its body.
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();  // 初始化刷新控件
        videoPromotion(Mode.INIT);
        initListener();
        return view;
    }


    private void initValue() {
        mActiviy = (ExhibitionDetailActivity) getActivity();
        userId = LoginManager.getInstance().getUserId();
        Bundle bundle = getArguments();
        // The fragment must be created with arguments; without a bundle this call throws
        // NullPointerException.
        expoId = bundle.getString("expoId");
    }

    private void initListener() {
        //注册下拉刷新
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                videoPromotion(Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true leaves the layout in its loading-more state. The success,
                // code-error or failure callback of videoPromotion ends that state.
                videoPromotion(Mode.MORE);
                return true;
            }
        });

        //点击预览
        videoPositionAdapter.setClickCallBack(position -> {
            // Each item's video field holds a JSON string. A tap on an item without a url key
            // returns here and does nothing.
            JSONObject object = JSON.parseObject(videoPromotionsList.get(position).getVideo());
            if (object != null && object.containsKey("url")) {
                urls = object.getString("url");
                videotype = object.getString("videoType");
            } else {
                return;
            }
            // Only an exact, case-sensitive "3D" goes to the 3D helper. Any other videoType,
            // including a missing one, opens the routed player with the url.
            if ("3D".equals(videotype)) {
                Play3dVideoHelper play3dVideoHelper = new Play3dVideoHelper(getActivity());
                play3dVideoHelper.setVideoInfo("play_type_web", urls, "");
                play3dVideoHelper.play3dVideo();
            } else {
                ARouter.getInstance()
                        .build("/app/video_play")
                        .withString("video", urls)
                        .navigation();
            }
        });
    }


    private void initExpoPositionRecyclerView() {
        videoPositionAdapter = new VideoPositionAdapter(getContext(), videoPromotionsList);
        // On a pad the list is a five-column grid with 12dp spacing; otherwise it is a single
        // vertical list.
        if (App.isPad()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12f), false));
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        mRecyclerView.setAdapter(videoPositionAdapter);

    }

    private void initRefreshLayout() {
        //绑定刷新控件
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);  //设置下拉刷新viewHolder
        mRefreshLayout.setIsShowLoadingMoreView(true);  //允许上拉加载
    }

    @SuppressLint("CheckResult")
    private void videoPromotion(Mode mode) {
        // INIT and REFRESH restart at page 1. MORE advances first: for example, page 2 becomes 3
        // before the request, and both failure callbacks step it back to 2 so the next scroll asks
        // for page 3 again.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }
        // Signs the request: the current millisecond time is appended to two constants and SHA-1
        // hashed. The same dates value travels with the digest, so both must come from one
        // timestamp.
        String dates = String.valueOf((new Date().getTime()));
        String rsaPrivateKey = "YOUR_APP_KEY" + "YOUR_APP_SECRET" + dates;
        String newSecretKey = Util.SHA1(rsaPrivateKey);
        JsonObject object = new JsonObject();
        object.addProperty("page", page);
        object.addProperty("limit", HttpConfig.LIMIT);
        object.addProperty("expoId", expoId);
        object.addProperty("userId", userId);
        if (!TextUtils.isEmpty(searchContent)) {
            object.addProperty("search", searchContent);
        }
        LogUtil.d("data===" + object);
        BaseRequest.getInstance().getApiService().videoPromotion("YOUR_APP_ID", "YOUR_APP_KEY", dates, newSecretKey, "videoPromotion", object.toString())
                .compose(IoMainTransformer.create(mActiviy))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VideoPromotion>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<VideoPromotion>> baseResponse) {
                        List<VideoPromotion> videoPromotionList = baseResponse.getResults();
                        LogUtil.d("videoPromotionList===" + (videoPromotionList == null ? 0 : videoPromotionList.size()));
                        // The total count is reported before any emptiness check, so the listener
                        // also hears it for empty pages and for MORE pages.
                        if (onVideoNumberListener!=null){
                            onVideoNumberListener.onVideoNumber(baseResponse.getCount());
                        }
                        // For a first or refreshed page, an empty result shows the no-content
                        // view, hides the list and ends refreshing, then returns before the list
                        // is touched.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            if (videoPromotionList == null || videoPromotionList.size() == 0) {
                                llNoContent.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.GONE);
                                mRefreshLayout.endRefreshing();
                                return;
                            } else {
                                llNoContent.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            }
                            // Old items are cleared only once a non-empty replacement page has
                            // arrived.
                            videoPromotionsList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            // A MORE page is appended. An empty MORE page adds nothing and does
                            // not show the no-content view.
                            mRefreshLayout.endLoadingMore();
                        }
                        if (videoPromotionList != null) {
                            for (VideoPromotion ad : videoPromotionList) {
                                videoPromotionsList.add(ad);
                            }
                        }
                        videoPositionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // A failed MORE request undoes the page increment. Both end calls run
                        // because this callback does not know which state the layout is in.
                        if (mode == Mode.MORE) {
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
     * Called by the host with a new term, which is then used for every later load. It reloads from
     * page 1, and a null or empty term drops the search property so the full list returns.
     */
    public void searchContent(String searchContent) {
        this.searchContent = searchContent;
        videoPromotion(Mode.REFRESH);
    }
    public void setOnVideoNumberListener(OnVideoNumberListener onVideoNumberListener) {
        this.onVideoNumberListener = onVideoNumberListener;
    }

    /**
     * Receives the server-side total from each successful response, not the number of items
     * currently shown.
     */
    public interface OnVideoNumberListener {
        void onVideoNumber(int videoNumber);
    }


}
