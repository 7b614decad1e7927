/*
 * Drives the profile tab: it shows the signed-in user's portrait, nickname, greeting and wallet
 * balance, plus the app cache size and version, and lets the user change phone, email, password,
 * business card or nickname, clear the cache, log in or log out. On tablets (App.isPad) edits open
 * dialogs owned by this activity; on phones they route to other screens through ARouter. Every
 * server call builds a SHA1 sign from APP_KEY, APP_SECRET and a millisecond timestamp, runs on the
 * io scheduler and delivers results on the main thread. One shared CountDownTimer drives the
 * resend countdown of whichever dialog last asked for a code, chosen by getCodeType. The activity
 * registers with EventBus in initData and unregisters in onDestroy.
 */
package com.synolor.global.ui.activity.profile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.bean.WalletInfo;
import com.synolor.global.eventbus.Picturevent;
import com.synolor.global.eventbus.activityFinishEvent;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.dialog.DialogChangeCard;
import com.synolor.global.ui.dialog.DialogCleanCache;
import com.synolor.global.ui.dialog.DialogModifyMail;
import com.synolor.global.ui.dialog.DialogModifyNickname;
import com.synolor.global.ui.dialog.DialogModifyPhone;
import com.synolor.global.ui.dialog.DialogModifyPwd;
import com.synolor.global.ui.dialog.DialogModifyPwdEmail;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.UIUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.IoMainTransformer;
import com.synolor.global.util.http.ProgressTransformer;
import com.synolor.global.util.rsa.RsaUtil;
import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.brarelio.eyes3dlibrary.activity.CalibrationV3Activity;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.BigDecimal;
import java.security.PublicKey;
import java.util.Date;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab-bar screen built on BaseActivity: the layout comes from provideRootLayout, views come from
 * ButterKnife, and the login dialog and login hook come from the base class.
 */
public class ProfileActivity extends BaseActivity {

    /**
     * APP_ID and APP_KEY are sent as plain request parameters; APP_KEY and APP_SECRET also feed
     * the SHA1 sign built in each request method.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";
    /**
     * Base64 text of the RSA public key that changepwd and changepwd2 load with
     * RsaUtil.loadPublicKey to encrypt each password before it is sent.
     */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB";

