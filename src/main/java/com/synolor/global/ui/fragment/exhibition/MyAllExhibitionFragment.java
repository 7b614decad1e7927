/*
 * Lists the signed-in user's exhibitions inside a pull-to-refresh layout, as a five-column grid on
 * tablets and a single column otherwise. onCreateView reads the user id, sets up the adapter,
 * refresh layout and listeners, then calls findMyExpo in INIT mode, and pull-down calls it again
 * in REFRESH mode. findMyExpo signs the request and on success rebuilds or extends the list the
 * adapter shows. Tapping an item shows a toast for an ended or removed exhibition, or else opens
 * the exhibition screen with its expo id.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.MyAllExhibitionAdapter;
import com.synolor.global.bean.MyAllExhibition;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Description: 我的展会
 */
public class MyAllExhibitionFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    private String userId;

    MyAllExhibitionAdapter myAllExhibitionAdapter;
    private List<MyAllExhibition> myAllExhibitionList = new ArrayList<>();
    /**
     * Sent as the "sign" field of the request body. It is not the request signature, which
     * findMyExpo computes separately as sign2.
     */
    private String sign = "01";
    /**
     * Used only for the first load from onCreateView; refresh passes REFRESH explicitly.
     */
    private Mode mode = Mode.INIT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view, null);
        ButterKnife.bind(this, view);

        // The user id must be read before the first request, and the adapter built before
        // initListener attaches its click callback.
        initValue();

        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();

        findMyExpo(userId, sign, mode);

        return view;
    }


    private void initListener() {

        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {

            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findMyExpo(userId, sign, Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returns false and starts no request, so pull-down refresh is the only reload
                // gesture.
                return false;
            }
        });

        myAllExhibitionAdapter.setClickCallBack(position -> {

            // openStatus comes from the item itself. status and expoId are read from its
            // getHqyzExpoInfo value after a round trip through JSON text into a JSONObject.
            String openStatus = myAllExhibitionList.get(position).getOpenStatus();
            JSONObject jsonObject = (JSONObject) JSONObject.parse(JSON.toJSONString(myAllExhibitionList.get(position).getHqyzExpoInfo()));
            String status = (String) jsonObject.get("status");

            // openStatus "2" is checked first, so an exhibition that is also at status "03" shows
            // the ended message. Either case returns before navigation.
            if ("2".equals(openStatus)) {
                ToastUtils.show(getString(R.string.exhibition_ended));
                return;
            } else if ("03".equals(status)) {
                ToastUtils.show(getString(R.string.exhibition_removed));
                return;
            }

            // Reached only when neither check matched; the expo id is passed as a serializable
            // extra to the exhibition route.
            String expoId = (String) jsonObject.get("expoId");
            ARouter.getInstance().build("/app/exhibition_activity")
                        .withSerializable("expoId", expoId)
                        .navigation();

        });

    }


    private void initValue() {
        userId = LoginManager.getInstance().getUserId();
    }


    private void initExpoPositionRecyclerView() {
        myAllExhibitionAdapter = new MyAllExhibitionAdapter(getContext(), myAllExhibitionList);
        // Tablets get a five-column grid with 12 dp spacing; other devices get a vertical
        // single-column list without that decoration.
        if (App.isPad()) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));
        } else {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        mRecyclerView.setAdapter(myAllExhibitionAdapter);
    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }


    /**
     * 查询我的展会
     */
    private void findMyExpo(String userId, String sign, Mode mode) {

        // INIT and REFRESH reset the page counter to 1; any other mode advances it by one.
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }

        long time = new Date().getTime();
        String timeStamp = String.valueOf(time);
        String appsecret = "YOUR_APP_SECRET";
        // Named sign2 because the sign parameter already holds the body value. This one is SHA-1
        // of the secret plus the millisecond timestamp sent with it.
        String sign2 = Util.SHA1(appsecret + timeStamp);

        JsonObject datas = new JsonObject();
        datas.addProperty("userId", userId);
        datas.addProperty("sign", sign);
        datas.addProperty("limit", HttpConfig.LIMIT);

        Observable<BaseResponse<List<MyAllExhibition>>> observable = BaseRequest.getInstance().getApiService()
                .findMyExpo("YOUR_APP_KEY", "YOUR_UTOKEN", timeStamp, sign2, "findMyExpo", datas.toString());

        // IoMainTransformer takes the host activity as a BaseActivity; any other host fails the
        // cast.
        observable.compose(IoMainTransformer.create((BaseActivity) getActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<MyAllExhibition>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<MyAllExhibition>> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        // Reset modes clear the list before adding, so a refresh replaces it;
                        // other modes append.
                        if (mode == Mode.INIT || mode == Mode.REFRESH) {
                            myAllExhibitionList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }

                        for (MyAllExhibition myAllExhibition : baseResponse.getResults()) {
                            myAllExhibitionList.add(myAllExhibition);
                        }
                        myAllExhibitionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // On a code error, as on a failure below, both indicators are ended and
                        // the list stays as it was.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean netWork) throws Exception {
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }

}
