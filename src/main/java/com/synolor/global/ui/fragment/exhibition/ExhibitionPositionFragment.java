/*
 * Lists exhibition positions for one expo in pages, as a 5-column grid on tablets or a vertical
 * list on phones, and opens an exhibit's details when an item is tapped. onCreateView binds the
 * views, builds the adapter over expoPositionList, sets up the refresh layout, sends the first
 * request, then wires the gestures and the click. recoExpoPosition sets the page counter from the
 * mode, signs the call with a SHA1 checksum and merges results into the list on the main thread. A
 * tap hands the item's ids and name to ExhibitorHelper.
 */
package com.synolor.global.ui.fragment.exhibition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.synolor.global.adapter.ExhibitionPositionAdapter;
import com.synolor.global.bean.ExpoPosition;
import com.synolor.global.callback.HttpErrorListener;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.helper.ExhibitorHelper;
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

public class ExhibitionPositionFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * The list handed to the adapter at construction. The click callback indexes it by adapter
     * position, so rows and list must stay in step.
     */
    private List<ExpoPosition> expoPositionList = new ArrayList<>();
    private String expoId;
    private Mode mode = Mode.INIT;
    ExhibitionPositionAdapter exhibitionPositionAdapter;
    /**
     * Keeps a reference to the inflated root view.
     */
    View view;
    private String userId;
    private String style;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, view);
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();
        // The first request is sent before initListener sets the click callback. Its response is
        // delivered through the main thread, so it arrives after onCreateView returns.
        recoExpoPosition(expoId, mode);
        initListener();
        return view;
    }


    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                recoExpoPosition(expoId, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                recoExpoPosition(expoId, Mode.MORE);
                return true;
            }
        });
        // The id is the tapped position. The expoId here is the item's own value and shadows the
        // fragment's field.
        exhibitionPositionAdapter.setClickCallBack((id) -> {
            ExpoPosition expoPosition = expoPositionList.get(id);
            String expoId = expoPosition.getExpoId();
            String exhibitId = expoPosition.getExhibitId();
            String exhibitionName = expoPosition.getName();
            exhibitInfo(expoId, exhibitId, exhibitionName);

        });
    }

    private void initValue() {
        expoId = getArguments().getString("expoId");
        // Falls back to "" when no userId is stored, and the stored value is turned into a string.
        userId = SharedPreferenceUtils.getData(getContext(), "userId", "").toString();
    }

    private void initExpoPositionRecyclerView() {
        exhibitionPositionAdapter = new ExhibitionPositionAdapter(getContext(), expoPositionList);
        if (App.isPad()) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));

        } else {

            // Phones get a plain vertical list with no item decoration.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        }
        mRecyclerView.setAdapter(exhibitionPositionAdapter);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    private void recoExpoPosition(String expoId, Mode mode) {
        // Init and refresh send page 1, and each load-more adds one. For example, after init page
        // is 1, and the first pull-up sends page 2.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        // This is the current time in milliseconds as a decimal string. The same string is sent
        // with the request and hashed into the checksum.
        String date = String.valueOf(new Date().getTime());
        // Checksum is SHA1 of app key + app secret + timestamp
        String checkSum = Util.SHA1("APP_KEY_PLACEHOLDER" + "APP_SECRET_PLACEHOLDER" + date);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        jsonObject.addProperty("limit", HttpConfig.LIMIT);
        jsonObject.addProperty("expoId", expoId);
        // The request runs on the io scheduler and the callbacks run on the main thread.
        BaseRequest.getInstance().getApiService()
                .recoExpoPosition("APP_ID_PLACEHOLDER", "APP_KEY_PLACEHOLDER", date, checkSum, "recoExpoPosition", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ExpoPosition>>() {



                    @Override
                    public void onSuccess(BaseResponse<List<ExpoPosition>> response) {
                        LogUtil.e(response.getCode());

                        // Init and refresh replace the rows and end the refresh indicator, while
                        // load-more keeps the rows and ends the loading-more indicator.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            expoPositionList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();

                        }


                        for (ExpoPosition exhibition : response.getResults()) {
                            expoPositionList.add(exhibition);
                        }

                        // The whole list is rebound because a refresh may have removed rows as
                        // well as added them.
                        exhibitionPositionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Both indicators are ended whichever mode started the request.
                        if (mode == Mode.MORE) page--;
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean yes) throws Exception {
                        // Rolls back a load-more page so the next pull-up retries it. For example,
                        // page 3 fails, the counter goes back to 2, and the retry sends 3.
                        if (mode == Mode.MORE) page--;
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });

    }


    private void exhibitInfo(String expoId, String exhibitId, String exhibitionName) {
        // The host activity must be a BaseActivity or this cast throws. An HTTP error in the
        // helper only stops both indicators of the refresh layout.
        new ExhibitorHelper().goExhibitInfo(expoId, exhibitId, exhibitionName, (BaseActivity) getActivity(), new HttpErrorListener() {
            @Override
            public void onHttpError() {
                mRefreshLayout.endRefreshing();
                mRefreshLayout.endLoadingMore();
            }
        });
    }

}
