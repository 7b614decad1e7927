/*
 * Base screen for the app's activities. It wraps each subclass layout in a shared frame that holds
 * a status bar spacer, a toolbar, a title, a right-hand menu and a divider, and it sets
 * orientation, view binding and navigation before the subclass init hook runs. Subclasses supply
 * their layout through provideRootLayout and turn the toolbar on, or the status bar spacer off, by
 * overriding the has* methods. It also runs the login and registration flow: login, phone
 * registration and mail registration dialogs hand off to one another, fetch picture captchas and
 * share one 60 second resend countdown. Each server call sends a timestamped SHA-1 signature with
 * a JSON body on the IO scheduler and returns results on the main thread.
 */
package com.synolor.global.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.bean.PictureCode;
import com.synolor.global.callback.HttpCallback;
import com.synolor.global.callback.HttpRegisterCallback;
import com.synolor.global.callback.PictureCodeCallback;
import com.synolor.global.callback.SelfDealLoginListener;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.dialog.DialogLogin;
import com.synolor.global.ui.dialog.DialogRegister;
import com.synolor.global.ui.dialog.DialogRegisterMail;
import com.synolor.global.ui.view.TabBar;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ScreenUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.UIUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.ProgressTransformer;
import com.synolor.global.util.rsa.RsaUtil;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.PublicKey;
import java.util.Date;

