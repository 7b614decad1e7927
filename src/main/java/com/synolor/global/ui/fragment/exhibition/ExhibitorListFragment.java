/*
 * Lists the exhibitors of one exhibition in a pull-to-refresh list, loaded page by page through a
 * signed API call, and opens an exhibitor's details on tap. onCreateView binds the views, reads
 * the expo id and user id, sets up the adapter and refresh layout, requests the first page, then
 * attaches the refresh delegate and item clicks. findExhibitingList is the single fetch path. INIT
 * and REFRESH reset to page 1 and replace the list, while MORE advances the page and appends, and
 * failures undo that advance. The state it shares is expoPositionList, the page counter and the
 * optional search text set through searchContent.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitorAdapter;
import com.synolor.global.bean.ExhibitorBean;
import com.synolor.global.callback.HttpErrorListener;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.helper.ExhibitorHelper;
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

/**
 * Title: ExhibitorListFragment
 * 展商大厅
 */
public class ExhibitorListFragment extends BaseFragment{

    /**
     * Sent with every list request. The key and secret also feed the SHA1 signature.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_no_content)
    LinearLayout llNoContent;

    /**
     * This same list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<ExhibitorBean> expoPositionList = new ArrayList<>();
    ExhibitorAdapter exhibitorAdapter;
    private ExhibitionDetailActivity mActiviy;
    /**
     * Null until searchContent is called. While it is empty, no search field is sent.
     */
    private String searchContent;
    private String expoId;
    private String userId;
    /**
     * Optional callback. It receives the server's total count after each successful response,
     * including load-more responses.
     */
    private OnExhibitorNumberListener onExhibitorNumberListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, view);
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();
        // The request runs asynchronously and its result is delivered on the main thread, so the
        // callbacks run after onCreateView has returned.
        findExhibitingList(Mode.INIT);
        initListener();

        return view;
    }

    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
                findExhibitingList(Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
                // Returning true tells the layout that loading has started, so it stays in that
                // state until endLoadingMore is called.
                findExhibitingList(Mode.MORE);
                return true;
            }
        });

        exhibitorAdapter.setClickCallBack(position -> {
            //跳转到展商详情页
            ExhibitorBean exhibitorBean = expoPositionList.get(position);
            String expositionId = exhibitorBean.getExpositionId();
            String exhibitId = exhibitorBean.getExhibitid();
            String exbitorName = exhibitorBean.getName();
            exhibitInfo(expositionId, exhibitId, exbitorName);
        });
    }

    private void initValue() {
        mActiviy = (ExhibitionDetailActivity) getActivity();
        //userId
        userId = LoginManager.getInstance().getUserId();
        Bundle bundle = getArguments();
        // The arguments must contain "expoId". A missing Bundle throws here.
        expoId = bundle.getString("expoId");
    }

    private void initExpoPositionRecyclerView() {
        exhibitorAdapter = new ExhibitorAdapter(getContext(), expoPositionList);
        // Tablets get a 4-column grid with 12dp item spacing, and phones get a single column.
        if (App.isPad()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mRecyclerView.setAdapter(exhibitorAdapter);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder bgaNormalRefreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(bgaNormalRefreshViewHolder);
        // Hides the load-more footer view.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    private void findExhibitingList(Mode mode) {
        // Example: after INIT the page is 1, and two MORE calls request pages 2 and 3. If page 3
        // fails, the callbacks set the page back to 2, so the next MORE requests 3 again.
        if (mode == Mode.INIT || mode == Mode.REFRESH ) {
            page = 1;
        } else {
            page++;
        }
        // The signature is the SHA1 of key + secret + the current time in milliseconds. The
        // timestamp is sent alongside it.
        String timestamp = String.valueOf(new Date().getTime());
        String sign = Util.SHA1(APP_KEY + APP_SECRET + timestamp);
        JsonObject body = new JsonObject();
        body.addProperty("page", page);
        body.addProperty("limit", HttpConfig.LIMIT);
        body.addProperty("expoId", expoId);
        body.addProperty("userId", userId);
        // The search term is sent only when non-empty. Setting it to "" or null therefore brings
        // back the unfiltered list on the REFRESH that searchContent triggers.
        if (!TextUtils.isEmpty(searchContent)) {
            body.addProperty("search", searchContent);
        }
        BaseRequest.getInstance().getApiService().findExhibitingList(APP_ID, APP_KEY, timestamp, sign, "findExhibitingList", body.toString()).compose(IoMainTransformer.<List<ExhibitorBean>>create(mActiviy)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<ExhibitorBean>>() {

            @Override
            public void onSuccess(BaseResponse<List<ExhibitorBean>> exhibitorBeanList) {
                List<ExhibitorBean> results = exhibitorBeanList.getResults();
                //展商总数
                if (onExhibitorNumberListener != null)
                    onExhibitorNumberListener.onExhibitorNumber(exhibitorBeanList.getCount());
                if (mode == Mode.INIT || mode == Mode.REFRESH) {
                    // An empty first page shows the empty view and returns before the list is
                    // cleared, so expoPositionList keeps its old rows while the list view is
                    // hidden.
                    if (results == null || results.size() == 0) {
                        llNoContent.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        mRefreshLayout.endRefreshing();
                        return;
                    } else
                    {
                        llNoContent.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // The list is cleared only after a non-empty page arrives, and the new
                        // page is then appended by the loop below.
                        expoPositionList.clear();
                        mRefreshLayout.endRefreshing();
                    }
                } else
                {
                    mRefreshLayout.endLoadingMore();
                    // When loading more, a null result stops here and an empty result appends
                    // nothing. In both cases the advanced page number is kept.
                    if (results == null) {
                        return;
                    }
                }
                for (ExhibitorBean exhibitorBean:results
                     ) {
                    expoPositionList.add(exhibitorBean);
                }
                // A full refresh is used both when the list is replaced and when rows are
                // appended.
                exhibitorAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCodeError(BaseResponse baseResponse) {
                // Undoes the page advance so the next load-more requests the same page again.
                if (mode == Mode.MORE) {
                    page--;
                }
                // Both indicators are stopped because this failure may come from a refresh or from
                // a load-more.
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }

            @Override
            public void onFailure(Throwable e, boolean networkError) throws Exception {
                if (mode == Mode.MORE) {
                    page--;
                }
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }
        });
    }

    /**
     * 跳入展商信息
     * @param expositionId
     * @param exhibitId
     * @param exbitorName
     */
    private void exhibitInfo(String expositionId, String exhibitId, String exbitorName) {
        // ExhibitorHelper opens the exhibitor detail using the ids, the name and the host
        // activity. On an HTTP error, only the refresh indicators here are stopped.
        ExhibitorHelper exhibitorHelper = new ExhibitorHelper();
        // The host activity must be a BaseActivity, or this cast throws.
        exhibitorHelper.goExhibitInfo(expositionId, exhibitId, exbitorName, (BaseActivity) getActivity(), new HttpErrorListener() {
            @Override
            public void onHttpError() {
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }
        });
    }


    public void searchContent(String searchContent) {
        //处理传进来的字符串，来调用展商列表接口
        this.searchContent = searchContent;
        // A new search restarts from page 1 and replaces the list once results arrive.
        findExhibitingList(Mode.REFRESH);
    }
    public void setOnExhibitorNumberListener(OnExhibitorNumberListener onExhibitorNumberListener){
        this.onExhibitorNumberListener = onExhibitorNumberListener;
    }
    public interface OnExhibitorNumberListener{
        void onExhibitorNumber(int totalNumber);
    }
}
