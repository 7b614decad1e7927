/*
 * Lets the logged-in user replace the account's phone number or e-mail in two steps: request a
 * code for the new address, then submit the address, user id and code. pageType, read once in
 * init, decides the labels, input type, validation pattern, code endpoint and toasts. A 60-second
 * CountDownTimer, started only after a successful code request, keeps the send button disabled and
 * shows the seconds left; onDestroy cancels it. The complete menu item turns blue while both
 * fields are non-empty, but confirm validates again on every tap.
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
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.synolor.global.util.http.ProgressTransformer;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * Binds a new phone number or e-mail to the logged-in account. The "type" extra ("phone" or
 * "email") picks which; the phone screen's counterpart of ProfileActivity.changemobile/changemail.
 */
public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.tv_type)
    TextView tvAccountType;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * A null value, or any value other than "email", means phone mode.
     */
    private String pageType;

    /**
     * Counts 60000 ms in 1000 ms steps. onTick passes the remaining time to updateTimer, and
     * onFinish passes 0 to restore the button.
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

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void init() {
        super.init();
        pageType = getIntent().getStringExtra("type");
        // Only the exact string "email" selects e-mail mode; a missing extra falls through to the
        // phone branch.
        if ("email".equals(pageType)) {
            setTitle(getString(R.string.acc_change_email));
            tvAccountType.setText(getString(R.string.email));
            etPhone.setHint(getString(R.string.enter_email));
            etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            setTitle(getString(R.string.acc_change_phone));
            tvAccountType.setText(getString(R.string.phone_number));
            etPhone.setHint(getString(R.string.enter_phone_number));
            etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        setMenuText(getString(R.string.complete));
        // The menu item starts gray; the text watcher below recolors it.
        setMenuColor(R.color.gray_color);
        setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A code is requested only for an address that passes the page's format check;
                // otherwise isValidAccount has already shown a toast.
                if (isValidAccount(getPhone())) {
                    verificationCode(getPhone());
                }
            }
        });
        // One watcher is shared by both fields and rereads both on every change, so editing either
        // field updates the menu color.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both values are trimmed, so input made only of whitespace counts as empty and
                // keeps the menu gray.
                boolean filled = !TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getCode());
                setMenuColor(filled ? R.color.new_text_blue : R.color.gray_color);
            }
        };
        etPhone.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from writing to tvGetCode after the screen is destroyed.
        timer.cancel();
    }

    private boolean isEmail() {
        return "email".equals(pageType);
    }

    /**
     * Shows the matching toast and returns false when the value does not fit the page's type.
     */
    private boolean isValidAccount(String account) {
        if (isEmail()) {
            if (!Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(account).matches()) {
                ToastUtils.show(getString(R.string.enter_valid_email));
                return false;
            }
        } else if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(account).matches()) {
            ToastUtils.show(getString(R.string.enter_valid_mobile));
            return false;
        }
        return true;
    }

    private void confirm() {
        // Same check as the send button, then a non-empty code. Each failure shows its own toast
        // and stops.
        if (!isValidAccount(getPhone())) {
            return;
        }
        if (TextUtils.isEmpty(getCode())) {
            ToastUtils.show(getString(R.string.enter_verification_code));
            return;
        }
        changePhone(getPhone(), LoginManager.getInstance().getUserId(), getCode());
    }

    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    public String getCode() {
        return etCode.getText().toString().trim();
    }

    public void updateTimer(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            // Integer division gives whole seconds, so a tick at 59400 ms shows "59s".
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            tvGetCode.setEnabled(false);
        } else {
            // Zero, which onFinish passes, or any negative value re-enables the button with the
            // send label.
            tvGetCode.setText(getString(R.string.send));
            tvGetCode.setEnabled(true);
        }
    }

    /**
     * Type "03" asks for a code to bind a new phone or mail, as ProfileActivity does.
     */
    private void verificationCode(String account) {
        String time = String.valueOf(new Date().getTime());
        // Util.SHA1 of a fixed prefix plus the millisecond timestamp, recomputed for each request.
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + time);
        JsonObject json = new JsonObject();
        // The address goes under "mail" or "phone", matching the endpoint name chosen in the call
        // below.
        json.addProperty(isEmail() ? "mail" : "phone", account);
        json.addProperty("type", "03");

        BaseRequest.getInstance()
                .getApiService()
                .verificationCode("YOUR_REQ_ID", "YOUR_APP_KEY", time, signature,
                        isEmail() ? "mailVerificationCode" : "verificationCode", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        // The countdown starts only on a success response, so a rejected request
                        // leaves the button enabled.
                        if (baseResponse.isSuccess()) {
                            timer.start();
                            ToastUtils.show(getString(isEmail() ? R.string.email_code_sent_successfully : R.string.sms_sent_successfully));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        ToastUtils.show(baseResponse.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * Both a phone and a mail go out as "newPhone", as in ProfileActivity.changemobile/changemail.
     * On success the new account becomes the stored user name.
     */
    private void changePhone(String account, String userId, String verity) {
        String time = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + time);
        JsonObject json = new JsonObject();
        json.addProperty("newPhone", account);
        json.addProperty("userId", userId);
        json.addProperty("verity", verity);

        BaseRequest.getInstance()
                .getApiService()
                .changePhone("YOUR_REQ_ID", "YOUR_APP_KEY", time, signature, "changePhone", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            // account is the trimmed value captured when confirm ran, not the
                            // field's current text.
                            SharedPreferenceUtils.saveData(mContext, LoginManager.KEY_USER_NAME, account);
                            ToastUtils.show(getString(isEmail() ? R.string.modify_email_success : R.string.modify_mobile_success));
                            finish();
                        } else {
                            // A response that reaches onSuccess but is not marked successful gets
                            // the generic failure toast; onCodeError shows the server's message
                            // instead.
                            ToastUtils.show(getString(isEmail() ? R.string.modify_email_fail : R.string.modify_mobile_fail));
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        ToastUtils.show(baseResponse.getMessage());
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
