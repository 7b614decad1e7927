/*
 * Runs the e-mail sign-up screen: the user enters a mail address, a password, a picture captcha
 * and a mailed verification code, then registers and is logged in. Three text watchers recompute
 * which buttons are enabled after each edit. The 60-second timer, and the counting flag it drives,
 * keep the code button locked between requests. Requesting a mail code needs a well-formed address
 * and a non-empty captcha, and a successful request starts the timer. Registering re-validates the
 * fields in order and then either closes the screen or, for an address already registered, opens
 * login with the address filled in.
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
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.callback.HttpCallback;
import com.synolor.global.callback.HttpRegisterCallback;
import com.synolor.global.callback.PictureCodeCallback;
import com.synolor.global.ui.view.ContainsEmojiEditText;
import com.synolor.global.util.ToastUtils;

import java.util.regex.Pattern;

public class MailRegisterActivity extends BaseActivity {
    @BindView(R.id.et_mail)
    EditText etMail;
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

    @BindView(R.id.tv_switch_phone)
    TextView tvswitchphone;
    @BindView(R.id.cb_select_agreement)
    CheckBox cbSelectAgreement;
    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    @BindView(R.id.et_image_code)
    ContainsEmojiEditText etImageCode;

    TextWatcher textWatcherPhone;
    TextWatcher textWatcherPwd;
    TextWatcher textWatcherCode;

    /**
     * True while the countdown shows remaining seconds; set only by updateTimer and read by the
     * mail watcher so that typing cannot re-enable the code button mid-countdown.
     */
    private boolean counting;


    //创建了一个倒计时timer，60秒倒计时，每秒执行一次
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick passes the remaining milliseconds; for example 42700 becomes "42s" through
            // the integer division in updateTimer.
            updateTimer(millisUntilFinished);
        }
        @Override
        public void onFinish() {

            updateTimer(0);//结束计时
        }
    };

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_register_mail;
    }

    @Override
    protected void init() {
        initListener();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep calling updateTimer on the
        // views of a destroyed screen.
        timer.cancel();
        timer = null;
    }

    private void initData() {
        setNavigation(R.mipmap.head_delete_black);
        setMenuText(getResources().getString(R.string.go_to_login));
        setMenuColor(R.color.new_text_blue);
        // The menu item is a shortcut to login; finish removes this screen so that back does not
        // return to it.
        setMenuListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/login").navigation();
                finish();
            }
        });
        // Loads the first captcha image so the user can type it before asking for a mail code.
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
                String email = getMail();
                if (!Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(email).matches()) {
                    ToastUtils.show(getString(R.string.enter_valid_email));
                } else{
                    String imaginecode = getInputImageCode();
                    if (TextUtils.isEmpty(imaginecode)) {
                        ToastUtils.show(getString(R.string.enter_graphic_verification_code));

                    } else {
                        // getVerifyCode is inherited from the base class. The timer starts only on
                        // success, so a failed request leaves the button usable for an immediate
                        // retry.
                        getVerifyCode(email, "01", imaginecode, new HttpCallback() {
                            @Override
                            public void onSuccess() {

                                timer.start();

                            }
                        });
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
                // The code button is enabled as soon as the mail is non-empty and no countdown is
                // running; the format is checked only on click.
                if (!TextUtils.isEmpty(getMail()) && !counting) {
                    tvGetCode.setEnabled(true);
                } else {
                    tvGetCode.setEnabled(false);
                }
                // The register button also depends on the mail, so it is re-evaluated here as
                // well.
                registerBtnStatus();
            }
        };
        etMail.addTextChangedListener(textWatcherPhone);

        textWatcherPwd = new TextWatcher() {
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
        etPwd.addTextChangedListener(textWatcherPwd);
        textWatcherCode = new TextWatcher() {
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
        etCode.addTextChangedListener(textWatcherCode);
        tvswitchphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/app/phone_register").navigation();
                finish();
            }
        });
        toggleBtnShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //选择状态 显示明文--设置为可见的密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //默认状态--隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back at the
                // end of the text.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });
    }

    public String getInputImageCode() {
        return etImageCode.getText().toString().trim();
    }


    /**
     * Checks run in a fixed order: agreement, mail format, password format, then code presence.
     * The first failure shows its message and returns, so each tap gives at most one toast.
     */
    private void register() {

        if (!cbSelectAgreement.isChecked()) {
            ToastUtils.show(getString(R.string.check_agreement_first));
            return;
        }
        String email = getMail();
        if (!Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(email).matches()) {
            ToastUtils.show(getString(R.string.enter_valid_email));
            return;
        }
        String pwd = getPwd();
        // Needs 8 to 20 characters drawn from letters, digits and ._~!@#$^&*, with at least one
        // lowercase letter, one uppercase letter and one digit. "Passw0rd" passes, and "password1"
        // fails for lack of an uppercase letter; the value is trimmed first.
        if(!Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$").matcher(pwd).matches()){
            ToastUtils.show(getString(R.string.enter_valid_passward));
            return;
        }
        String codestr = getCode();
        if (TextUtils.isEmpty(codestr)) {
            ToastUtils.show(getString(R.string.enter_verification_code));
            return;
        }
        // On success the screen closes; if the mail is already registered, login opens with the
        // address passed as userName.
        registerAndLogin(email, pwd, codestr, new HttpRegisterCallback() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void hasRegistered() {
                ARouter.getInstance().build("/app/login").withString("userName", email).navigation();
                finish();
            }
        });
    }


    public String getMail() {
        return etMail.getText().toString().trim();
    }

    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public String getCode() {
        return etCode.getText().toString().trim();
    }

    private void showPopUp(View view) {
        // Measuring with zero specs (unspecified) gives the popup's natural size before it is
        // shown, which the offsets below need.
        View popupView = LayoutInflater.from(this).inflate(R.layout.login_popup_window, null);
        popupView.measure(0, 0);
        int width = popupView.getMeasuredWidth();
        int height = popupView.getMeasuredHeight();
        PopupWindow window = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true); // 设置PopWindow可获得焦点
        window.setOutsideTouchable(true); // 设置PopWindow可响应外部触摸事件
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Aligns the popup's right edge with the anchor's right edge and puts its bottom 6 px
        // above the anchor's top. For an anchor at x=100 with width 50 and a popup 120 wide, x =
        // 100 - 120 + 50 = 30.
        window.showAtLocation(view, Gravity.NO_GRAVITY, (location[0] - width) + view.getWidth(), location[1] - height - 6);
    }

    public void setCode(String imageCode) {
        // Expects a comma-separated string, such as a data URI header followed by Base64 data;
        // with no comma, split[1] throws ArrayIndexOutOfBoundsException.
        String[] split = imageCode.split(",");//去掉逗号前的前缀
        byte[] decodedString = Base64.decode(split[1], Base64.DEFAULT);//解码逗号后的base64部分
        // decodeByteArray returns null for bytes that are not an image, and passing null then
        // clears the image view.
        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

        ivImageCode.setImageBitmap(decodedByte);

    }

    /**
     * 更新按钮显示剩余时间
     * @param time 剩余毫秒数
     */
    public void updateTimer(long time) {
        // counting follows whether time is positive, so the call with 0 from onFinish releases the
        // lock that the mail watcher checks.
        counting = time > 0;
        if (time > 0) {
            tvGetCode.setText(time/1000 + "s");
            tvGetCode.setEnabled(false);
        } else {
            tvGetCode.setText("获取验证码");
            // The button is re-enabled even when the mail field is empty; the click handler then
            // rejects the empty address through the format check.
            tvGetCode.setEnabled(true);

        }
    }

    /**
     * 注册按钮状态
     */
    private void registerBtnStatus(){
        // The captcha field is not part of this check; it is needed only when requesting a mail
        // code.
        if(!TextUtils.isEmpty(getMail())&&!TextUtils.isEmpty(getPwd())&&!TextUtils.isEmpty(getCode())){
            btnRegister.setEnabled(true);
        }else{
            btnRegister.setEnabled(false);
        }
    }


    @OnClick({R.id.iv_image_code, R.id.tv_agreement, R.id.tv_privacy})
    public void onViewClicked(View view) {
        // The view binding wires these three ids here. Tapping the captcha fetches a new one, and
        // the two text links open the same agreement route with different content keys.
        switch (view.getId()) {

            case R.id.iv_image_code:
                getImageCode();
                break;
            case R.id.tv_agreement:
                ARouter.getInstance().build("/app/agreement")
                        .withString("agreement","UserAgreement").navigation();
                break;
            case R.id.tv_privacy:
                ARouter.getInstance().build("/app/agreement")
                        .withString("agreement","PrivacyAgreement").navigation();
                break;
            default:
                break;
        }
    }

    private void getImageCode() {
        // getPictureCode is inherited. Only its success callback is handled, which hands the
        // response body to setCode for decoding.
        getPictureCode(new PictureCodeCallback() {
            @Override
            public void onSuccess(String body) {
                setCode(body);
            }
        });
    }

}