/**
 * Subclasses must implement provideRootLayout. The base layout activity_base must contain every
 * view bound below and a FrameLayout with id layout_content, because onCreate binds and looks
 * these up without checks.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Holds the ButterKnife binding made in onCreate, and the EMPTY placeholder until then.
     */
    private Unbinder unbinder;
    /**
     * Page index for subclasses, which the constructor sets to 1.
     */
    protected int page;

    /**
     * The views below come from the shared base layout and are bound in onCreate. They are null
     * before that call, so the toolbar, title and menu helpers must not run earlier.
     */
    @BindView(R.id.all_title_id)
    AppCompatTextView title;
    @BindView(R.id.all_title_right)
    AppCompatTextView titleRight;
    @BindView(R.id.all_main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.divider_line)
    View mDividerView;

    /**
     * Set in onCreate to the application context, not to this activity, and null before onCreate.
     */
    protected Context mContext;

    /**
     * The three dialogs of the login flow. Each show method creates a fresh instance and
     * overwrites its field, and the picture code callbacks write into whatever instance the field
     * holds when the response arrives.
     */
    DialogRegister dialogRegister;
    DialogRegisterMail dialogRegisterMail;
    protected DialogLogin dialogLogin;

    /**
     * Optional hook. When it is set, a successful login calls it instead of opening the exhibition
     * index.
     */
    private SelfDealLoginListener selfDealLoginListener;
    public enum Mode {
        INIT, REFRESH, MORE
    }
    /**
     * Layout resource of the subclass screen, which onCreate inflates into the layout_content
     * frame of the shared base layout.
     */
    abstract protected int provideRootLayout();

    /**
     * Resend countdown shared by both registration dialogs: 60000 ms with a tick every 1000 ms, so
     * about 60 ticks. Each tick passes the remaining milliseconds to whichever dialog is showing.
     * It starts only after a verification code request succeeds and is cancelled when a dialog
     * exits or switches.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (dialogRegister != null && dialogRegister.isShowing()) {
                dialogRegister.updateTimer(millisUntilFinished);
            }
            if (dialogRegisterMail != null && dialogRegisterMail.isShowing()) {
                dialogRegisterMail.updateTimer(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if (dialogRegister != null && dialogRegister.isShowing()) {
                dialogRegister.updateTimer(0);
            }
            if (dialogRegisterMail != null && dialogRegisterMail.isShowing()) {
                dialogRegisterMail.updateTimer(0);
            }
        }
    };

    /**
     * Height used for the status bar spacer and the extra content offset. While it is 0 or not
     * above the system status bar height, the system height applies and setView adds no offset.
     */
    private int displayHeight;

    /**
     * Starts with the no-op unbinder and page 1, before any view exists.
     */
    public BaseActivity() {
        unbinder = Unbinder.EMPTY;
        page = 1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = this.getApplicationContext();
        // Orientation is requested before any layout is inflated.
        setScreenOriention();
        // Calls the superclass method so that the shared frame becomes the content view. setView
        // then finds layout_content inside it, and that lookup would fail if the order were
        // swapped.
        super.setContentView(R.layout.activity_base);
        setView(provideRootLayout());
        // Binding runs after both layouts are inflated, so fields from the base frame and
        // annotated fields in subclass layouts both resolve. initStatusBar and initToolbar below
        // depend on those fields.
        unbinder = ButterKnife.bind(this);
        initStatusBar();
        initToolbar();
        // The subclass hook runs last, once views, status bar and toolbar are ready.
        init();
    }

    /**
     * Without a toolbar the whole bar is hidden. Otherwise a back arrow is set, dark on pads
     * according to App.isPad and black on phones, and tapping it finishes the screen.
     */
    private void initToolbar() {
        if (!hasToolBar()) {
            toolbar.setVisibility(View.GONE);
        } else {
            if (App.isPad()) {
                setNavigation(R.mipmap.icon_back_dark);
            } else {
                setNavigation(R.mipmap.new_black_back);
            }
        }
    }

    private void initStatusBar() {
        // Common status bar styling applies even when the spacer is not wanted; only the spacer
        // sizing below depends on hasStatusBar.
        UIUtils.settingCommonStatusBar(this);
        if (!hasStatusBar()) {
            return;
        }
        // Spacer height is the larger of displayHeight and the system status bar height. With
        // displayHeight 0 and a 72 px status bar, the spacer is 72 px.
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                Math.max(displayHeight, UIUtils.getStatusBarHeight(this)));
        statusBar.setLayoutParams(params);
        //如果是ipad则设置statusbar的背景颜色
        if (isPad()) {
            statusBar.setBackgroundColor(getResources().getColor(R.color.dialog_background_dark));
        }
    }

    public void setView(int id) {
        // Inflated with no parent, so the root layout_ attributes of the layout are not applied.
        // addView then gives the view the frame's default params, which are margin params.
        View inflate = LayoutInflater.from(this).inflate(id, null);
        FrameLayout layoutContent = findViewById(R.id.layout_content);
        layoutContent.addView(inflate);

        // The content is pushed down by the difference only when displayHeight exceeds the system
        // status bar height. For displayHeight 96 and a 72 px status bar, topMargin grows by 24.
        // setLayoutParams applies the change.
        if (displayHeight != 0 && displayHeight > UIUtils.getStatusBarHeight(this)) {
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin = marginLayoutParams.topMargin + displayHeight - UIUtils.getStatusBarHeight(this);
                inflate.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Empty hook for subclass setup, run at the end of onCreate.
     */
    protected void init() {

    }

    /**
     * 是否显示StatusBar，默认显示。
     * <p>
     * 子类可override true or false
     *
     * @return 是否需要statusbar
     */
    protected boolean hasStatusBar() {
        return true;
    }

    /**
     * 是否显示本类中默认的ToolBar，默认不显示。
     * <p>
     * 子类可override true or false
     *
     * @return 是否需要toolbar
     */
    protected boolean hasToolBar() {
        return false;
    }

    /**
     * The default navigation click closes the screen, then hides the soft keyboard using the decor
     * view's window token.
     */
    protected void setNavigation(int resId) {
        setNavigation(resId, view -> {
            finish();
            UIUtils.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
        });
    }

    protected void setNavigation(int resId, View.OnClickListener listener) {
        // Does nothing when the subclass has no toolbar, so calls from initToolbar or from
        // subclasses have no effect there.
        if (!hasToolBar()) {
            return;
        }
        toolbar.setNavigationIcon(resId);

        toolbar.setNavigationOnClickListener(listener);
    }

    protected void hideNavigation() {
        // Unlike the setters around it, this does not check hasToolBar; the toolbar is always
        // bound and is only hidden.
        toolbar.setNavigationIcon(null);
    }

    /**
     * 设置左侧navigation文字
     *
     * @param txt
     */
    protected void setNavigationText(String txt) {
        if (!hasToolBar()) {
            return;
        }
        // The text is set as the navigation button's content description.
        toolbar.setNavigationContentDescription(txt);
    }

    /**
     * These menu helpers act on the right-hand title view without changing its visibility;
     * setTextMenu below also makes it visible.
     */
    protected void setMenuListener(View.OnClickListener listener) {
        titleRight.setOnClickListener(listener);
    }

    /**
     * Takes a color resource id, not a color value.
     */
    protected void setMenuColor(int color) {
        titleRight.setTextColor(getResources().getColor(color));
    }

    protected void setMenuText(CharSequence text) {
        titleRight.setText(text);
    }
    protected void setTextMenu(CharSequence text, View.OnClickListener listener) {
        // Does nothing if the menu view is not bound yet.
        if(titleRight != null) {
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setText(text);
            titleRight.setOnClickListener(listener);
        }
    }

    /**
     * The divider keeps the visibility the base layout gives it until one of these two methods
     * runs.
     */
    protected void addDivider() {
        mDividerView.setVisibility(View.VISIBLE);
    }

    protected void dismissDivider() {
        mDividerView.setVisibility(View.GONE);
    }

    /**
     * Sets the drawable as the background, then replaces the layout params with a square of 20 dp,
     * for example 60 px at density 3.
     */
    protected void setMenuDrawableRes(int resId) {
        titleRight.setBackgroundResource(resId);
        int size = DensityUtil.dp2px(this, 20);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        titleRight.setLayoutParams(params);
    }

    /**
     * Opens the screen for a tab bar position through ARouter with the transition animation turned
     * off. A position that matches no case does nothing.
     */
    protected void tabChange(int position) {
        switch (position) {
            case TabBar.TAB_EXHIBITION:
                ARouter.getInstance().build("/app/exhibition_index").navigation();
                overridePendingTransition(0, 0);
                break;
            case TabBar.TAB_CHAT:
                // On pads the chat screen opens directly with empty exhibit and target ids, and on
                // phones the conversation list opens instead. Both ask for private conversations.
                if (App.isPad()) {
                    ARouter.getInstance().build("/app/chat")
                            .withString("exhibit", "")
                            .withString("mtargetId", "")
                            .withString("conversationType", "PRIVATE")
                            .navigation();
                } else {
                    ARouter.getInstance().build("/app/conversation_list")
                            .withString("conversationType", "PRIVATE")
                            .navigation();
                }
                overridePendingTransition(0, 0);
                break;
            case TabBar.TAB_FAVORITES:
                ARouter.getInstance().build("/app/favorites").navigation();
                overridePendingTransition(0, 0);
                break;
            case TabBar.TAB_PROFILE:
                startMineActivity();
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * The profile tab target depends on the device: /app/profile on pads, /app/mine on phones.
     */
    private void startMineActivity() {
        if(App.isPad()){
            ARouter.getInstance().build("/app/profile").navigation();
        }else {
            ARouter.getInstance().build("/app/mine").navigation();
        }
    }

    /**
     * These lifecycle callbacks only log at error level and defer to the superclass.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.e("BaseActivity","onStart()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("BaseActivity","onRestart()");
    }

    /**
     * The stored listener replaces exhibition index navigation after a successful login; passing
     * null restores that navigation.
     */
    public void setSelfDealLoginListener(SelfDealLoginListener LoginListener) {
        selfDealLoginListener = LoginListener;
    }

    /**
     * Creates a new login dialog on every call and stretches it to full width on phones. It
     * requests a fresh picture code and wires the buttons: register swaps to the phone
     * registration dialog, exit dismisses, get code refreshes the image and login submits.
     */
    public void showDialogLogin() {
        dialogLogin = new DialogLogin(BaseActivity.this);
        if (!App.isPad()) {
            ScreenUtils.setDialogFullWidth(dialogLogin);
        }
        // The picture code arrives asynchronously and is written into the dialogLogin field, so it
        // lands in whichever login dialog is current at that moment.
        getDialogLoginPictureCode();
        dialogLogin.setCancelable(false);
        dialogLogin.setOnClickListener(new DialogLogin.OnClickListener() {
            @Override
            public void onRegister() {
                dialogLogin.dismiss();
                showDialogRegister();
            }

            @Override
            public void onExit() {
                dialogLogin.dismiss();
            }

            @Override
            public void onGetCode() {
                getDialogLoginPictureCode();
            }

            @Override
            public void onLogin() {
                try {
                    // The password is RSA-encrypted with this embedded public key before it is
                    // sent. registerAndLogin uses the same key string.
                    PublicKey publicKey = RsaUtil.loadPublicKey(
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB");
                    String password = RsaUtil.encryptDataStr(dialogLogin.getPwd().getBytes(), publicKey);
                    // Submits the phone, the encrypted password, the captcha and the device MAC
                    // address as appId.
                    login(dialogLogin.getPhone(),password,
                            dialogLogin.getCode(), Util.getMacAddress());
                } catch (Exception e) {
                    // Any failure while loading the key or encrypting is only logged, and no login
                    // request is sent.
                    e.printStackTrace();
                    LogUtil.e("e=="+Log.getStackTraceString(e));
                }
            }
        });
        dialogLogin.setCancelable(true);
        dialogLogin.show();
    }

    /**
     * Picture code fetch for the login dialog. The two helpers below do the same for the
     * registration dialogs.
     */
    private void getDialogLoginPictureCode() {
        getPictureCode(new PictureCodeCallback() {
            @Override
            public void onSuccess(String pictureCode) {
                dialogLogin.setCode(pictureCode);
            }
        });
    }

    protected void getDialogRegisterMailPictureCode() {
        getPictureCode(new PictureCodeCallback() {
            @Override
            public void onSuccess(String pictureCode) {
                dialogRegisterMail.setCode(pictureCode);
            }
        });
    }

    protected void getDialogRegisterPictureCode() {
        getPictureCode(new PictureCodeCallback() {
            @Override
            public void onSuccess(String pictureCode) {
                dialogRegister.setCode(pictureCode);
            }
        });
    }

    /**
     * Phone registration dialog. Register calls registerAndLogin, and get code requests a code of
     * type 01 and starts the shared countdown on success. The login, exit and switch buttons
     * dismiss this dialog and cancel the countdown.
     */
    private void showDialogRegister() {
        dialogRegister = new DialogRegister(this);
        if (!App.isPad()) {
            ScreenUtils.setDialogFullWidth(dialogRegister);
        }
        getDialogRegisterPictureCode();
        dialogRegister.setOnClickListener(new DialogRegister.OnClickListener() {
            @Override
            public void onRegister() {
                registerAndLogin(dialogRegister.getPhone(), dialogRegister.getPwd(),
                        dialogRegister.getCode(), new HttpRegisterCallback() {
                            @Override
                            public void onSuccess() {
                                dialogRegister.dismiss();
                            }

                            // The server reported that the account exists: the login dialog opens
                            // with the entered phone filled in, the countdown stops and this
                            // dialog closes.
                            @Override
                            public void hasRegistered() {
                                showDialogLogin();
                                dialogLogin.setUserName(dialogRegister.getPhone());
                                timer.cancel();
                                dialogRegister.dismiss();
                            }
                        });
            }

            @Override
            public void onExit() {
                dialogRegister.dismiss();
                timer.cancel();
            }

            @Override
            public void onGetCode(String phone, String picCode) {
                // Type 01 marks the request as a registration code. The countdown starts only
                // after the server accepts it.
                getVerifyCode(phone, "01", picCode, new HttpCallback() {
                    @Override
                    public void onSuccess() {
                        timer.start();
                    }
                });
            }

            @Override
            public void onLogin() {
                dialogRegister.dismiss();
                showDialogLogin();
                timer.cancel();
            }

            @Override
            public void switchMail() {
                dialogRegister.dismiss();
                showDialogRegisterMail();
                timer.cancel();
            }

            @Override
            public void onGetImageCode() {
                getDialogRegisterPictureCode();
            }
        });
        dialogRegister.setCancelable(true);
        dialogRegister.show();
    }

    /**
     * Mail registration dialog that mirrors the phone one, with the mail address as the user name.
     * Its switch phone button goes back to the phone dialog.
     */
    private void showDialogRegisterMail() {
        dialogRegisterMail = new DialogRegisterMail(this);
        if (!App.isPad()) {
            ScreenUtils.setDialogFullWidth(dialogRegisterMail);
        }
        getDialogRegisterMailPictureCode();
        dialogRegisterMail.setOnClickListener(new DialogRegisterMail.OnClickListener() {
            @Override
            public void onRegister() {
                registerAndLogin(dialogRegisterMail.getMail(), dialogRegisterMail.getPwd(),
                        dialogRegisterMail.getCode(), new HttpRegisterCallback() {
                            @Override
                            public void onSuccess() {
                                dialogRegisterMail.dismiss();
                            }

                            @Override
                            public void hasRegistered() {
                                showDialogLogin();
                                dialogLogin.setUserName(dialogRegisterMail.getMail());
                                timer.cancel();
                                dialogRegisterMail.dismiss();
                            }
                        });
            }

            @Override
            public void onExit() {
                dialogRegisterMail.dismiss();
                timer.cancel();
            }

            @Override
            public void onGetCode(String mail, String picCode) {
                getVerifyCode(mail, "01", picCode, new HttpCallback() {
                    @Override
                    public void onSuccess() {
                        timer.start();
                    }
                });
            }

            @Override
            public void onLogin() {
                dialogRegisterMail.dismiss();
                showDialogLogin();
                timer.cancel();
            }

            @Override
            public void switchPhone() {
                dialogRegisterMail.dismiss();
                showDialogRegister();
                timer.cancel();
            }

            @Override
            public void onGetImageCode() {
                getDialogRegisterMailPictureCode();
            }
        });
        dialogRegisterMail.setCancelable(true);
        dialogRegisterMail.show();
    }

    /**
     * Both setTitle overrides write to the toolbar title view instead of the window title, so they
     * need the views bound in onCreate.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        title.setText(titleId);
    }

    /**
     * 登录
     */
    protected void login(String loginName, String password,
                         String captchaCode, String appId) {
        // Builds the signed login request. The timestamp is milliseconds since the epoch, and the
        // signature is the SHA-1 of the API key, a fixed string and the timestamp joined in that
        // order. The JSON body goes as one string parameter next to the method name login.
        String projectId = "YOUR_PROJECT_ID";
        String apiKey = "YOUR_API_KEY";
        String timestamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1(apiKey + "YOUR_API_SECRET" + timestamp);
        JsonObject data = new JsonObject();
        data.addProperty("userName", loginName);
        data.addProperty("passWord", password ) ;
        data.addProperty("verity", captchaCode);
        data.addProperty("appId", appId);
        LogUtil.d("login--userName=="+loginName);
        // Network work runs on the IO scheduler and results arrive on the main thread, with
        // ProgressTransformer composed for this activity.
        BaseRequest.getInstance().getApiService().login(projectId, apiKey, timestamp, signature,
                "login", data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> response) {
                        String code = response.getCode();
                        String message = response.getMessage();
                        // Code 0 means success. The user is stored, the keyboard is hidden and the
                        // dialog is closed, then either the listener runs or the exhibition index
                        // opens. Analytics sign-in and push binding use the account name.
                        if ("0".equals(code)) {
                            LoginBean userInfo = response.getResults();
                            LoginManager.getInstance().saveLoginUser(userInfo);
                            UIUtils.hideSoftInput(BaseActivity.this,getWindow().getDecorView().getWindowToken());
                            if (dialogLogin != null) {
                                dialogLogin.dismiss();
                            }
                            if (selfDealLoginListener == null) {
                                ARouter.getInstance().build("/app/exhibition_index").navigation();
                            } else {
                                selfDealLoginListener.onLoginSuccess();
                            }
                            MobclickAgent.onProfileSignIn(response.getResults().getName());
                            bindAccountAliCloud(response.getResults().getName());
                        } else {
                            // Other codes show code and message run together, for example code 2
                            // with message fail gives 2fail.
                            Toast.makeText(BaseActivity.this,code+message,Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Error codes are shown inside the login dialog if one exists; without a
                        // dialog nothing is shown.
                        String message = response.getMessage();
                        if(dialogLogin!=null){
                            dialogLogin.showErrorMessage(message);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Binds the push service to the account name; the outcome is only logged.
     */
    protected void bindAccountAliCloud(String name) {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.bindAccount(name, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d("bindAccount success " + name);
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtil.d("bindAccount failed");
            }
        });
    }

    /**
     * Screen size class large or larger counts as a pad: the size bits are masked out of
     * screenLayout and compared against LARGE.
     */
    protected boolean isPad() {
        return (getApplicationContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void setScreenOriention() {
        // Pads, and subclasses that opt in through isPhoneLandscape, are locked to landscape;
        // every other screen is locked to portrait.
        if (isPad() || isPhoneLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    /**
    * 是否支持横屏
    * */
    protected boolean isPhoneLandscape(){
        return false;
    }

    /**
     * Registers and logs in as one step, with a user name that is a phone number or a mail
     * address. Unlike login, it sends no appId.
     */
    protected void registerAndLogin(String userName, String pwd,
                                    String verifyCode, HttpRegisterCallback httpCallback) {
        String encryptedPwd = null;
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey(
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB");
            // If encryption throws, encryptedPwd stays null and the request is still sent, with
            // passWord added as null.
            encryptedPwd = RsaUtil.encryptDataStr(pwd.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String projectId = "YOUR_PROJECT_ID";
        String apiKey = "YOUR_API_KEY";
        String timestamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1(apiKey + "YOUR_API_SECRET" + timestamp);
        JsonObject data = new JsonObject();
        data.addProperty("userName", userName);
        data.addProperty("passWord", encryptedPwd);
        data.addProperty("verity", verifyCode);
        BaseRequest.getInstance().getApiService().registerAndLogin(projectId, apiKey, timestamp, signature,
                "registerAndLogin", data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> response) {
                        String code = response.getCode();
                        String message = response.getMessage();
                        // On code 0 the user is stored and the callback is told, before push
                        // binding and analytics sign-in.
                        if ("0".equals(code)) {
                            LoginBean loginBean = response.getResults();
                            LoginManager.getInstance().saveLoginUser(loginBean);
                            if (httpCallback != null) {
                                httpCallback.onSuccess();
                            }
                            bindAccountAliCloud(loginBean.getName());
                            MobclickAgent.onProfileSignIn(loginBean.getName());
                        }else {
                            Toast.makeText(BaseActivity.this,code+message,Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // Code 40007 means the account is already registered: a toast says so, and
                        // hasRegistered moves the user to the login dialog. Other error codes
                        // toast the server message.
                        if ("40007".equals(response.getCode())) {
                            ToastUtils.show(getString(R.string.registered_to_login));
                            if (httpCallback != null) {
                                httpCallback.hasRegistered();
                            }
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Requests an image captcha with the device MAC address as appId and passes its pngBase string
     * to the callback. Unlike login, no ProgressTransformer is composed.
     */
    protected void getPictureCode(PictureCodeCallback pictureCodeCallback) {
        String projectId = "YOUR_PROJECT_ID";
        String apiKey = "YOUR_API_KEY";
        String timestamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1(apiKey + "YOUR_API_SECRET" + timestamp);
        JsonObject data = new JsonObject();
        data.addProperty("appId", Util.getMacAddress());
        BaseRequest.getInstance().getApiService().pictureCode(projectId, apiKey, timestamp, signature,
                "pictureCode", data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PictureCode>() {
                    @Override
                    public void onSuccess(BaseResponse<PictureCode> response) {
                        // A null callback drops the result.
                        if (pictureCodeCallback != null) {
                            pictureCodeCallback.onSuccess(response.getResults().getPngBase());
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.show(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 获取验证码
     *
     * @param stated 01：注册
     */
    protected void getVerifyCode(String userName, String stated, String verity, HttpCallback httpCallback) {
        // Requests a verification code for the phone or mail in userName. It carries the picture
        // captcha in verity and the MAC address as appId, and stated gives the purpose.
        String projectId = "YOUR_PROJECT_ID";
        String apiKey = "YOUR_API_KEY";
        String timestamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1(apiKey + "YOUR_API_SECRET" + timestamp);
        JsonObject data = new JsonObject();
        data.addProperty("userName", userName);
        data.addProperty("type", stated);
        data.addProperty("verity", verity);
        data.addProperty("appId", Util.getMacAddress());
        LogUtil.d("data==" + data);
        BaseRequest.getInstance().getApiService().mailAndPhoneVerificationCode(projectId, apiKey, timestamp, signature,
                "mailAndPhoneVerificationCode", data.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        // onSuccess still checks isSuccess. Only then is the message toasted and
                        // the callback run, so the caller's countdown starts only for an accepted
                        // request.
                        if (response.isSuccess()) {
                            ToastUtils.show(response.getMessage());
                            if (httpCallback != null) {
                                httpCallback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        ToastUtils.show(response.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });
    }
}
