/*
 * Runs the phone registration form. init wires the listeners and then asks for a picture code. The
 * picture code the user types gates the SMS code request, and a successful request starts a
 * 60-second timer that keeps the send button disabled while showing the seconds left. One text
 * watcher keeps the register button enabled only while phone, password and SMS code are all
 * non-empty, and register() repeats the full checks in order before sending. A reply of already
 * registered sends the user to login with the phone number passed along.
 */
package com.synolor.global.ui.activity.phone;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.callback.HttpCallback;
import com.synolor.global.callback.HttpRegisterCallback;
import com.synolor.global.callback.PictureCodeCallback;
import com.synolor.global.util.ToastUtils;

import java.util.regex.Pattern;

/**
 * Phone registration screen, the phone twin of MailRegisterActivity: a picture code unlocks the
 * SMS code request, then phone, password and SMS code register once the agreement is accepted.
 */
public class PhoneRegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tb_show_pwd)
    ToggleButton toggleBtnShowPwd;
    @BindView(R.id.tv_switch_mail)
    TextView tvSwitchMail;
    @BindView(R.id.cb_select_agreement)
    CheckBox cbSelectAgreement;
    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    @BindView(R.id.et_image_code)
    EditText etImageCode;

    /**
     * Counts 60 seconds in 1-second ticks. Each tick shows whole seconds, so 42,700 ms left shows
     * "42s", and the finish call passes 0 to restore the button.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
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
        return R.layout.activity_phone_register;
    }

    @Override
    protected void init() {
        // Listeners are wired first, so the views are ready before initData starts the picture
        // code request.
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, so the timer does not keep updating the code button after the
        // screen is gone.
        timer.cancel();
    }

    private void initData() {
        setNavigation(R.mipmap.head_delete_black);
        setMenuText(getResources().getString(R.string.go_to_login));
        setMenuColor(R.color.new_text_blue);
        setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens login by route and closes this screen, so the registration form is not
                // left behind it.
                ARouter.getInstance().build("/app/login").navigation();
                finish();
            }
        });
        // Fetches the first picture code as soon as the screen opens; tapping the image later
        // fetches a new one.
        getImageCode();
    }

    private void initListener() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getPhone();
                // A phone number must be 11 digits: a 1, then a digit from 3 to 9, then nine more
                // digits. "13812345678" passes and "12812345678" does not.
                if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(phone).matches()) {
                    ToastUtils.show(getString(R.string.enter_valid_mobile));
                } else if (TextUtils.isEmpty(getInputImageCode())) {
                    ToastUtils.show(getString(R.string.enter_graphic_verification_code));
                } else {
                    // The timer only starts when the request succeeds, so a failed send leaves the
                    // button usable at once.
                    getVerifyCode(phone, "01", getInputImageCode(), new HttpCallback() {
                        @Override
                        public void onSuccess() {
                            timer.start();
                        }
                    });
                }
            }
        });
        // One watcher on all three fields re-checks the register button after every edit.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                registerBtnStatus();
            }
        };
        etPhone.addTextChangedListener(textWatcher);
        etPwd.addTextChangedListener(textWatcher);
        etCode.addTextChangedListener(textWatcher);
        tvSwitchMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/mail_register").navigation();
                finish();
            }
        });
        toggleBtnShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });
    }

    /**
     * Checks run in a fixed order: agreement, phone, password, SMS code. Each stops at the first
     * failure with its own toast, so only one message shows per tap.
     */
    private void register() {
        if (!cbSelectAgreement.isChecked()) {
            ToastUtils.show(getString(R.string.check_agreement_first));
            return;
        }
        String phone = getPhone();
        if (!Pattern.compile("^1[3456789]\\d{9}$").matcher(phone).matches()) {
            ToastUtils.show(getString(R.string.enter_valid_mobile));
            return;
        }
        String pwd = getPwd();
        // A password must be 8 to 20 characters drawn from letters, digits and ._~!@#$^&*, with at
        // least one lower-case letter, one upper-case letter and one digit. "Abcdefg1" passes;
        // "abcdefg1" fails for lack of a capital.
        if (!Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$").matcher(pwd).matches()) {
            ToastUtils.show(getString(R.string.enter_valid_passward));
            return;
        }
        String code = getCode();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getString(R.string.enter_verification_code));
            return;
        }
        registerAndLogin(phone, pwd, code, new HttpRegisterCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void hasRegistered() {
                // Hands the phone number to the login route as userName.
                ARouter.getInstance().build("/app/login").withString("userName", phone).navigation();
                finish();
            }
        });
    }

    public String getPhone() {
        // Each getter trims its field, so leading or trailing spaces never reach the checks or the
        // request.
        return etPhone.getText().toString().trim();
    }

    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public String getCode() {
        return etCode.getText().toString().trim();
    }

    public String getInputImageCode() {
        return etImageCode.getText().toString().trim();
    }

    /**
     * Expects "prefix,base64" like MailRegisterActivity.setCode.
     */
    public void setCode(String imageCode) {
        // The body must contain a comma, or index 1 throws. Only the text between the first and
        // second comma is decoded as Base64.
        byte[] decoded = Base64.decode(imageCode.split(",")[1], Base64.DEFAULT);
        // decodeByteArray returns null for bytes that are not an image, which leaves the view
        // empty.
        Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
        ivImageCode.setImageBitmap(bitmap);
    }

    public void updateTimer(long time) {
        if (time > 0) {
            // Integer division drops the fraction: 1,999 ms shows "1s".
            tvGetCode.setText(time / 1000 + "s");
            tvGetCode.setEnabled(false);
        } else {
            tvGetCode.setText(getString(R.string.send));
            tvGetCode.setEnabled(true);
        }
    }

    private void registerBtnStatus() {
        // Only emptiness is tested here. The picture code and the agreement box play no part;
        // register() does the format checks.
        btnRegister.setEnabled(!TextUtils.isEmpty(getPhone()) && !TextUtils.isEmpty(getPwd()) && !TextUtils.isEmpty(getCode()));
    }

    /**
     * The binding class routes these three clicks here through debouncing listeners.
     */
    @OnClick({R.id.iv_image_code, R.id.tv_agreement, R.id.tv_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image_code:
                // Each tap on the image requests a fresh picture code and replaces the bitmap when
                // it arrives.
                getImageCode();
                break;
            case R.id.tv_agreement:
                ARouter.getInstance().build("/app/agreement")
                        .withString("agreement", "UserAgreement").navigation();
                break;
            case R.id.tv_privacy:
                ARouter.getInstance().build("/app/agreement")
                        .withString("agreement", "PrivacyAgreement").navigation();
                break;
            default:
                break;
        }
    }

    private void getImageCode() {
        getPictureCode(new PictureCodeCallback() {
            @Override
            public void onSuccess(String body) {
                setCode(body);
            }
        });
    }
}
