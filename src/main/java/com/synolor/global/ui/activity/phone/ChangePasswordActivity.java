/*
 * Resets the password for a phone or email account using a verification code. The "type" intent
 * extra picks phone, email or combined mode. That choice sets the account label, hint and input
 * type, and decides which pattern the account must match. The "account" extra, or else the
 * logged-in user name, prefills the field. The code button requests an SMS or email code and, on
 * success, starts a 60-second countdown that disables it. The toolbar menu validates the account,
 * password strength and confirmation, then RSA-encrypts both passwords and posts the change with
 * the code; success closes the screen.
 */
package com.synolor.global.ui.activity.phone;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.PublicKey;
import java.util.Date;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * Each of the four fields gets its own watcher, and each one only re-runs loginBtnStatus, so
     * the menu colour tracks whether all four are filled.
     */
    TextWatcher textWatcherPhone;
    TextWatcher textWatcherPwd;
    TextWatcher textWatcherPwdAgain;
    TextWatcher textWatcherCode;

    @BindView(R.id.tv_type)
    TextView tvAccountType;

    private String userId;
    /**
     * Holds the "type" extra. Any other value, including none, shows no mode-specific view, makes
     * the code button do nothing, and skips account validation in confirm.
     */
    private String pageType;

    @Override
    protected void init() {
        super.init();
        initToolBar();
        initListener();
        initData();
    }

    private void initData() {
        userId = LoginManager.getInstance().getUserId();

        pageType = getIntent().getStringExtra("type");

        if ("phone".equals(pageType)) {
            showPhoneView();
        } else if ("email".equals(pageType)) {
            showEmailView();

        } else if ("all".equals(pageType)) {
            showAllView();
        }


        String account = getIntent().getStringExtra("account");

        // An empty or missing "account" extra falls back to the logged-in user name. Because
        // initListener runs before initData, the setText below fires the phone watcher and
        // re-evaluates the menu colour at once.
        if (TextUtils.isEmpty(account)) {
            account = LoginManager.getInstance().getUserName();
        }
        etPhone.setText(account);

    }


    private void initToolBar() {
        setTitle(getResources().getString(R.string.change_password));

        setMenuText(getResources().getString(R.string.complete));

        setMenuColor(R.color.gray_color);

        setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void initListener() {
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getPhone();
                if ("phone".equals(pageType)) {
                    // Mobile pattern: 11 digits starting with 1, then a digit from 3 to 9. For
                    // example, 13812345678 matches, while 12812345678 and 1381234567 do not. The
                    // type "02" goes unchanged into both code requests.
                    if (Pattern.compile("^1[3456789]\\d{9}$").matcher(phone).matches()) {
                        verificationCode(phone, "02");
                    } else {
                        ToastUtils.show(getString(R.string.enter_valid_mobile));
                    }

                } else if ("email".equals(pageType)) {
                    if (Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(phone).matches()) {
                        mailverificationCode(phone, "02");
                    } else {
                        ToastUtils.show(getString(R.string.enter_valid_email));
                    }

                } else if ("all".equals(pageType)) {
                    // In combined mode the phone pattern is tried first, so input matching it
                    // always gets an SMS code; otherwise the email pattern selects a mail code.
                    if (Pattern.compile("^1[3456789]\\d{9}$").matcher(phone).matches()) {
                        verificationCode(phone, "02");
                    } else if (Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(phone).matches()) {
                        mailverificationCode(phone, "02");
                    } else {
                        ToastUtils.show(getString(R.string.enter_valid_mobile_or_phone));
                    }

                }
            }
        });

        textWatcherPhone = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginBtnStatus();

            }
        };
        etPhone.addTextChangedListener(textWatcherPhone);
        textWatcherPwd = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginBtnStatus();

            }
        };
        etPwd.addTextChangedListener(textWatcherPwd);
        textWatcherPwdAgain = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginBtnStatus();

            }
        };
        etPwdAgain.addTextChangedListener(textWatcherPwdAgain);
        textWatcherCode = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                loginBtnStatus();

            }
        };
        etCode.addTextChangedListener(textWatcherCode);
    }

    private void showEmailView() {
        tvAccountType.setText(getString(R.string.email));
        etPhone.setHint(getString(R.string.enter_email));
        etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    private void showAllView() {
        tvAccountType.setText(getString(R.string.account));
        // Combined mode leaves the input type as the layout sets it, while the other two modes
        // override it.
        etPhone.setHint(getString(R.string.please_enter_your_phone_number_or_email));
    }

    private void showPhoneView() {
        tvAccountType.setText(getString(R.string.phone_number));
        etPhone.setHint(getString(R.string.enter_phone_number));
        etPhone.setInputType(InputType.TYPE_CLASS_PHONE);


    }

    private void confirm() {
        String phone = getPhone();

        if ("phone".equals(pageType)) {
            if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(phone).matches()) {
                ToastUtils.show(getString(R.string.enter_valid_mobile));
                return;
            }

        } else if ("email".equals(pageType)) {
            if (!Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(phone).matches()) {
                ToastUtils.show(getString(R.string.enter_valid_email));
                return;
            }


        } else if ("all".equals(pageType)) {
            // In combined mode the account is rejected only when it matches neither pattern.
            if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(phone).matches() && !Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(phone).matches()) {
                ToastUtils.show(getString(R.string.enter_valid_mobile_or_phone));
                return;
            }
        }


        String pwd = getPwd();
        // Password rule: 8 to 20 characters from letters, digits and ._~!@#$^&*, with at least one
        // lowercase letter, one uppercase letter and one digit. For example, Abcdef12 passes,
        // abcdef12 fails for lacking an uppercase letter, and Abc12 fails for being too short.
        String regex = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$";
        if (!Pattern.compile(regex).matcher(pwd).matches()) {
            ToastUtils.show(getString(R.string.enter_valid_passward));
            return;
        }


        String pwdAgain = getPwdAgain();
        // Both values are compared after trimming, so leading or trailing spaces never cause a
        // mismatch.
        if (!pwdAgain.equals(pwd)) {
            ToastUtils.show(getString(R.string.enter_same_passward));
            return;
        }


        changepwd(getPhone(), userId, getPwd(), getPwdAgain(), getCode());
    }

    /**
     * One timer instance is shared by the SMS and email code requests: 60000 ms in total with a
     * tick every 1000 ms.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            updateTimer(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            updateTimer(0);
        }
    };

    public void updateTimer(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            // Ticks show whole seconds left, e.g. 59400 ms shows "59s". The button stays disabled
            // until onFinish passes 0, so no second code request can be sent from this screen
            // during the countdown.
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            tvGetCode.setEnabled(false);
        } else {
            tvGetCode.setText(getString(R.string.send));
            tvGetCode.setEnabled(true);
        }

    }

    private void loginBtnStatus() {
        // The menu turns blue only when all four trimmed fields are non-empty. This is only a
        // visual cue; tapping the menu runs confirm either way.
        if (!TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getPwd()) && !TextUtils.isEmpty(getPwdAgain()) && !TextUtils.isEmpty(getCode())) {
            setMenuColor(R.color.new_text_blue);
        } else {
            setMenuColor(R.color.gray_color);
        }
    }


    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public String getPwdAgain() {
        return etPwdAgain.getText().toString().trim();
    }

    public String getCode() {
        return etCode.getText().toString().trim();
    }

    private void changepwd(String phone, String userid, String newPWD, String confirmPWD, String verity) {


        PublicKey pub = null;

        // Both passwords are encrypted separately with the public key RsaUtil loads from this
        // string, and the key is loaded again for the second one.
        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB";

        String newPWDEncry = null;
        try {
            pub = RsaUtil.loadPublicKey(publicKey);
            newPWDEncry = RsaUtil.encryptDataStr(newPWD.getBytes(), pub);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String confirmPWDEncry = null;
        try {
            pub = RsaUtil.loadPublicKey(publicKey);
            confirmPWDEncry = RsaUtil.encryptDataStr(confirmPWD.getBytes(), pub);

        } catch (Exception e) {
            e.printStackTrace();
        }


        String time = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + time);
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("userId", userid);
        json.addProperty("newPWD", newPWDEncry);
        json.addProperty("confirmPWD", confirmPWDEncry);
        json.addProperty("verity", verity);

        BaseRequest.getInstance()
                .getApiService()
                .changePWD("YOUR_REQ_ID", "YOUR_APP_KEY", time, signature, "changePWD", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if (baseResponse.isSuccess()) {

                            ToastUtils.show(getString(R.string.successfully_change_password));
                            finish();
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        // Server error codes show the response message as a toast, while network
                        // failures are ignored.
                        ToastUtils.show(baseResponse.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                });

    }

    /**
     * 获取验证码
     *
     * @param phone
     * @param type
     */
    private void verificationCode(final String phone, final String type) {

        String time = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + time);
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("type", type);

        BaseRequest.getInstance()
                .getApiService()
                .verificationCode("YOUR_REQ_ID", "YOUR_APP_KEY", time, signature, "verificationCode", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        // The response code is logged before the success check. Only a successful
                        // response starts the countdown, so a failed request leaves the button
                        // ready for another try.
                        LogUtil.e(baseResponse.getCode());
                        if (baseResponse.isSuccess()) {
                            timer.start();
                            ToastUtils.show(getString(R.string.sms_sent_successfully));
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
     * 获取邮件验证码
     *
     * @param mail
     * @param type
     */
    private void mailverificationCode(final String mail, final String type) {

        String time = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + time);
        JsonObject json = new JsonObject();
        json.addProperty("mail", mail);
        json.addProperty("type", type);

        BaseRequest.getInstance()
                .getApiService()
                .verificationCode("YOUR_REQ_ID", "YOUR_APP_KEY", time, signature, "mailVerificationCode", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        if (baseResponse.isSuccess()) {
                            timer.start();
                            ToastUtils.show(getString(R.string.email_code_sent_successfully));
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

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks that would otherwise keep updating tvGetCode after the
        // activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_change_pwd;
    }
}
