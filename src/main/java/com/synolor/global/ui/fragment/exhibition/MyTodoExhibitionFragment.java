/*
 * Shows the current user's exhibitions filtered by status "02" in a pull-to-refresh list and opens
 * an exhibition's detail screen when a row is tapped. onCreateView reads the user id, builds the
 * recycler view and refresh layout, wires the listeners, then fires the first findMyExpo request.
 * Each request is signed with a timestamp, and its response either replaces or extends the shared
 * myAllExhibitionList before the adapter is notified. Pull-to-refresh reissues the same request in
 * REFRESH mode, and load-more is declined.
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
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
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

public class MyTodoExhibitionFragment extends BaseFragment{

    /**
     * Backing list handed to the adapter in initExpoPositionRecyclerView; findMyExpo clears or
     * appends to it before notifying the adapter, and the click callback reads rows from it by
     * position.
     */
    private List<MyAllExhibition> myAllExhibitionList=new ArrayList<>();
    private String userId;
    MyAllExhibitionAdapter myAllExhibitionAdapter;
    /**
     * Status filter sent as the "sign" request parameter; it is separate from the SHA-1 request
     * signature built in findMyExpo.
     */
    private String sign="02";
    private Mode mode = Mode.INIT;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_refresh_recycler_view,null);
        ButterKnife.bind(this,view);
        // initValue must run before findMyExpo so userId is set, and initExpoPositionRecyclerView
        // must create the adapter before initListener attaches its click callback.
        initValue();
        initExpoPositionRecyclerView();
        initRefreshLayout();
        initListener();
        // The first load uses the initial mode, so the page restarts at 1 and the list is cleared
        // when the response arrives.
        findMyExpo(userId,sign,mode);
        return view;
    }



    private void initListener() {
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                findMyExpo(userId,sign,Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines load-more; initRefreshLayout also hides the
                // loading-more view, so only pull-to-refresh triggers further requests.
                return false;
            }
        });
        myAllExhibitionAdapter.setClickCallBack(new MyAllExhibitionAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int position) {
                String openStatus=myAllExhibitionList.get(position).getOpenStatus();
                // Round-trips the nested info object through a JSON string so its fields can be
                // read by key.
                JSONObject hqyzExpoInfo = (JSONObject) JSONObject.parse(JSON.toJSONString(myAllExhibitionList.get(position).getHqyzExpoInfo()));
                String status= (String) hqyzExpoInfo.get("status");
                // The ended check runs first, so an exhibition that is both ended and removed
                // shows the ended message.
                if("2".equals(openStatus)){
                    ToastUtils.show(getString(R.string.exhibition_ended));
                    return;
                }else if("03".equals(status)){
                    ToastUtils.show(getString(R.string.exhibition_removed));
                    return;
                }else{
                    // Only exhibitions that are neither ended nor removed open the detail screen,
                    // which receives the expoId.
                    ARouter.getInstance().build("/app/exhibition_activity")
                            .withSerializable("expoId",(String) hqyzExpoInfo.get("expoId")).navigation();
                }
            }
        });
    }

    private void initValue() {
        // A missing key yields an empty string, and that empty string is then sent as userId.
        userId = SharedPreferenceUtils.getData(getActivity(), "userId", "").toString();
    }

    private void initExpoPositionRecyclerView() {
        myAllExhibitionAdapter = new MyAllExhibitionAdapter(getContext(), myAllExhibitionList);
        // Tablets get a five-column grid with 12dp gaps between items but none at the outer edges;
        // phones get a single vertical list.
        if (App.isPad()) {
            GridLayoutManager gridLayoutManager =
                    new GridLayoutManager(getContext(), 5);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(getContext(), 12), false));
        } else {
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }
        mRecyclerView.setAdapter(myAllExhibitionAdapter);

    }

    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getContext(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);

    }
    /**
     * 功能：查询用户的展馆列表
     *   接口名称	       findMyExpo
     *   参数： 云平台appid	     appId
     *         应用标识	        token
     *         时间戳	            nonceTime
     *         签名	             sign
     *         请求主体	     nonceStr
     *         请求参数	      params
     *          {"userId":"用户id","sign":"展馆状态","limit":"每页条数"}
     */
    private void findMyExpo(String userId,String sign, final Mode mode){
        // INIT and REFRESH restart at page 1; any other mode advances the page counter by one.
        if(mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page += 1;
        }

        // The signature is the SHA-1 of a fixed prefix followed by the current time in
        // milliseconds, and the same timestamp is sent alongside it as nonceTime.
        String nonceTime = String.valueOf(new Date().getTime());
        String sign1 = "YOUR_SIGN_SECRET" + nonceTime;
        sign1 = Util.SHA1(sign1);

        JsonObject papams = new JsonObject();
        papams.addProperty("userId", userId);
        papams.addProperty("sign", sign);
        papams.addProperty("limit", HttpConfig.LIMIT);

        // IoMainTransformer receives the hosting activity cast to BaseActivity, so this fragment
        // must be hosted by one.
        BaseRequest.getInstance().getApiService()
                .findMyExpo("YOUR_APP_ID","YOUR_TOKEN",nonceTime,sign1,"findMyExpo", papams.toString())
                .compose(IoMainTransformer.create((BaseActivity) this.getActivity()))
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe(new BaseObserver<List<MyAllExhibition>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<MyAllExhibition>> response) {
                        LogUtil.e(response.getCode());

                        // Replace modes clear the old rows and stop the refresh spinner; other
                        // modes stop the load-more indicator and keep the existing rows, and in
                        // both cases the results are appended afterwards.
                        if(mode == Mode.INIT || mode == Mode.REFRESH) {
                            myAllExhibitionList.clear();
                            mRefreshLayout.endRefreshing();
                        } else {
                            mRefreshLayout.endLoadingMore();
                        }

                        for(MyAllExhibition myAllExpo : response.getResults()){
                            myAllExhibitionList.add(myAllExpo);
                        }
                        myAllExhibitionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Stops both indicators regardless of mode, so neither spinner is left
                        // running after the server returns an error code.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        // Network or parsing failures stop both indicators in the same way and
                        // leave the current rows untouched.
                        mRefreshLayout.endRefreshing();
                        mRefreshLayout.endLoadingMore();
                    }
                });
    }
}
