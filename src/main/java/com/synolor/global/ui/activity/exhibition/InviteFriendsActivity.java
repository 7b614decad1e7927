/*
 * Shows an exhibition's invite-friends page: on creation it reads the expo and ticket ids from the
 * launching intent and fires three independent signed requests. One request returns the expo
 * (name, banner images, poster), one the invite campaign details and one a paged list of invited
 * users. Responses are handled on the main thread and each fills its own part of the screen, so
 * they may arrive in any order. mRecExpo and expoPosterUrl, set by the expo response, feed the
 * share link built when the user picks a target in the share dialog. Pull-to-refresh and load-more
 * reuse the paged request.
 */
package com.synolor.global.ui.activity.exhibition;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.adapter.ImageBannerAdapter;
import com.synolor.global.adapter.InviteUserAdapter;
import com.synolor.global.bean.ActivityDetailsBean;
import com.synolor.global.bean.InviteUserBean;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.bean.WechatShareBean;
import com.synolor.global.constant.HttpConfig;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.dialog.DialogShareWechat;
import com.synolor.global.ui.view.GridItemDecoration;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InviteFriendsActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_exhibition)
    TextView tvExhibitionName;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_invite_friend)
    TextView tvInviteFirend;
    @BindView(R.id.tv_reward)
    TextView tvReward;

    private InviteUserAdapter mAdapter;
    /**
     * Backing list handed to mAdapter in initRecyclerView; the paged request mutates it in place
     * and then calls notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<InviteUserBean> mDataList = new ArrayList<>();
    private String expoId;
    private String ticketId;
    /**
     * Filled only by the expo response and null until then, which is what shareWecat checks before
     * building a share.
     */
    protected RecExpo mRecExpo;
    /**
     * First image URL cut from the expo's image JSON string and used as the share thumbnail; stays
     * null if that string is empty or shorter than four characters.
     */
    private String expoPosterUrl;

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The refresh delegate and adapter are set up before initvalue starts the requests, so
        // response callbacks that touch mRefreshLayout and mAdapter find them ready.
        initRefreshLayout();
        initRecyclerView();
        initvalue();
    }
    private void initvalue() {
        // expoId goes into every request body and into the share link, and ticketId only into the
        // share link.
        expoId=getIntent().getStringExtra("expoId");
        ticketId=getIntent().getStringExtra("ticketId");
        findExpoById(expoId);
        findActivityDetails(expoId);
        findInviteUsersRecord(expoId, Mode.INIT);
    }


    private void initRefreshLayout() {
        BGANormalRefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(mContext, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
        mRefreshLayout.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // A pull-down refresh restarts from page 1 and replaces the list.
                findInviteUsersRecord(expoId,Mode.REFRESH);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Load-more advances one page and appends its items; the response handlers end the
                // loading state.
                findInviteUsersRecord(expoId,Mode.MORE);
                return true;
            }
        });
    }


    private void initRecyclerView() {
        mAdapter = new InviteUserAdapter(this, mDataList);
        // Tablets get a two-column grid with 12 dp gaps from GridItemDecoration, and phones a
        // single vertical list.
        if (App.isPad()) {
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            mRecyclerView.addItemDecoration(new GridItemDecoration(DensityUtil.dp2px(mContext, 12),false));
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            mRecyclerView.setLayoutManager(layoutManager);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    public void findExpoById(String expoId) {
        String userId = LoginManager.getInstance().getUserId();
        // The millisecond timestamp is sent with the request and also hashed with the two key
        // constants by Util.SHA1 into the token, so each call carries a signature tied to its own
        // time.
        String timestramp = String.valueOf(new Date().getTime());
        String data = "YOUR_SECRET_KEY" + "YOUR_SIGN_KEY" + timestramp;
        String token = Util.SHA1(data);
        JsonObject jsonData = new JsonObject();
        // userId is added only when a user is logged in, while the other two requests add it
        // unconditionally.
        if (!TextUtils.isEmpty(userId)) {
            jsonData.addProperty("userId", userId);
        }
        jsonData.addProperty("expoId", expoId);
        // expoTime is today's date formatted as year-month-day with dashes.
        jsonData.addProperty("expoTime", new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis()));
        LogUtil.d("data==" + jsonData);
        BaseRequest.getInstance().getApiService().findExpoById("YOUR_APP_ID", "YOUR_SECRET_KEY", timestramp, token,
                "findExpoById", jsonData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RecExpo>() {
                    @Override
                    public void onSuccess(BaseResponse<RecExpo> t) {

                        // Only code "0" yields a result; onCodeError and onFailure do nothing,
                        // leaving the name and banner empty.
                        if ("0".equals(t.getCode())) {
                            RecExpo expo = t.getResults();
                            showExpoInfo(expo);
                        }
                    }



                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });
    }
    public void findActivityDetails(String expoId) {
        String timestramp = String.valueOf(new Date().getTime());
        String data = "YOUR_SECRET_KEY" + "YOUR_SIGN_KEY" + timestramp;
        String token = Util.SHA1(data);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("expoId", expoId);
        jsonData.addProperty("userId", LoginManager.getInstance().getUserId());
        BaseRequest.getInstance().getApiService().findActivityDetails("YOUR_APP_ID", "YOUR_SECRET_KEY", timestramp, token,
                "findActivityDetails", jsonData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ActivityDetailsBean>() {
                    @Override
                    public void onSuccess(BaseResponse<ActivityDetailsBean> t) {
                        if ("0".equals(t.getCode())) {
                            ActivityDetailsBean bean = t.getResults();
                            showExpoActivityDetail(bean);
                        }
                    }



                    @Override
                    public void onCodeError(BaseResponse t) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });
    }

    /**
     * page is reset to 1 for INIT and REFRESH or incremented for MORE before the request, then
     * sent with HttpConfig.LIMIT as page size. Example: after pages 1 and 2, a load-more asks for
     * page 3; if it fails, the error handlers set page back to 2 so the next load-more retries
     * page 3.
     */
    public void findInviteUsersRecord(String expoId,  final Mode mode) {
        if (mode == Mode.INIT || mode == Mode.REFRESH) {
            page = 1;
        } else {
            page++;
        }
        String timestramp = String.valueOf(new Date().getTime());
        String data = "YOUR_SECRET_KEY" + "YOUR_SIGN_KEY" + timestramp;
        String token = Util.SHA1(data);
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("expoId", expoId);
        jsonData.addProperty("userId", LoginManager.getInstance().getUserId());
        jsonData.addProperty("page", page);
        jsonData.addProperty("limit", HttpConfig.LIMIT);

        BaseRequest.getInstance().getApiService().findInviteUsersRecord("YOUR_APP_ID", "YOUR_SECRET_KEY", timestramp, token,
                "findInviteUsersRecord", jsonData.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<InviteUserBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<InviteUserBean>> t) {
                        if (t.isSuccess()) {
                            // A first or refreshed page replaces the list; a later page is
                            // appended after the existing items.
                            if (mode == Mode.INIT || mode == Mode.REFRESH) {
                                mDataList.clear();
                                mRefreshLayout.endRefreshing();
                            } else {
                                mRefreshLayout.endLoadingMore();
                            }
                            for (InviteUserBean exhibitorUserBean : t.getResults()) {
                                mDataList.add(exhibitorUserBean);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }



                    @Override
                    public void onCodeError(BaseResponse t) {
                        if (mode == Mode.MORE) {
                            page--;
                        }
                        // Both loading states are ended whatever the mode, so neither indicator
                        // keeps spinning after an error.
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
     * Builds the campaign text as HTML with the date range, the number of friends required and the
     * reward amount in red, then renders it with Html.fromHtml. Start and end times are formatted
     * as yyyy/MM/dd and joined with a dash.
     */
    private void showExpoActivityDetail(ActivityDetailsBean detailsBean) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
        String time=sdf.format(detailsBean.getStartTime())+"-"+sdf.format(detailsBean.getEndTime());
        String introduction="在展会开展期间（<font color='#E50000'>"+time+"</font>）,分享<font color='#E50000'>"+detailsBean.getUserRestrictions()+"</font>位好友购票，即可获得￥<font color='#E50000' >"+detailsBean.getPrice()+"</font>佣金奖励，每人最多可以获得一次佣金奖励";
        tvIntroduction.setText(Html.fromHtml(introduction));

        // Flag "01" marks the reward as paid: the hidden reward line is shown, and tapping it
        // opens the wallet in onViewClicked.
        if("01".equals(detailsBean.getIsCommission())){
            tvReward.setVisibility(View.VISIBLE);
            tvReward.setText("￥"+detailsBean.getPrice()+"佣金奖励已发放至钱包");
        }
    }

    private void showExpoInfo(RecExpo expo) {
        mRecExpo=expo;
        tvExhibitionName.setText(expo.getName());
        String expoImgs = expo.getImg();
        // When the image string is empty, no banner is built and expoPosterUrl stays null.
        if (!TextUtils.isEmpty(expoImgs)) {


            String imgs = expo.getImg();
            // Strip the leading [" and trailing "] of the JSON array and take the first URL as poster
            if (imgs.length() >= 4) {
                imgs = imgs.substring(2, imgs.length() - 2);
                String[] imgArr=imgs.split("\",",2);
                expoPosterUrl=imgArr[0];
            }
            Gson gson = new Gson();
            // The same string is parsed as a JSON list of URLs for the banner.
            List<String> list = gson.fromJson(expoImgs, new TypeToken<List<String>>(){}.getType());
            playBanner(list);
        }
    }

    private void playBanner(List<String> imgs) {
        ImageBannerAdapter bannerAdapter = new ImageBannerAdapter(imgs);
        // Registering the activity as lifecycle observer lets the banner follow the activity's
        // start and stop.
        banner.setAdapter(bannerAdapter, true).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this));
    }


    @OnClick({R.id.iv_back,  R.id.tv_invite_friend, R.id.tv_reward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;
            case R.id.tv_invite_friend:
                // A new dialog is created on each tap; its callback passes whether the circle
                // target was chosen.
                DialogShareWechat dialogShare=new DialogShareWechat(InviteFriendsActivity.this);
                dialogShare.setOnShareListener(new DialogShareWechat.OnShareListener() {
                    @Override
                    public void onClickShare(boolean isCircle) {
                        shareWecat(isCircle);
                    }
                });
                dialogShare.show();
                break;
            case R.id.tv_reward:
                // Opens the wallet screen by its ARouter path; the reward line that triggers this
                // is visible only after a paid commission.
                ARouter.getInstance().build("/app/my_wallet").navigation();
                break;
        }
    }


    private void shareWecat(boolean isCircle) {
        // Sharing is ignored until the expo response has arrived, since the title and description
        // come from mRecExpo.
        if (mRecExpo == null) {
            return;
        }
        Intent intent = new Intent(this, WXEntryActivity.class);
        WechatShareBean bean = new WechatShareBean();
        // The link carries the expo, ticket and current user ids plus type=1.
        String webUrl="https://share.example/share/?expo=" + expoId + "&ticket=" + ticketId + "&user=" + LoginManager.getInstance().getUserId()+"&type=1";
        bean.setWebpageUrl(webUrl);
        bean.setTitle(mRecExpo.getName());
        bean.setDescription(mRecExpo.getDetailInfo());
        bean.setImageUrl(expoPosterUrl);
        // isCircle from the dialog selects the share target through setShareFriend.
        bean.setShareFriend(isCircle);
        Bundle bundle = new Bundle();
        // WXEntryActivity receives the bean as a Serializable extra under the key wechatShare.
        bundle.putSerializable("wechatShare", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }


}
