/*
 * Runs the login screen: it checks the account, password and picture code entered by the user,
 * encrypts the password with an embedded RSA public key and sends a signed login request. The
 * picture code image is requested when the screen opens and again each time the image is tapped,
 * and the returned base64 image is shown in the same view. Three text watchers keep the login
 * button enabled only while all three fields are non-empty, and they clear the orange error
 * underline that showErrorMessage sets on a field. On a "0" response code the user is saved
 * through LoginManager, the optional follow-up route is opened and the screen finishes.
 */
package com.synolor.global.ui.activity.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.bean.PictureCode;
import com.synolor.global.exhibitorlive.ExhibitorLoginManager;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.ProgressTransformer;
import com.synolor.global.util.rsa.RsaUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.PublicKey;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    /**
     * These view fields are filled by LoginActivity_ViewBinding when the layout is bound and set
     * back to null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_get_code)
    ImageView ivGetCode;
    @BindView(R.id.tv_forget)
    TextView tvforget;
    private String getCodeType = "";
    @BindView(R.id.tb_show_pwd)
    ToggleButton toggleBtnShowPwd;
    @BindView(R.id.cb_select_agreement)
    CheckBox cbSelectAgreement;
    /**
     * Route path read from the "activityAfterLogin" intent extra; it is opened after a successful
     * login only when it is non-empty.
     */
    private String mActivityAfterLogin;

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Listeners are attached before initData, so the prefilled account set there passes
        // through the phone watcher and the login button state is computed at once (disabled,
        // because the password is still empty).
        initListener();
        initData();
    }

    private void initData() {
        setToolbar();
        mActivityAfterLogin = getIntent().getStringExtra("activityAfterLogin");

        // 设置账号输入
        String userName = getIntent().getStringExtra("userName");
        // The userName extra wins; if it is empty the stored user name is used, and if both are
        // empty the field is left blank.
        if (TextUtils.isEmpty(userName)) {
            userName = LoginManager.getInstance().getUserName();
        }
        if (!TextUtils.isEmpty(userName)) {
            etPhone.setText(userName);
        }

        getPictureCode();
    }

    private void setToolbar() {
        setNavigation(R.mipmap.head_delete_black);
        setMenuText(getResources().getString(R.string.go_to_register));
        setMenuColor(R.color.new_text_blue);
        // The menu item opens registration and finishes this screen, so going back from
        // registration does not return to login.
        setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/phone_register").navigation();
                finish();
            }
        });
    }

    private void initListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        ivGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPictureCode();
            }
        });

        // The watcher is kept in a field; after a field was flagged by showErrorMessage, the next
        // edit restores the normal underline once and clears the flag, then the button state is
        // recomputed.
        etPhone.addTextChangedListener(textWatcherPhone = new TextWatcher() {
            //文本改变前回调
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本改变时回调
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAccountError) {
                    showNormalView(etPhone);
                    isAccountError = false;
                }
                loginBtnStatus();
            }
        });
        etPwd.addTextChangedListener(textWatcherPwd = new TextWatcher() {
            //文本改变前回调
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本改变时回调
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isPwdError) {
                    showNormalView(etPwd);
                    isPwdError = false;
                }
                loginBtnStatus();
            }
        });
        etCode.addTextChangedListener(textWatcherCode = new TextWatcher() {
            //文本改变前回调
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            //文本改变时回调
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isCodeError) {
                    showNormalView(etCode);
                    isCodeError = false;
                }
                loginBtnStatus();
            }
        });
        tvforget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current trimmed account is passed along so the password page can start with
                // it; "type" is sent as "all".
                ARouter.getInstance().build("/app/change_password")
                        .withString("type", "all")
                        .withString("account", getPhone())
                        .navigation();
            }
        });
        toggleBtnShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text, unchecked masks it again.
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏
                }
                // Swapping the transformation method moves the cursor, so it is put back at the
                // end of the text.
                etPwd.setSelection(etPwd.getText().toString().length());//将光标移至文字末尾
            }
        });
    }

    TextWatcher textWatcherPhone;
    TextWatcher textWatcherPwd;
    TextWatcher textWatcherCode;
    /**
     * Set by showErrorMessage and cleared by the matching watcher on the next edit of that field.
     */
    private boolean isAccountError;
    private boolean isPwdError;
    private boolean isCodeError;

    /**
     * Marks at most one field: the message is checked for the account, password and code keywords
     * in that order and the first match wins; a message with none of them changes nothing. The
     * message must be non-null because contains is called on it. Bounds are set by hand because
     * setCompoundDrawables draws a drawable only with the bounds it already has.
     */
    public void showErrorMessage(String message) {
        Drawable errorBackground = ContextCompat.getDrawable(this, R.drawable.shape_edit_underline_orange);
        errorBackground.setBounds(0, 0, errorBackground.getIntrinsicWidth(), errorBackground.getIntrinsicHeight());

        if (message.contains("账号")) {
            isAccountError = true;
            etPhone.setCompoundDrawables(null, null, null, errorBackground);
        } else if (message.contains("密码")) {
            isPwdError = true;
            etPwd.setCompoundDrawables(null, null, null, errorBackground);
        } else if (message.contains("验证码")) {
            isCodeError = true;
            etCode.setCompoundDrawables(null, null, null, errorBackground);
        }
    }

    /**
     * Same bounds rule as in showErrorMessage; the plain underline replaces any orange one in the
     * bottom drawable slot.
     */
    private void showNormalView(EditText editText) {
        Drawable errorBackground = ContextCompat.getDrawable(this, R.drawable.shape_edit_underline);
        errorBackground.setBounds(0, 0, errorBackground.getIntrinsicWidth(), errorBackground.getIntrinsicHeight());
        editText.setCompoundDrawables(null, null, null, errorBackground);
    }

    /**
     * 登录操作
     */
    private void login() {
        // Checks run in order and the first failure shows a toast and stops: agreement, account
        // format, password rule, non-empty code.
        if (!cbSelectAgreement.isChecked()) {
            ToastUtils.show(getString(R.string.check_agreement));
            return;
        }
        String phone = getPhone();
        String checkMobile = "^1[3456789]\\d{9}$";
        String regexPhone = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        boolean isPhoneRight = Pattern.compile(checkMobile).matcher(phone).matches()
                || Pattern.compile(regexPhone).matcher(phone).matches();
        if (!isPhoneRight) {
            ToastUtils.show(getString(R.string.enter_valid_mobile_or_phone));
            return;
        }

        // 验证密码规则
        String pwd = getPwd();
        // 8 to 20 characters taken from letters, digits and ._~!@#$^&*, with at least one
        // lowercase letter, one uppercase letter and one digit: "Abcdefg1" passes, "abcdefg1"
        // lacks an uppercase letter and "Ab1" is too short. getPwd trims first, so leading and
        // trailing spaces are not counted.
        String checkPwd = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$";
        boolean isPwdRight = Pattern.compile(checkPwd).matcher(pwd).matches();
        if (!isPwdRight) {
            ToastUtils.show(getString(R.string.enter_valid_passward));
            return;
        }

        // 验证码是否为空
        String code = getCode();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.enter_verification_code));
            return;
        }

        // A null result means encryption threw; the login is then dropped with no message to the
        // user.
        String encryptPwd = getEncryptPwd(pwd);
        if (encryptPwd == null) {
            return;
        }

        // The device MAC address is sent as appId, the same value getPictureCode sends when it
        // requests the image.
        login(phone, encryptPwd, code, Util.getMacAddress());
    }

    /**
     * Loads the embedded public key and encrypts the password bytes, which on Android use the
     * default UTF-8 charset. Any exception is printed and null is returned, and login() treats
     * that as a reason to stop.
     */
    private String getEncryptPwd(String pwd) {
        String encrypt = null;
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB");
            encrypt = RsaUtil.encryptDataStr(pwd.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypt;
    }

    /**
     * 登录获取用户信息
     */
    @Override
    public void login(String userName, String pwd, String code, String macAddress) {
        // The millisecond timestamp goes both into the header list and into the SHA-1 signature
        // over the fixed key and secret string followed by that timestamp; getPictureCode signs
        // its request the same way.
        String currentTimeStamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + currentTimeStamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", userName);
        jsonObject.addProperty("passWord", pwd);
        // The picture code is sent under the key "verity", the password already RSA-encrypted
        // under "passWord".
        jsonObject.addProperty("verity", code);
        jsonObject.addProperty("appId", macAddress);

        // The request runs on the IO scheduler and the callbacks run on the main thread, where
        // views may be touched; ProgressTransformer is bound to this activity around the call.
        BaseRequest.getInstance()
                .getApiService()
                .login("YOUR_APP_ID", "YOUR_APP_KEY", currentTimeStamp, signature, "login", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<LoginBean>() {
                    @Override
                    public void onSuccess(BaseResponse<LoginBean> t) {
                        String code = t.getCode();
                        String message = t.getMessage();
                        // Only code "0" counts as success; any other code shows the code followed
                        // by the message, e.g. code "1001" and message "x" give the toast "1001x".
                        if ("0".equals(code)) {
                            LoginBean loginBean = t.getResults();
                            // The user is saved before navigating, so the next page can already
                            // read the login state.
                            LoginManager.getInstance().saveLoginUser(loginBean);

                            // 登录成功，进入activityAfterLogin记录的页面
                            if (!TextUtils.isEmpty(mActivityAfterLogin)) {
                                ARouter.getInstance().build(mActivityAfterLogin).navigation();
                            }

                            finish();
                            // The account alias and the analytics sign-in both use the user's name
                            // from the response.
                            bindAccountAliCloud(loginBean.getName());
                            MobclickAgent.onProfileSignIn(loginBean.getName());
                        } else {
                            Toast.makeText(LoginActivity.this, code + message, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse t) {
                        // Server-reported errors are shown as a plain toast; the field underlines
                        // are not changed here.
                        String message = t.getMessage();
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getPictureCode() {
        // Same signing scheme as login, but with no progress transformer, so refreshing the image
        // shows no progress.
        String currentTimeStamp = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + currentTimeStamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appId", Util.getMacAddress());

        BaseRequest.getInstance()
                .getApiService()
                .pictureCode("YOUR_APP_ID", "YOUR_APP_KEY", currentTimeStamp, signature, "pictureCode", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PictureCode>() {
                    @Override
                    public void onSuccess(BaseResponse<PictureCode> t) {
                        LogUtil.e(t.getCode());
                        // The result is a data-URI style string such as "data:image/png;base64,…",
                        // which setCode splits on the comma.
                        setCode(t.getResults().getPngBase());
                    }

                    @Override
                    public void onCodeError(BaseResponse t) {
                        ToastUtils.show(t.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    }
                });
    }

    /**
     * All three getters trim, so a field holding only spaces counts as empty for loginBtnStatus
     * and the checks in login().
     */
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public String getCode() {
        return etCode.getText().toString().trim();
    }

    /**
     * 登录按钮设置开关状态
     */
    private void loginBtnStatus() {
        // The button is enabled only while the account, password and code are all non-empty after
        // trimming.
        if (TextUtils.isEmpty(getPhone()) || TextUtils.isEmpty(getPwd()) || TextUtils.isEmpty(getCode())) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }

    public void setCode(String code) {
        byte[] bitmapArray;
        // Takes the text after the first comma (up to any second comma); a string with no comma
        // makes index 1 out of range and throws.
        code = code.split(",")[1];
        bitmapArray = Base64.decode(code, Base64.DEFAULT);
        // decodeByteArray returns null for bytes it cannot decode, and the image view is then
        // cleared.
        Bitmap bmp = BitmapFactory.decodeByteArray(bitmapArray, 0,
                bitmapArray.length);
        ivGetCode.setImageBitmap(bmp);
    }

    private void showPopUp(View view) {
        View popView = LayoutInflater.from(this).inflate(R.layout.login_popup_window, null);
        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // position below needs.
        popView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popViewWidth = popView.getMeasuredWidth();
        int popViewHeight = popView.getMeasuredHeight();
        PopupWindow popupWindow = new PopupWindow(
                popView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        int screenPos[] = new int[2];
        view.getLocationOnScreen(screenPos);
        // The popup's right edge lines up with the anchor's right edge and its bottom sits 6 px
        // above the anchor's top: an anchor at x=500, y=800 and 100 wide with a 300×120 popup
        // gives x=300 and y=674.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, screenPos[0] - popViewWidth + view.getWidth(), screenPos[1] - popViewHeight - 6);
    }

    /**
     * Wired by LoginActivity_ViewBinding through debounced listeners. Both agreement links use the
     * same route and differ only in the "agreement" extra; exhibitor login hands off to
     * ExhibitorLoginManager and closes this screen.
     */
    @OnClick({R.id.tv_agreement, R.id.tv_privacy, R.id.tv_exhibitor_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                ARouter.getInstance()
                        .build("/app/agreement")
                        .withString("agreement", "UserAgreement")
                        .navigation();
                break;
            case R.id.tv_privacy:
                ARouter.getInstance()
                        .build("/app/agreement")
                        .withString("agreement", "PrivacyAgreement")
                        .navigation();
                break;
            case R.id.tv_exhibitor_login:
                ExhibitorLoginManager.getInstance().startExhibitorPage();
                finish();
                break;
        }
    }
}