    /**
     * Filled, together with mWalletBalance, from the findUserAccount response in getWalletBalance;
     * both stay null until a successful response arrives.
     */
    private String mWalletId;// 钱包id
    private String mWalletBalance;// 钱包余额
    /**
     * Selects which dialog the shared timer updates: "dialogModifyPhone", "dialogModifyPwd",
     * "dialogModifyPwd2" or "dialogModifyMail", set by each dialog's get-code callback. While it
     * is still empty, ticks update nothing.
     */
    private String getCodeType = "";
    /**
     * 60-second countdown that ticks once a second and forwards the remaining milliseconds to the
     * dialog chosen by getCodeType, for example about 59000 after the first second. It is started
     * only when a code request succeeds. Because one timer serves all four dialogs, a newer code
     * request retargets the ticks, and closing any of these dialogs cancels it.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if ("dialogModifyPhone".equals(getCodeType)) {
                // The dialog field is only assigned inside its show method, which also sets
                // getCodeType, so the field matching the current type is non-null here.
                dialogModifyPhone.updateTimer(millisUntilFinished);
            }
            if ("dialogModifyPwd".equals(getCodeType)) {
                dialogModifyPwd.updateTimer(millisUntilFinished);
            }
            if ("dialogModifyPwd2".equals(getCodeType)) {
                dialogModifyPwdEmail.updateTimer(millisUntilFinished);
            }
            if ("dialogModifyMail".equals(getCodeType)) {
                dialogModifyMail.updateTimer(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if ("dialogModifyPhone".equals(getCodeType)) {
                dialogModifyPhone.updateTimer(0);
            }
            if ("dialogModifyPwd".equals(getCodeType)) {
                dialogModifyPwd.updateTimer(0);
            }
            if ("dialogModifyPwd2".equals(getCodeType)) {
                dialogModifyPwdEmail.updateTimer(0);
            }
            if ("dialogModifyMail".equals(getCodeType)) {
                dialogModifyMail.updateTimer(0);
            }
        }
    };
    /**
     * ButterKnife-bound views; the login-only rows (ll_login, the change rows, rlMyWallet,
     * rlFeedBack) are made visible by showLoginViewByEmail or showLoginViewByPhone.
     */
    @BindView(R.id.iv_profile_portrait)
    ImageView ivportrait;
    @BindView(R.id.tv_name)
    TextView tvname;
    @BindView(R.id.tv_logout)
    TextView tvlogout;
    @BindView(R.id.tv_cache_size)
    TextView tvcachesize;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.layout_contact_us)
    RelativeLayout layoutContactUs;
    @BindView(R.id.rl_login_none)
    RelativeLayout rlLoginNone;
    @BindView(R.id.ll_changemobile)
    LinearLayout llchangeMobile;
    @BindView(R.id.ll_changemail)
    LinearLayout llchangeMail;
    @BindView(R.id.rl_changepwd)
    RelativeLayout rlchangePwd;
    @BindView(R.id.rl_changepwd2)
    RelativeLayout rlchangePwd2;
    @BindView(R.id.rl_cleancache)
    RelativeLayout rlcleancache;
    @BindView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.rl_nickname2)
    RelativeLayout rl_nickname2;
    @BindView(R.id.rl_myinfo)
    RelativeLayout rl_myinfo;
    @BindView(R.id.tabBar)
    TabBar tabBar;
    @BindView(R.id.ll_mycard)
    LinearLayout ll_mycard;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.ll_order_todo)
    LinearLayout llOderTodo;
    @BindView(R.id.ll_order_paid)
    LinearLayout llOderPaid;
    @BindView(R.id.ll_order_all)
    LinearLayout llOderAll;
    @BindView(R.id.rl_calibration_3d)
    RelativeLayout rlCalibration3d;
    @BindView(R.id.rl_my_wallet)
    RelativeLayout rlMyWallet;
    @BindView(R.id.rl_feed_back)
    RelativeLayout rlFeedBack;
    @BindView(R.id.layout_about)
    RelativeLayout layoutAbout;
    /**
     * Each dialog is rebuilt every time its show method runs, and the newest instance replaces the
     * old one here. Both the timer and the network callbacks dismiss whatever instance this field
     * holds.
     */
    DialogModifyPhone dialogModifyPhone;
    DialogModifyPwd dialogModifyPwd;
    DialogModifyPwdEmail dialogModifyPwdEmail;
    DialogModifyMail dialogModifyMail;
    DialogChangeCard dialogChangeCard;
    DialogCleanCache dialogCleanCache;
    DialogModifyNickname dialogModifyNickname;

    @Override
    protected void onStart() {
        // Re-selects the profile tab each time the activity comes back to the front, so the bar
        // doesn't keep a highlight from another screen.
        super.onStart();
        tabBar.setSelect(TabBar.TAB_PROFILE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        tabBar.setSelect(TabBar.TAB_PROFILE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tabBar is used right after super.onCreate, so the layout from provideRootLayout and the
        // bound views must already be in place when the base onCreate returns.
        tabBar.setSelect(TabBar.TAB_PROFILE);
        // Taps on the profile tab itself are ignored; any other index is handed to tabChange.
        tabBar.setOnTabChangeListener((v, index) -> {
            if (index != TabBar.TAB_PROFILE) {
                tabChange(index);
            }
        });
        // initData runs before initListener, so the EventBus registration and the first login view
        // are in place before any click can reach a handler.
        initData();
        initListener();
    }

    private void initData() {
        // Must be paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice, so this must stay out of onResume, which runs on every return.
        EventBus.getDefault().register(this);
        // The 3D calibration row appears only when the library reports that calibration is
        // required; its click goes to calibragion3d.
        rlCalibration3d.setVisibility(OpenGLUtils.isRequireCalibration() ? View.VISIBLE : View.GONE);
        showLoginView();
        showCacheSize();
        showVersionName();
    }

    /**
     * Reads versionName from this package's PackageInfo. Tablets show it wrapped in parentheses
     * and phones show it bare; if the package lookup fails, the text keeps its layout value.
     */
    private void showVersionName() {
        try {
            String packName = this.getPackageName();
            String versionName = this.getPackageManager().getPackageInfo(packName, 0).versionName;
            if (App.isPad()) {
                tvVersion.setText("(" + versionName + ")");
            } else {
                tvVersion.setText(versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Measures the cache directories on an io thread, because walking files can be slow, then sets
     * tvcachesize on the main thread. The source emits exactly one string: the formatted size, or
     * "0Byte" if measuring throws. Tablets wrap it in parentheses.
     */
    private void showCacheSize() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                String cache = "0Byte";
                try {
                    cache = getTotalCacheSize(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                emitter.onNext(cache);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String cacheSize) {
                if (App.isPad()) {
                    tvcachesize.setText("(" + cacheSize + ")");
                } else {
                    tvcachesize.setText(cacheSize);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Deletes the caches on an io thread and completes without emitting a value. An exception from
     * clearAllCache reaches onError, which toasts it. Both paths re-measure the size and dismiss
     * dialogCleanCache, so this must only run after showDialogCleanCache has set that field.
     */
    public void clearAllCacheInBackground() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                clearAllCache(mContext);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(e.toString());
                showCacheSize();
                dialogCleanCache.dismiss();
            }

            @Override
            public void onComplete() {
                ToastUtils.show(getString(R.string.clear_cache_successfully));
                showCacheSize();
                dialogCleanCache.dismiss();
            }
        });
    }

    /**
     * Empties the internal cache directory, and the external one only while external storage is
     * mounted. deleteDir also removes the directory itself, and its true/false result is ignored
     * here.
     */
    private void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Runs from initData and again from every onResume, so on a first start it runs twice and
     * repeats the wallet request. When no user is logged in, nothing is changed and the views keep
     * their layout defaults.
     */
    private void showLoginView() {
        // Cached values from SharedPreferences: "name" holds the login name and "nickName" the
        // display name, both read as "" when absent.
        String userName = (String) SharedPreferenceUtils.getData(mContext, "name", "");
        String nickname = (String) SharedPreferenceUtils.getData(mContext, "nickName", "");
        if (LoginManager.getInstance().isLogin()) {
            // A login name containing "@" is treated as an email account and gets the email-change
            // rows; any other name gets the phone rows.
            if (userName.contains("@"))
                showLoginViewByEmail();
            else
                showLoginViewByPhone();
            String strPortrait = LoginManager.getInstance().getUserSculpture();
            // Loads the portrait address from LoginManager as a circle crop, showing the app logo
            // if loading fails.
            Glide.with(this)
                    .load(strPortrait)
                    .error(R.mipmap.global_logo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivportrait);

            tvname.setText(nickname);
            // Only the phone layout has a tv_greetings view to fill.
            if (!App.isPad()) {
                setGreetings(findViewById(R.id.tv_greetings));
            }
            // The balance is refreshed from the server on every call, so a return from the wallet
            // screen through onResume shows the current value.
            getWalletBalance();
        }
    }

    /**
     * Requests the logged-in user's account by userId and writes its balance into tvBalance. Code
     * errors and failures are ignored, so the old text stays.
     */
    private void getWalletBalance() {
        // One timestamp string in milliseconds is both hashed into the sign and sent beside it;
        // every request method below builds its sign the same way.
        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", LoginManager.getInstance().getUserId());
        BaseRequest.getInstance().getApiService().findUserAccount(
                APP_ID, APP_KEY, timeStamp, sign, "findUserAccount", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<WalletInfo>() {
                    @Override
                    public void onSuccess(BaseResponse<WalletInfo> response) {
                        // Only a successful response with non-null results updates the fields and
                        // the label.
                        if (response.isSuccess()) {
                            WalletInfo walletInfo = response.getResults();
                            if (walletInfo != null) {
                                mWalletBalance = walletInfo.getBalance();
                                mWalletId = walletInfo.getRowId();
                                tvBalance.setText(walletInfo.getBalance());
                            }
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {

                    }
                });
    }

    /**
     * Picks a greeting from the local hour: 0 to 11 is morning, 12 to 13 is noon, 14 to 17 is
     * afternoon and 18 to 23 is evening. For example, 13:45 gives hour 13, which is noon, and
     * 14:00 gives afternoon. Every hour from 0 to 23 matches one branch.
     */
    private void setGreetings(TextView tvGreetings) {
        int hour = new Date().getHours();
        if (hour <= 11) {
            tvGreetings.setText(getString(R.string.good_morning));
        } else if (hour <= 13) {
            tvGreetings.setText(getString(R.string.good_noon));
        } else if (hour < 18) {
            tvGreetings.setText(getString(R.string.good_afternoon));
        } else if (hour < 24) {
            tvGreetings.setText(getString(R.string.good_evening));
        }
    }

    /**
     * Shows the logged-in block with the email-specific rows. It hides only the "not logged in"
     * row, so rows shown earlier by showLoginViewByPhone stay visible.
     */
    private void showLoginViewByEmail() {
        rlLoginNone.setVisibility(View.GONE);
        tvlogout.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.VISIBLE);
        llchangeMail.setVisibility(View.VISIBLE);
        rlchangePwd2.setVisibility(View.VISIBLE);
        rlMyWallet.setVisibility(View.VISIBLE);
        rlFeedBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer doesn't call into dialogs of a destroyed activity.
        timer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh runs before showLoginView so the bar is updated even when no user is logged in.
        tabBar.refresh();
        showLoginView();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_profile_dark;
    }

    /**
     * Receives a new portrait location posted elsewhere through EventBus. MAIN thread mode keeps
     * the Glide call and the ImageView update on the UI thread. Unlike the login path, no error
     * placeholder is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMain(Picturevent picturevent) {
        String strPortrait = picturevent.getMsg();
        Glide.with(mContext)
                .load(strPortrait)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivportrait);
    }

    /**
     * Wires the click handlers. The tablet check decides between opening a dialog here and routing
     * to a separate screen, which gets a "type" extra of "phone" or "email".
     */
    private void initListener() {
        rlLoginNone.setOnClickListener((v) -> {
            // Uses the base class's isPad, while the other handlers call App.isPad.
            if (isPad()) {
                showDialogLogin();
            } else {
                ARouter.getInstance().build("/app/login").navigation();
            }
        });
        layoutContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/contact_us").navigation();
            }
        });
        // The three order rows open the same order screen, told apart only by "oder_type": 2 for
        // to-do, 0 for all and 3 for paid.
        llOderTodo.setOnClickListener(v -> ARouter.getInstance().build("/app/profile_myorder").withInt("oder_type", 2).navigation());
        llOderAll.setOnClickListener(v -> ARouter.getInstance().build("/app/profile_myorder").withInt("oder_type", 0).navigation());
        llOderPaid.setOnClickListener(v -> ARouter.getInstance().build("/app/profile_myorder").withInt("oder_type", 3).navigation());
        llchangeMobile.setOnClickListener((v) -> {
            if (App.isPad()) {
                showDialogModifyPhone();
            } else {
                ARouter.getInstance().build("/app/change_phone").withString("type", "phone").navigation();
            }
        });
        llchangeMail.setOnClickListener((v) -> {
            if (App.isPad()) {
                showDialogModifyMail();
            } else {
                ARouter.getInstance().build("/app/change_phone").withString("type", "email").navigation();
            }
        });
        rlchangePwd.setOnClickListener((v) -> {
            if (App.isPad()) {
                showDialogModifyPwd();
            } else {
                ARouter.getInstance().build("/app/change_password").withString("type", "phone").navigation();
            }
        });
        rlchangePwd2.setOnClickListener((v) -> {
            if (App.isPad()) {
                showDialogModifyPwd2();
            } else {
                ARouter.getInstance().build("/app/change_password").withString("type", "email").navigation();
            }
        });
        rlcleancache.setOnClickListener((v) -> showDialogCleanCache());
        rl_myinfo.setOnClickListener((v) -> {
            if (App.isPad()) {
                showDialogChangeCard();
            } else {
                ARouter.getInstance().build("/app/modify_card").navigation();
            }
        });
        rl_nickname.setOnClickListener((v) -> showDialogModifyNickname());
        rl_nickname2.setOnClickListener((v) -> showDialogModifyNickname());
        tvlogout.setOnClickListener((v) -> logout());
    }

    /**
     * Clears the login in LoginManager and posts activityFinishEvent to the subscribers that close
     * on it. It then finishes this activity and routes to "/app/profile" so a fresh profile screen
     * opens in the logged-out state.
     */
    private void logout() {
        LoginManager.getInstance().setLogOut();
        EventBus.getDefault().post(new activityFinishEvent("finish所有Activity,返回到主界面"));
        finish();
        ARouter.getInstance().build("/app/profile").navigation();
    }

    /**
     * Asks the server to send an SMS code to cellphone, with Code passed through as "type": the
     * phone dialog sends "03" and the password dialog sends "02". The resend countdown starts only
     * on a successful response; errors are silent, so no countdown starts.
     */
    private void verificationCode(String cellphone, String Code) {
        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", cellphone);
        jsonObject.addProperty("type", Code);
        BaseRequest.getInstance().getApiService().verificationCode(APP_ID, APP_KEY, timeStamp, sign, "verificationCode", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // Logs the response code at error level whatever the outcome.
                        LogUtil.e(response.getCode());
                        if (response.isSuccess()) {
                            timer.start();
                            ToastUtils.show(getString(R.string.sms_sent_successfully));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {
                    }
                });
    }

    /**
     * Same as verificationCode but for email: it uses the same verificationCode service call with
     * the method name "mailVerificationCode" and the address in a "mail" field. On success it
     * starts the shared timer and shows the email-sent toast.
     */
    private void mailverificationCode(String email, String Code) {
        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mail", email);
        jsonObject.addProperty("type", Code);
        BaseRequest.getInstance().getApiService().verificationCode(APP_ID, APP_KEY, timeStamp, sign, "mailVerificationCode", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        if (response.isSuccess()) {
                            timer.start();
                            ToastUtils.show(getString(R.string.email_code_sent_successfully));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {

                    }
                });
    }

    /**
     * Submits the new phone number with its verification code ("verity") for userId.
     * ProgressTransformer is composed after observeOn. On success it closes the phone dialog and
     * stores the new number under LoginManager.KEY_USER_NAME; a response that is not successful
     * toasts a failure, and a code error toasts the server message.
     */
    private void changemobile(String cellphone, String userId, String Code) {
        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("newPhone", cellphone);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("verity", Code);
        BaseRequest.getInstance().getApiService().changePhone(APP_ID, APP_KEY, timeStamp, sign, "changePhone", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(ProfileActivity.this))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        if (response.isSuccess()) {
                            dialogModifyPhone.dismiss();
                            ToastUtils.show(getString(R.string.modify_mobile_success));
                            SharedPreferenceUtils.saveData(mContext, LoginManager.KEY_USER_NAME, cellphone);
                        } else {
                            ToastUtils.show(getString(R.string.modify_mobile_fail));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.show("修改手机号失败！" + response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {
                        System.out.println(1);
                    }
                });
    }

    /**
     * Called from the email dialog, with cellphone holding the address from
     * dialogModifyMail.getMail(). It sends the same changePhone request and field names as
     * changemobile. On success it closes the email dialog and stores the address under
     * LoginManager.KEY_USER_NAME.
     */
    private void changemail(String cellphone, String userId, String Code) {
        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("newPhone", cellphone);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("verity", Code);
        BaseRequest.getInstance().getApiService().changePhone(APP_ID, APP_KEY, timeStamp, sign, "changePhone", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(ProfileActivity.this))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        if (response.isSuccess()) {
                            dialogModifyMail.dismiss();
                            ToastUtils.show(getString(R.string.modify_email_success));
                            SharedPreferenceUtils.saveData(mContext, LoginManager.KEY_USER_NAME, cellphone);
                        } else {
                            ToastUtils.show(getString(R.string.modify_email_fail));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {

                    }
                });
    }

    /**
     * Changes the password of a phone account. Both entries are RSA-encrypted with PUBLIC_KEY,
     * each in its own try block. If loading the key or encrypting throws, the trace is printed and
     * that value stays null, which Gson's addProperty writes as a JSON null; the request is still
     * sent.
     */
    private void changepwd(String cellphone, String userId, String pwd, String againpwd, String Code) {
        String pwd1 = null, pwd2 = null;
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey(PUBLIC_KEY);
            pwd1 = RsaUtil.encryptDataStr(pwd.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey(PUBLIC_KEY);
            pwd2 = RsaUtil.encryptDataStr(againpwd.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", cellphone);
        jsonObject.addProperty("userId", userId);
        // Both encrypted values are sent, so comparing the password with its repeat is left to the
        // dialog or the server rather than done here.
        jsonObject.addProperty("newPWD", pwd1);
        jsonObject.addProperty("confirmPWD", pwd2);
        jsonObject.addProperty("verity", Code);
        BaseRequest.getInstance().getApiService().changePWD(APP_ID, APP_KEY, timeStamp, sign, "changePWD", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(ProfileActivity.this))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        // A response that is not successful and not a code error shows nothing and
                        // leaves the dialog open.
                        if (response.isSuccess()) {
                            dialogModifyPwd.dismiss();
                            ToastUtils.show(getString(R.string.successfully_change_password));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.show(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {

                    }
                });
    }

    /**
     * Email-account version of changepwd with the same encryption and request; the address from
     * dialogModifyPwdEmail arrives as cellphone and is sent in the "phone" field. Success closes
     * the email password dialog.
     */
    private void changepwd2(String cellphone, String userId, String pwd, String againpwd, String Code) {
        String pwd1 = null, pwd2 = null;
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey(PUBLIC_KEY);
            pwd1 = RsaUtil.encryptDataStr(pwd.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey(PUBLIC_KEY);
            pwd2 = RsaUtil.encryptDataStr(againpwd.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", cellphone);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("newPWD", pwd1);
        jsonObject.addProperty("confirmPWD", pwd2);
        jsonObject.addProperty("verity", Code);
        BaseRequest.getInstance().getApiService().changePWD(APP_ID, APP_KEY, timeStamp, sign, "changePWD", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(ProfileActivity.this))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            dialogModifyPwdEmail.dismiss();
                            ToastUtils.show(getString(R.string.successfully_change_password));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.show(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {

                    }
                });
    }

    /**
     * Saves the business card on the server. The parameters map to fields as company to "name",
     * person to "contact" and mobile to "phone", with cardId, flag and the cached sculpture passed
     * as given. Code errors and network failures both show the same retry toast.
     */
    private void changecard(String cardid, String flag, String company, String mobile, String person, String sculpture) {
        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cardId", cardid);
        jsonObject.addProperty("flag", flag);
        jsonObject.addProperty("name", company);
        jsonObject.addProperty("contact", person);
        jsonObject.addProperty("phone", mobile);
        jsonObject.addProperty("sculpture", sculpture);
        BaseRequest.getInstance().getApiService().updateCastCard(APP_ID, APP_KEY, timeStamp, sign, "updateCustCard", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            dialogChangeCard.dismiss();
                            // Merges the edited fields into the cached "custCardInfo" JSON so
                            // showDialogChangeCard pre-fills the new values next time. Keys not
                            // listed here, such as "rowId" and "sculpture", keep their cached
                            // values.
                            JSONObject jsonObj = (JSONObject) JSONObject.parse((String) SharedPreferenceUtils.getData(mContext, "custCardInfo", ""));
                            jsonObj.put("name", company);
                            jsonObj.put("contact", person);
                            jsonObj.put("phone", mobile);
                            jsonObj.put("flag", flag);
                            SharedPreferenceUtils.saveData(mContext, "custCardInfo", JSON.toJSONString(jsonObj));
                            ToastUtils.show(getString(R.string.modify_card_successfully));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.show("Failed to save the card, please try again");
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {
                        ToastUtils.show("Failed to save the card, please try again");
                    }
                });
    }

    /**
     * Sends only nickName and cardId through the same updateCustCard call used for the card. On
     * success it updates the "nickName" preference, which showLoginView reads, and tvname straight
     * away.
     */
    private void modifynickname(String nickname, String cardid) {
        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("nickName", nickname);
        jsonObject.addProperty("cardId", cardid);
        BaseRequest.getInstance().getApiService().updateCastCard(APP_ID, APP_KEY, timeStamp, sign, "updateCustCard", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        if (response.isSuccess()) {
                            dialogModifyNickname.dismiss();
                            SharedPreferenceUtils.saveData(mContext, "nickName", nickname);
                            tvname.setText(nickname);
                            ToastUtils.show("修改昵称成功！");
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {

                    }
                });
    }

    /**
     * A new dialog is created on each tap. Exit just dismisses it; confirm starts the background
     * clear, which dismisses the dialog itself when it finishes or fails.
     */
    private void showDialogCleanCache() {
        dialogCleanCache = new DialogCleanCache(this);
        dialogCleanCache.setOnClickListener(new DialogCleanCache.OnClickListener() {
            @Override
            public void onExit() {
                dialogCleanCache.dismiss();
            }

            @Override
            public void onConfirm() {
                clearAllCacheInBackground();
            }
        });
        dialogCleanCache.setCancelable(true);
        dialogCleanCache.show();
    }

    /**
     * Login hook called from the base class's login dialog. The "userName" preference is written
     * before the request is sent, so it keeps the typed name even if login fails. On success the
     * activity switches to the logged-in layout directly instead of calling showLoginView.
     */
    @Override
    protected void login(String userName, String password, String verity, String appID) {
        final String timeStamp = String.valueOf(new Date().getTime());
        String shaSrc = APP_KEY + APP_SECRET + timeStamp;
        String sign = Util.SHA1(shaSrc);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", userName);
        jsonObject.addProperty("passWord", password);
        jsonObject.addProperty("verity", verity);
        jsonObject.addProperty("appId", appID);
        SharedPreferenceUtils.saveData(mContext, "userName", userName);
        BaseRequest.getInstance().getApiService().login(APP_ID, APP_KEY, timeStamp, sign, "login", jsonObject.toString())
                .compose(IoMainTransformer.create(ProfileActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(ProfileActivity.this))
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> response) {
                        LoginBean loginBean = response.getResults();
                        LoginManager.getInstance().saveLoginUser(loginBean);
                        // dialogLogin belongs to BaseActivity and may be null when login was not
                        // started from that dialog.
                        if (dialogLogin != null) {
                            dialogLogin.dismiss();
                        }
                        UIUtils.hideSoftInput(ProfileActivity.this, getWindow().getDecorView().getWindowToken());
                        // Uses the same "@" rule as showLoginView, here on the name returned by
                        // the server.
                        if (loginBean.getName().contains("@")) {
                            showLoginViewByEmail();
                        } else {
                            showLoginViewByPhone();
                        }
                        showLoginUserView(loginBean);
                        // After showing the user here, it routes to the profile screen again, as
                        // logout does.
                        ARouter.getInstance().build("/app/profile").navigation();
                        // bindAccountAliCloud and MobclickAgent.onProfileSignIn both receive the
                        // login name returned by the server.
                        bindAccountAliCloud(loginBean.getName());//绑定阿里云
                        MobclickAgent.onProfileSignIn(loginBean.getName());
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        String errorMsg = response.getMessage();
                        Toast.makeText(ProfileActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean b) throws Exception {
                        System.out.println(1);
                    }
                });
    }

    /**
     * Treats custCardInfo from the login result as a string map and loads its "sculpture" entry as
     * a circular portrait, using the logo on error. It then shows the nickname returned by login.
     */
    private void showLoginUserView(LoginBean loginBean) {
        Map<String, String> custCardInfo = (Map) loginBean.getCustCardInfo();
        String sculpture = custCardInfo.get("sculpture");
        Glide.with(this)
                .load(sculpture)
                .error(R.mipmap.global_logo)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivportrait);
        tvname.setText(loginBean.getNickName());
    }

    /**
     * Phone-account counterpart of showLoginViewByEmail: it shows the mobile-change and phone
     * password rows instead of the email ones.
     */
    private void showLoginViewByPhone() {
        rlLoginNone.setVisibility(View.GONE);
        tvlogout.setVisibility(View.VISIBLE);
        ll_login.setVisibility(View.VISIBLE);
        llchangeMobile.setVisibility(View.VISIBLE);
        rlchangePwd.setVisibility(View.VISIBLE);
        rlMyWallet.setVisibility(View.VISIBLE);
        rlFeedBack.setVisibility(View.VISIBLE);
    }

    /**
     * userId is read from preferences once, when the dialog opens, and captured for the confirm
     * callback. The get-code callback sets getCodeType before requesting a code, so the timer
     * started on success ticks into this dialog. Exit also cancels the shared timer.
     */
    private void showDialogModifyPhone() {
        dialogModifyPhone = new DialogModifyPhone(this);
        String userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        dialogModifyPhone.setOnClickListener(new DialogModifyPhone.OnClickListener() {
            @Override
            public void onGetCode(String phone) {
                getCodeType = "dialogModifyPhone";
                verificationCode(phone, "03");
            }

            @Override
            public void onExit() {
                dialogModifyPhone.dismiss();
                timer.cancel();
            }

            @Override
            public void onConfirm() {
                changemobile(dialogModifyPhone.getPhone(), userId, dialogModifyPhone.getCode());
            }
        });
        dialogModifyPhone.show();
    }

    /**
     * Email counterpart of showDialogModifyPhone: it requests a mail code with "03", and its
     * confirm goes to changemail.
     */
    private void showDialogModifyMail() {
        dialogModifyMail = new DialogModifyMail(this);
        String userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        dialogModifyMail.setOnClickListener(new DialogModifyMail.OnClickListener() {
            @Override
            public void onGetCode(String mail) {
                getCodeType = "dialogModifyMail";
                mailverificationCode(mail, "03");
            }

            @Override
            public void onExit() {
                dialogModifyMail.dismiss();
                timer.cancel();
            }

            @Override
            public void onConfirm() {
                changemail(dialogModifyMail.getMail(), userId, dialogModifyMail.getCode());
            }

        });
        dialogModifyMail.show();
    }

    /**
     * Password-by-phone dialog: it requests an SMS code with "02" and passes phone, both password
     * entries and the code to changepwd on confirm.
     */
    private void showDialogModifyPwd() {
        dialogModifyPwd = new DialogModifyPwd(this);
        String userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        dialogModifyPwd.setOnClickListener(new DialogModifyPwd.OnClickListener() {
            @Override
            public void onGetCode(String phone) {
                getCodeType = "dialogModifyPwd";
                verificationCode(phone, "02");
            }

            @Override
            public void onExit() {
                dialogModifyPwd.dismiss();
                timer.cancel();
            }

            @Override
            public void onConfirm() {
                changepwd(dialogModifyPwd.getPhone(), userId, dialogModifyPwd.getPwd(), dialogModifyPwd.getPwdAgain(), dialogModifyPwd.getCode());
            }
        });
        dialogModifyPwd.show();
    }

    /**
     * Password-by-email dialog: its get-code sets "dialogModifyPwd2", the name the timer checks,
     * and confirm goes to changepwd2.
     */
    private void showDialogModifyPwd2() {
        dialogModifyPwdEmail = new DialogModifyPwdEmail(this);
        String userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        dialogModifyPwdEmail.setOnClickListener(new DialogModifyPwdEmail.OnClickListener() {
            @Override
            public void onGetCode(String mail) {
                getCodeType = "dialogModifyPwd2";
                mailverificationCode(mail, "02");
            }

            @Override
            public void onExit() {
                dialogModifyPwdEmail.dismiss();
                timer.cancel();
            }

            @Override
            public void onConfirm() {
                changepwd2(dialogModifyPwdEmail.getMail(), userId, dialogModifyPwdEmail.getPwd(), dialogModifyPwdEmail.getPwdAgain(), dialogModifyPwdEmail.getCode());
            }
        });
        dialogModifyPwdEmail.show();
    }

    /**
     * The dialog is shown first and then pre-filled from the cached "custCardInfo". When that
     * cache parses to null, the method returns early and the fields stay empty, while confirm
     * still works.
     */
    private void showDialogChangeCard() {
        dialogChangeCard = new DialogChangeCard(this);
        dialogChangeCard.setOnClickListener(new DialogChangeCard.OnClickListener() {
            @Override
            public void onExit() {
                dialogChangeCard.dismiss();
            }

            @Override
            public void onConfirm() {
                // The portrait is not edited in this dialog; the cached "sculpture" preference is
                // read at confirm time and sent unchanged.
                String sculpture = (String) SharedPreferenceUtils.getData(mContext, "sculpture", "");
                changecard(dialogChangeCard.getCardId(), dialogChangeCard.getFlag(), dialogChangeCard.getCompany(), dialogChangeCard.getMobile(), dialogChangeCard.getPerson(), sculpture);
            }
        });
        dialogChangeCard.show();
        JSONObject jsonobj = (JSONObject) JSONObject.parse((String) SharedPreferenceUtils.getData(mContext, "custCardInfo", ""));
        if (jsonobj == null) return;
        String name = (String) jsonobj.get("name");
        String phone = (String) jsonobj.get("phone");
        String contact = (String) jsonobj.get("contact");
        String flag = (String) jsonobj.get("flag");
        // Passes name, phone, contact and flag in that order, from the keys that changecard writes
        // back after saving.
        dialogChangeCard.setCardId(name, phone, contact, flag);

    }

    /**
     * The card id is taken from "rowId" in the cached "custCardInfo" when the dialog opens and is
     * captured for modifynickname.
     */
    private void showDialogModifyNickname() {
        dialogModifyNickname = new DialogModifyNickname(this);
        String custCardInfo = (String) SharedPreferenceUtils.getData(ProfileActivity.this, "custCardInfo", "");
        JSONObject object = (JSONObject) JSONObject.parse(custCardInfo);
        String cardid = (String) object.get("rowId");
        dialogModifyNickname.setOnClickListener(new DialogModifyNickname.OnClickListener() {
            @Override
            public void onExit() {
                dialogModifyNickname.dismiss();
            }

            @Override
            public void onConfirm() {
                modifynickname(dialogModifyNickname.getNickname(), cardid);
            }
        });
        dialogModifyNickname.show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        tabBar.setSelect(TabBar.TAB_PROFILE);
    }

    /**
     * Accepts 8 to 20 characters drawn from letters, digits and ._~!@#$^&*, with at least one
     * lowercase letter, one uppercase letter and one digit. For example, "Abcdefg1" matches,
     * "abcdefg1" fails for lack of an uppercase letter, and "Abc1" fails on length.
     */
    public boolean isPassword(String password) {
        String regex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$";
        Pattern urlPattern = Pattern.compile(regex);
        return urlPattern.matcher(password).matches();
    }

    /**
     * Deletes depth-first because File.delete only removes empty directories. It returns false at
     * the first child that can't be deleted, leaving the rest in place. A plain file skips the
     * loop and is deleted directly.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Adds the internal cache size to the external one, counted only while storage is mounted, and
     * formats the total. For example, 1536 bytes plus 512 bytes gives 2048, shown as "2.00KB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Recursively adds up file lengths below file; the directory entries themselves add nothing.
     * listFiles returns null for a non-directory or on an I/O error, which counts as 0. Any
     * exception is caught and the sum reached so far is returned.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    // 如果下面还有文件
                    if (fileList[i].isDirectory()) {
                        size = size + getFolderSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose value is below 1024, rounding
     * half-up to two decimals. For example, 5242880 bytes gives 5120 KB and then 5.0 MB, so the
     * result is "5.00MB".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Below 1024 bytes the raw double is printed, so 512 gives "512.0Byte" and an empty
            // cache gives "0.0Byte".
            return size + "Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Going through Double.toString keeps the decimal form that was printed, so 1.5
            // becomes exactly 1.5 and then "1.50KB".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * ButterKnife click binding for the ids listed; the wallet and feedback rows can only be
     * tapped once a login has made them visible.
     */
    @OnClick({R.id.rl_user_agreement, R.id.rl_privacy_agreement, R.id.rl_feed_back, R.id.rl_my_wallet, R.id.rl_calibration_3d})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_my_wallet:
                ARouter.getInstance().build("/app/my_wallet").navigation();
                break;
            case R.id.rl_feed_back:
                ARouter.getInstance().build("/app/feed_back").navigation();
                break;
            case R.id.rl_user_agreement:
                // Both agreement rows open the same route and differ only in the "agreement"
                // extra.
                ARouter.getInstance().build("/app/agreement").withString("agreement", "UserAgreement").navigation();
                break;
            case R.id.rl_privacy_agreement:
                ARouter.getInstance().build("/app/agreement").withString("agreement", "PrivacyAgreement").navigation();
                break;
            case R.id.rl_calibration_3d:
                calibragion3d();
                break;
            default:
                break;
        }
    }

    /**
     * Opens CalibrationV3Activity only when the library's phone type is neither 45 nor 53 and
     * isSuitablePhoneByBrareLio returns true; in every other case the tap does nothing.
     */
    private void calibragion3d() {
        if (OpenGLUtils.getPhoneType() != 45 && OpenGLUtils.getPhoneType() != 53) {
            if (OpenGLUtils.isSuitablePhoneByBrareLio()) {
                startActivity(new Intent(this, CalibrationV3Activity.class));
            }
        }
    }
}
