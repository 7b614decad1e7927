/*
 * Profile tab screen. When the user is logged in it shows the avatar, nickname, a greeting for the
 * time of day and the wallet balance; otherwise it shows a login prompt. showView rebuilds this
 * state on create and on every restart, and each rebuild fetches the balance again with a signed
 * request. Taps are routed to ARouter paths, most of them only after the login check. The activity
 * stays registered on EventBus from onCreate until onDestroy so that a Picturevent can replace the
 * avatar.
 */
package com.synolor.global.ui.activity.profile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.WalletInfo;
import com.synolor.global.eventbus.Picturevent;
import com.synolor.global.exhibitorlive.ExhibitorLoginManager;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.brarelio.eyes3dlibrary.activity.CalibrationV3Activity;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */

public class MineActivity extends BaseActivity {
    @BindView(R.id.iv_head_logo)
    ImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_greetings)
    TextView tvGreetings;
    @BindView(R.id.ll_sign_up)
    LinearLayout llSignUp;
    @BindView(R.id.ll_reservation)
    LinearLayout llReservation;
    @BindView(R.id.ll_card)
    LinearLayout llMycard;
    @BindView(R.id.ll_store)
    LinearLayout llStore;
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.rl_feed_back)
    RelativeLayout rlFeedBack;
    @BindView(R.id.rl_pay_record)
    RelativeLayout rlPayRecord;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout rlMyWallet;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_mine;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The profile tab is selected again in onStart, onRestart and onCreate, so the tab bar
        // shows this page whenever it returns to the front.
        tabBar.setSelect(TabBar.TAB_PROFILE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        tabBar.setSelect(TabBar.TAB_PROFILE);
        showView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabBar.setSelect(TabBar.TAB_PROFILE);
        // Taps on the profile tab itself are ignored, and any other tab goes to tabChange.
        tabBar.setOnTabChangeListener((view, position) -> {
            if (position != TabBar.TAB_PROFILE) {
                tabChange(position);
            }
        });
        initData();
        initListener();
    }

    private void initData() {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        showView();
    }

    /**
     * 显示个人中心页面
     */
    private void showView() {
        if (LoginManager.getInstance().isLogin()) {
            String nickname = LoginManager.getInstance().getUserNickName();
            String avataUrl = LoginManager.getInstance().getUserSculpture();
            // An empty avatar URL shows the bundled logo. Otherwise the URL loads with the logo as
            // placeholder, and both are cropped to a circle.
            if (TextUtils.isEmpty(avataUrl)) {
                Glide.with(this).load(R.mipmap.global_logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPortrait);
            } else {
                Glide.with(this).load(avataUrl).placeholder(R.mipmap.global_logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPortrait);
            }
            tvname.setText(nickname);
            // Removes the arrow that the logged-out state puts after the name.
            tvname.setCompoundDrawables(null, null, null, null);
            setGreetings(tvGreetings);
            showLoginView(true);
            // The balance is fetched each time showView runs for a logged-in user.
            getWalletBalance();
        } else {
            tvGreetings.setText(getString(R.string.view_more_after_login));
            tvname.setText(getString(R.string.go_to_login));
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.right_white);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvname.setCompoundDrawables(null, null, drawable, null);
            Glide.with(this).load(R.mipmap.global_logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPortrait);
            showLoginView(false);

        }
    }


    /**
     * 根据是否登录设置支付记录和钱包的显示与隐藏
     *
     * @param isLogin
     */
    private void showLoginView(boolean isLogin) {
        // Pay record and wallet rows are shown only for a logged-in user.
        rlPayRecord.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        rlMyWallet.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * 查询钱包
     */
    private void getWalletBalance() {
        String appid = "YOUR_APP_ID";
        String appScret = "YOUR_APP_SECRET";
        String timestamp = String.valueOf(new Date().getTime());
        String methonName = "findUserAccount";
        String sign = Util.SHA1(appScret + "YOUR_SIGN_KEY" + timestamp);
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("userId", LoginManager.getInstance().getUserId());
        // The balance text is set only when the response reports success and carries results. Code
        // errors and failures leave the previous text.
        BaseRequest.getInstance().getApiService().findUserAccount(appid, appScret, timestamp, sign, methonName, paramsJson.toString()).compose(IoMainTransformer.create(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<WalletInfo>() {
            @Override
            public void onSuccess(BaseResponse<WalletInfo> baseResponse) {
                if (baseResponse.isSuccess()) {
                    WalletInfo walletInfo = baseResponse.getResults();
                    if (walletInfo != null) {
                        tvBalance.setText(walletInfo.getBalance());
                    }
                }
            }

            @Override
            public void onCodeError(BaseResponse baseResponse) {
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * 早安，午安等问候
     *
     * @param textView
     */
    private void setGreetings(TextView textView) {
        // Device-local hour: 0–11 gives morning, 12–13 noon, 14–17 afternoon and 18–23 evening.
        // For example, 13:30 gives noon and 14:00 gives afternoon.
        int mHour = new Date().getHours();
        if (mHour <= 11) {
            textView.setText(getString(R.string.good_morning));
        } else if (mHour <= 13) {
            textView.setText(getString(R.string.good_noon));
        } else if (mHour < 18) {
            textView.setText(getString(R.string.good_afternoon));
        } else if (mHour < 24) {
            textView.setText(getString(R.string.good_evening));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tab bar is refreshed on every resume.
        tabBar.refresh();
    }

    @OnClick({R.id.ll_sign_up, R.id.ll_reservation, R.id.ll_card, R.id.ll_store, R.id.rl_feed_back,
            R.id.tv_exhibitor_login,R.id.iv_setting,R.id.rl_login,R.id.rl_pay_record,R.id.rl_my_wallet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sign_up:
                if (LoginManager.getInstance().isLoginAndStartActivity()) {
                    // The order list opens with "oder_type" set to "01".
                    ARouter.getInstance().build("/app/profile_myorder").withString("oder_type", "01").navigation();
                }
                break;
            case R.id.ll_reservation:
                if (LoginManager.getInstance().isLoginAndStartActivity()) {
                    ARouter.getInstance().build("/app/my_reservation").navigation();
                }
                break;
            case R.id.ll_card:
                if (LoginManager.getInstance().isLoginAndStartActivity()) {
                    ARouter.getInstance().build("/app/modify_card").navigation();
                }
                break;
            case R.id.ll_store:
                if (LoginManager.getInstance().isLoginAndStartActivity()) {
                    ARouter.getInstance().build("/app/favorites").navigation();
                }
                break;
            case R.id.rl_feed_back:
                // Feedback opens without a login check because that page shows its own login
                // prompt.
                ARouter.getInstance().build("/app/feed_back").navigation();
                break;
            case R.id.tv_exhibitor_login:
                ExhibitorLoginManager.getInstance().startExhibitorPage();
                break;
            case R.id.iv_setting:
                ARouter.getInstance().build("/app/setting").navigation();
                break;
            case R.id.rl_login:
                if (!LoginManager.getInstance().isLogin()) {
                    // The header row opens login when logged out and personal information when
                    // logged in.
                    ARouter.getInstance().build("/app/login").navigation();

                } else {
                    ARouter.getInstance().build("/app/personal_information").navigation();
                }
                break;
            case R.id.rl_pay_record:
                // No login check is needed here because showLoginView hides these rows when logged
                // out.
                ARouter.getInstance().build("/app/pay_record").navigation();
                break;
            case R.id.rl_my_wallet:
                ARouter.getInstance().build("/app/my_wallet").navigation();
                break;
        }
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    private void initListener() {
        // The calibration row exists only on phones and is visible only when OpenGLUtils reports
        // that calibration is required.
        if (!App.isPad()) {
            View rlCalibration3D = findViewById(R.id.rl_calibration_3d);
            rlCalibration3D.setVisibility(OpenGLUtils.isRequireCalibration() ? View.VISIBLE : View.GONE);
            rlCalibration3D.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click starts CalibrationV3Activity only when the phone type is neither 45
                    // nor 53 and isSuitablePhoneByBrareLio is true. Otherwise it does nothing.
                    if (OpenGLUtils.getPhoneType() != 45 && OpenGLUtils.getPhoneType() != 53) {
                        if (OpenGLUtils.isSuitablePhoneByBrareLio()) {
                            Intent intent = new Intent(MineActivity.this, CalibrationV3Activity.class);
                            startActivity(intent);
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Picturevent event) {
        String msg = event.getMsg();
        // The event's message is used as the image source for the avatar, cropped to a circle. The
        // event is delivered on the main thread.
        Glide.with(mContext).load(msg).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivPortrait);
    }

}
