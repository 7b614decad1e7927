/*
 * Shows exhibitor search results in a five-column grid inside a pull-to-refresh layout, and
 * reloads them when the host search activity reports a new keyword. onCreateView binds the views,
 * reads the keyword and user id, builds the adapter and refresh layout, wires the listeners, then
 * issues the first request. Every request goes through searchexhibitor. It sets the shared page
 * counter from the mode, signs the call, and on success either replaces or extends the list the
 * adapter displays. Item clicks open the chosen exhibitor's detail through ExhibitorHelper.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ExhibitorSearchAdapter;
import com.synolor.global.bean.ExhibitorSearch;
import com.synolor.global.bean.SearchAll;
import com.synolor.global.callback.HttpErrorListener;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.helper.ExhibitorHelper;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 搜索展商
 */
public class ExhibitorSearchFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    /**
     * Keyword taken from the "search" argument. It is used for the first load and for pull-down
     * refresh. Keywords typed later replace it, so refresh repeats the latest search.
     */
    private String search;
    private String style;
    private String userId;

    View view;

    ExhibitorSearchAdapter exhibitorSearchAdapter;
    /**
     * Changed only in place and never reassigned, so the index given to the item click handler
     * refers to the same list the adapter was built with and the request callbacks fill.
     */
    private List<ExhibitorSearch> exhibitorSearchList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        // Binding must come first, because each init call below uses mRecyclerView or
        // mRefreshLayout.
        ButterKnife.bind(this, view);

        initValue();
        // The adapter must exist before initListener, which registers its click callback on it;
        // swapping these calls would dereference a null adapter.
        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();

        // The first load uses INIT, which resets the page to 1 and clears the list before filling
        // it.
        searchexhibitor(userId, search, Mode.INIT);
        return view;
    }


    /**
     * Registers three callbacks: pull-down refresh, item clicks, and keyword updates from the
     * host. The host must be an ExhibitionSearchActivity, or the cast throws ClassCastException.
     */
    private void initListener() {

        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // Re-runs the search for the current keyword from page 1, replacing what is shown.
                searchexhibitor(userId, search, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Starts no request; initRefreshLayout also hides the load-more footer.
                return true;
            }

        });

        exhibitorSearchAdapter.setClickCallBack(new ExhibitorSearchAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                // The position is used directly as an index into the displayed list, so it must be
                // valid for the list's current size.
                ExhibitorSearch exhibitorSearch = exhibitorSearchList.get(position);
                //进入展商详情
                exhibitInfo(exhibitorSearch.getExpoid(), exhibitorSearch.getRow_id(), exhibitorSearch.getEname());
            }
        });

        //监听searchView
        ((ExhibitionSearchActivity)getActivity()).setOnSearchExhibitorListener(new ExhibitionSearchActivity.SearchListener() {
            @Override
            public void onSearch(String searchCotent) {
                LogUtil.d("Exhibitor--searchCotent===" + searchCotent);

                search = searchCotent;
                // A new keyword is handled as a refresh, so its results replace the old list
                // instead of being appended.
                searchexhibitor(userId, searchCotent, Mode.REFRESH);
            }
        });

    }


    private void initValue() {
        // Requires the fragment's arguments to be set; a missing "search" entry leaves the keyword
        // null.
        search = getArguments().getString("search");
        // Falls back to an empty string when no user id is stored.
        userId = SharedPreferenceUtils.getData(getContext(), "userId", "").toString();
    }

    private void initExpoPositionRecyclerView() {

        exhibitorSearchAdapter = new ExhibitorSearchAdapter(getContext(), exhibitorSearchList);

        // Five items per row, with a 12 dp decoration converted to pixels for the current screen
        // density.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(exhibitorSearchAdapter);
        mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));

    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }


    /**
     * 搜索展商
     */
    private void searchexhibitor(String userId, String searchCotent, Mode mode) {

        // INIT and REFRESH restart at page 1; any other mode advances one page, e.g. 1 becomes 2.
        // The failure callbacks undo that advance.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        // The signature is SHA-1 of the secret followed by the millisecond timestamp. For example,
        // time 1700 gives timeStamp "1700" and sign = SHA1(secret + "1700"). The same timeStamp
        // string is sent with the request so the two match.
        long time = new Date().getTime();
        String timeStamp = String.valueOf(time);
        String appsecret = "YOUR_APP_SECRET";
        String sign = Util.SHA1(appsecret + timeStamp);

        // The request body holds the page, page size, user and keyword, and is sent as a JSON
        // string.
        JsonObject datas = new JsonObject();
        datas.addProperty("page", page);
        datas.addProperty("limit", HttpConfig.LIMIT);
        datas.addProperty("userId", userId);
        datas.addProperty("info", searchCotent);

        Observable<BaseResponse<SearchAll>> observable = BaseRequest.getInstance().getApiService()
                .searchAllInfo("YOUR_APP_KEY", "YOUR_UTOKEN", timeStamp, sign, "searchAllInfo", datas.toString());

        // The request runs on the IO scheduler and the callbacks on the main thread, so the list
        // and the refresh views are changed on the UI thread.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<SearchAll>() {
                    @Override
                    public void onSuccess(BaseResponse<SearchAll> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        // Reset modes clear the list before adding, so a refresh replaces the
                        // results; other modes append to what is shown.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            exhibitorSearchList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }

                        for (ExhibitorSearch exhibitorSearch : baseResponse.getResults().getExhibitingResultList()) {
                            exhibitorSearchList.add(exhibitorSearch);
                        }

                        // A full data-set notification covers both outcomes, clear-and-fill or
                        // append.
                        exhibitorSearchAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        if (mode == Mode.MORE) {
                            // Undoes this request's page increment, e.g. 2 goes back to 1, so the
                            // next load-more asks for the same page again.
                            page--;
                        }
                        // Both indicators are ended whichever one started the request. The list
                        // is left unchanged.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean netWork) throws Exception {
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        // Handles transport failures the same way as onCodeError.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }


    /**
     * Hands the detail lookup to ExhibitorHelper with the host cast to BaseActivity; if that
     * reports an HTTP error, both refresh indicators are ended.
     */
    private void exhibitInfo(String expoid, String row_id, String ename) {

        ExhibitorHelper exhibitorHelper = new ExhibitorHelper();

        //进入展商详情
        exhibitorHelper.goExhibitInfo(expoid, row_id, ename, ((BaseActivity) getActivity()), new HttpErrorListener() {
            @Override
            public void onHttpError() {
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }
        });

    }

}
