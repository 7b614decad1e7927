/*
 * A non-cancelable login dialog that checks an account (mobile number or email), a password and a
 * typed code, then hands login, exit, code refresh and registration to a caller-supplied
 * OnClickListener. Text watchers enable the login button only while all three trimmed fields are
 * non-empty, and they clear the orange error underline that showErrorMessage puts on a field. The
 * forgot-password link opens a phone-based reset dialog that can swap to an email-based one and
 * back. Both request a verification code that drives one shared 60-second CountDownTimer, and both
 * submit RSA-encrypted passwords through the same signed changePWD call.
 */
package com.synolor.global.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.exhibitorlive.ExhibitorLoginManager;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ScreenUtils;
import com.synolor.global.util.SharedPreferenceUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DialogLogin extends Dialog {
    /**
     * Used for drawables, inflation and preferences, and cast to Activity for the progress
     * transformer of the password-change requests, so it must be an Activity when a reset is
     * submitted.
     */
    Context context;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    /**
     * Holds one message at a time: each showErrorMessage call overwrites the previous text.
     */
    @BindView(R.id.tv_remessage)
    TextView tvremessage;
    @BindView(R.id.tv_forget)
    TextView tvforget;


    @BindView(R.id.iv_exit)
    ImageView btnExit;
    @BindView(R.id.iv_get_code)
    ImageView ivGetCode;
    @BindView(R.id.tb_show_pwd)
    ToggleButton toggleBtnShowPwd;

    TextWatcher textWatcherPhone;
    TextWatcher textWatcherPwd;
    TextWatcher textWatcherCode;

    /**
     * Set by showErrorMessage when it marks a field orange. The matching text watcher clears the
     * flag on the next edit, so the normal underline is reloaded only once per error.
     */
    private boolean isAccountError;
    private boolean isPwdError;
    private boolean isCodeError;
    /**
     * When null, the login, exit, code, register and forgot-password taps all do nothing.
     */
    private OnClickListener onClickListener;
    /**
     * Replaced by a new instance every time a reset dialog is opened. The timer and the response
     * callbacks read these fields when they fire, so they act on the most recently created
     * instance.
     */
    DialogForgetPwd dialogForgetPwd;
    DialogForgetPwd2 dialogForgetPwd2;


    /**
     * The dialog_theme style is applied here. The context is kept for later drawable, inflater and
     * preference lookups.
     */
    public DialogLogin(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // initListener touches the views.
        setContentView(R.layout.dialog_login_dark);
        ButterKnife.bind(this);
        // Neither an outside touch nor the back key closes the dialog. It closes only through code
        // such as the exhibitor link's dismiss() or whatever the listener does on exit.
        setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initListener();
        // Runs after the watchers are attached, so prefilling the phone field fires the phone
        // watcher and recomputes the button state.
        initData();
    }

    private void initData() {
        // Shows the last remembered account name, if any, so the user only has to type the
        // password and code.
        String saved = LoginManager.getInstance().getUserName();

        if (!TextUtils.isEmpty(saved)) {
            etPhone.setText(saved);
        }

    }

    private void initListener() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All format checks run only when a listener is set. Each failing check shows its
                // message and stops before the next one.
                if (onClickListener != null) {
                    String phone = getPhone();

                    // Eleven digits, a leading 1 and a second digit from 3 to 9: "13812345678"
                    // matches, "12812345678" and "1381234567" do not.
                    Pattern p = Pattern.compile("^1[3456789]\\d{9}$");
                    Matcher m = p.matcher(phone);
                    boolean isMatch1 = m.matches();

                    Pattern p2 = Pattern
                            .compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$");
                    Matcher m2 = p2.matcher(phone);
                    boolean isMatch2 = m2.matches();
                    boolean flag = isMatch1 || isMatch2;
                    if (!flag) {
                        // The message contains the phone-number and email keywords, so
                        // showErrorMessage marks the phone field.
                        showErrorMessage("请输入正确的手机号或者邮箱");
                        return;
                    }

                    String pwd = getPwd();
                    // Eight to twenty characters from letters, digits and ._~!@#$^&*, with
                    // lookaheads requiring a lowercase letter, an uppercase letter and a digit.
                    // "Abcdefg1" passes, "abcdefg1" fails (no uppercase) and "Abc 12345" fails on
                    // the inner space. Outer spaces were already trimmed by getPwd.
                    Pattern p3 = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$");
                    Matcher m3 = p3.matcher(pwd);

                    flag = m3.matches();
                    if (!flag) {
                        showErrorMessage("请输入8-20位大小写英文加数字的密码");
                        return;
                    }

                    // The code is only checked for non-emptiness; its correctness is left to
                    // whoever handles onLogin.
                    flag = !TextUtils.isEmpty(getCode());
                    if (!flag) {
                        showErrorMessage("请输入验证码");
                        return;
                    }

                    // No values are passed; the entered account, password and code stay readable
                    // through getPhone, getPwd and getCode.
                    onClickListener.onLogin();
                }
            }
        });

        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onExit();
                }
            }
        });

        ivGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onGetCode();
                }
            }
        });

        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onRegister();
                }
            }
        });

        // All three watchers share one pattern. The first edit after an error restores the plain
        // underline and resets the flag, and every edit re-evaluates the login button.
        textWatcherPhone = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isAccountError) {
                    showNormalView(etPhone);
                    isAccountError = false;
                }
                loginBtnStatus();
            }
        };
        etPhone.addTextChangedListener(textWatcherPhone);


        textWatcherPwd = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isPwdError) {
                    showNormalView(etPwd);
                    isPwdError = false;
                }
                loginBtnStatus();
            }
        };
        etPwd.addTextChangedListener(textWatcherPwd);

        textWatcherCode = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isCodeError) {
                    showNormalView(etCode);
                    isCodeError = false;
                }
                loginBtnStatus();
            }
        };
        etCode.addTextChangedListener(textWatcherCode);


        tvforget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                   // Opening the reset dialog does not use the listener, but it is still gated on
                   // the listener being set.
                   showDialogForgetPwd();
                }
            }
        });

        // Swapping the transformation method on a checked change switches the password between
        // plain and masked display.
        toggleBtnShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //选择状态 显示明文--设置为可见的密码
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    //默认状态 隐藏密码
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }

                // Changing the transformation resets the cursor, so it is moved back to the end of
                // the text.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });

    }

    /**
     * Picks the field to mark by searching the message for keywords, in order: account, phone
     * number or email first, then password, then verification code. A message with both an account
     * keyword and the password keyword marks only the phone field. A message with none of them
     * just updates the text.
     */
    public void showErrorMessage(String msg) {
        tvremessage.setText(msg);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_edit_underline_orange);
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are set to
        // the intrinsic size first or the underline would not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        if (msg.contains("账号") || msg.contains("手机号") || msg.contains("邮箱")) {
            isAccountError = true;
            etPhone.setCompoundDrawables(null, null, null, drawable);
        } else if (msg.contains("密码")) {
            isPwdError = true;
            etPwd.setCompoundDrawables(null, null, null, drawable);
        } else if (msg.contains("验证码")) {
            isCodeError = true;
            etCode.setCompoundDrawables(null, null, null, drawable);
        }
    }

    /**
     * Restores the plain underline; the caller is responsible for resetting the matching error
     * flag.
     */
    private void showNormalView(EditText editText) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_edit_underline);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        editText.setCompoundDrawables(null, null, null, drawable);
    }

    public String getPhone() {
        // Trimmed, so a field of only spaces reads as empty, both here and in loginBtnStatus.
        return etPhone.getText().toString().trim();
    }

    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public String getCode() {
        return etCode.getText().toString().trim();
    }

    /**
     * Checks presence only; the formats are checked when the button is tapped.
     */
    private void loginBtnStatus() {
        if (!TextUtils.isEmpty(getPhone())
                && !TextUtils.isEmpty(getPwd())
                && !TextUtils.isEmpty(getCode())) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * Expects a data-URI style string and keeps the part after the first comma:
     * "data:image/png;base64,XXXX" yields "XXXX". A string with no comma throws
     * ArrayIndexOutOfBoundsException. If the bytes do not decode to an image, BitmapFactory
     * returns null and the image view is cleared.
     */
    public void setCode(String base64) {
        String code = base64.split(",")[1];

        byte[] decode = Base64.decode(code, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        ivGetCode.setImageBitmap(bitmap);
    }

    public void setUserName(String username) {
        // Setting the text fires the phone watcher, so the button state and any account error
        // underline update as if the user had typed.
        etPhone.setText(username);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Callbacks for the dialog's own buttons. onLogin is invoked only after the local format
     * checks pass.
     */
    public interface OnClickListener {
        void onLogin();

        void onExit();

        void onGetCode();

        void onRegister();
    }

    /**
     * Measures the popup with unspecified specs to learn its size before it is shown, then places
     * it above the anchor with the right edges aligned.
     */
    private  void showPopUp(View anchor) {
        // 加载 PopupWindow 布局
        View popupView = LayoutInflater.from(context).inflate(R.layout.login_popup_window, null);

        // 测量 PopupWindow 布局的宽高
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();

        // 创建 PopupWindow
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置 PopupWindow 的焦点和外部点击属性
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        // 计算 PopupWindow 显示的位置
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        // With the anchor at x=500 and 100 wide and a 300-wide popup, x = 500 - 300 + 100 = 300,
        // so the popup's right edge lands at 600, the anchor's right edge.
        int xOffset = anchorLocation[0]- popupWidth+anchor.getWidth();
        int yOffset = 0;
        // The popup's bottom sits 20 px above the anchor's top on tablets and 420 px above it on
        // other devices.
        if(App.isPad()){
            yOffset = anchorLocation[1] - popupHeight-20;
        }else{
            yOffset = anchorLocation[1] - popupHeight-420;
        }

        // 在指定位置显示 PopupWindow
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    /**
     * Builds a fresh phone-based reset dialog, widened to full width except on tablets. The user
     * id is read once here from preferences, defaulting to empty. Confirm reads the dialog's
     * fields at tap time and submits them through changepwd.
     */
    private void showDialogForgetPwd(){
        dialogForgetPwd= new DialogForgetPwd(context);
        if (!App.isPad()){
            ScreenUtils.setDialogFullWidth(dialogForgetPwd);
        }
        String userId = SharedPreferenceUtils.getData(context,
                "userId", "").toString();


        dialogForgetPwd.setOnClickListener(new DialogForgetPwd.OnClickListener() {
            @Override
            public void onConfirm() {
                changepwd(dialogForgetPwd.getPhone(),userId, dialogForgetPwd.getPwd(), dialogForgetPwd.getPwdAgain(), dialogForgetPwd.getCode());
            }


            @Override
            public void onExit() {
                dialogForgetPwd.dismiss();
                // Stops the shared countdown so its ticks no longer update the dismissed dialog.
                timer.cancel();
            }
            @Override
            public void onGetCode(String phone) {
                // The email flow sends the same type value for its own code request.
                verificationCode(phone,"02");
            }
            @Override
            public void switchMail(){
                dialogForgetPwd.dismiss();
                // The current dialog is dismissed before the email variant is built. Switching
                // back and forth creates a new dialog each time.
                showDialogForgetPwd2();
            }
        });

        dialogForgetPwd.show();
    }

    /**
     * Mirror of showDialogForgetPwd for the email reset. Its code request sets getCodeType so
     * timer ticks reach this dialog, and its switch callback reopens the phone variant.
     */
    private void showDialogForgetPwd2(){
        dialogForgetPwd2= new DialogForgetPwd2(context);
        if (!App.isPad()){
            ScreenUtils.setDialogFullWidth(dialogForgetPwd2);
        }
        String userId = SharedPreferenceUtils.getData(context,
                "userId", "").toString();

        dialogForgetPwd2.setOnClickListener(new DialogForgetPwd2.OnClickListener() {
            @Override
            public void onConfirm() {
                changepwd2(dialogForgetPwd2.getMail(),userId, dialogForgetPwd2.getPwd(), dialogForgetPwd2.getPwdAgain(), dialogForgetPwd2.getCode());
            }
            @Override
            public void onExit() {
                dialogForgetPwd2.dismiss();
                timer.cancel();
            }
            @Override
            public void onGetCode(String mail) {
                mailverificationCode(mail,"02");

            }

            @Override
            public void switchPhone(){
                dialogForgetPwd2.dismiss();
                showDialogForgetPwd();
            }
        });

        dialogForgetPwd2.show();
    }
    /**
     * Encrypts the new password and its confirmation separately with the RSA public key parsed
     * from the embedded Base64 text. If either step throws, the stack trace is printed and that
     * value stays null. Gson then stores JSON null for it, and the request is still sent.
     */
    private void changepwd(String phone,String userId,String pwd,String pwdAgain,String code){
        String newPwdEncrypt = null;
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB");
            // String.getBytes() with no argument uses the platform default charset, which is UTF-8
            // on Android.
            newPwdEncrypt = RsaUtil.encryptDataStr(pwd.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String confirmPwdEncrypt = null;
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB");
            confirmPwdEncrypt = RsaUtil.encryptDataStr(pwdAgain.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The millisecond timestamp is hashed with the app key and secret, and the same timestamp
        // string travels with the request, so the signature and timestamp always match.
        String timestamp = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone",phone);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("newPWD", newPwdEncrypt);
        jsonObject.addProperty("confirmPWD",confirmPwdEncrypt);
        jsonObject.addProperty("verity", code);

        // The request is subscribed on the IO scheduler and its result is observed on the main
        // thread, so the dismiss and toast calls run on the UI thread. The progress transformer
        // needs the context as an Activity.
        BaseRequest.getInstance().getApiService().changePWD("YOUR_AGENT_ID", "YOUR_APP_KEY", timestamp, sign, "changePWD", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create((Activity) context))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if(baseResponse.isSuccess()){
                            // Only a response that reports success closes the reset dialog. Server
                            // error codes are toasted with their message, and network failures are
                            // silently ignored.
                            dialogForgetPwd.dismiss();
                            ToastUtils.show(context.getString(R.string.successfully_change_password));
                            }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        ToastUtils.show(baseResponse.getMessage());
                    }
                });
    }
    /**
     * Counts down 60 seconds in one-second steps and is shared by both reset flows. Each tick goes
     * to the dialog named by getCodeType, and onFinish sends 0 so that dialog can reset its
     * display. getCodeType is declared below but is read only inside the callbacks, so the field
     * order does not matter.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if("dialogForgetPwd".equals(getCodeType)){
                dialogForgetPwd.updateTimer(millisUntilFinished);
            }else if ("dialogForgetPwd2".equals(getCodeType)){
                dialogForgetPwd2.updateTimer(millisUntilFinished);
            }
        }

        @Override
        public void onFinish() {
            if("dialogForgetPwd".equals(getCodeType)){
                dialogForgetPwd.updateTimer(0);
            }else if ("dialogForgetPwd2".equals(getCodeType)){
                dialogForgetPwd2.updateTimer(0);
            }
        }
    };

    /**
     * Empty until the first code request, so ticks reach no dialog until then. Each request
     * overwrites it before the response arrives.
     */
    private String getCodeType = "";

    /**
     * Marks the phone dialog as the timer target, then requests an SMS code with a freshly signed
     * timestamp. The countdown starts only when the response reports success; error responses and
     * network failures only produce a log of the response code or nothing at all. No progress
     * indicator is attached, unlike the password-change call.
     */
    private void verificationCode(String phone,String type) {
        getCodeType = "dialogForgetPwd";
        String timestamp = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone",phone);
        jsonObject.addProperty("type",type);

        // Same API method as the email flow; only the method name argument and the body fields
        // differ.
        BaseRequest.getInstance().getApiService().verificationCode("YOUR_AGENT_ID", "YOUR_APP_KEY", timestamp, sign, "verificationCode", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        if (baseResponse.isSuccess()) {
                            timer.start();
                            ToastUtils.show(context.getString(R.string.sms_sent_successfully));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {

                    }
                });
    }

    /**
     * Email counterpart of verificationCode. It targets the email dialog for timer ticks and sends
     * the address under a "mail" property through the same verificationCode API method.
     */
    private void mailverificationCode(String mail,String type) {
        getCodeType = "dialogForgetPwd2";
        String timestamp = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mail",mail);
        jsonObject.addProperty("type",type);

        BaseRequest.getInstance().getApiService().verificationCode("YOUR_AGENT_ID", "YOUR_APP_KEY", timestamp, sign, "mailVerificationCode", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        if (baseResponse.isSuccess()) {
                            timer.start();
                            // The success toast is a literal string rather than a string resource.
                            ToastUtils.show("邮箱验证发送成功！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {

                    }
                });
    }

    /**
     * Same encryption, signing and request as changepwd, except that success dismisses the email
     * dialog. The email address is sent under the "phone" property, so both flows post the same
     * body shape.
     */
    private void changepwd2(String mail,String userId,String pwd,String pwdAgain,String code){
        String newPwdEncrypt = null;
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB");
            newPwdEncrypt = RsaUtil.encryptDataStr(pwd.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String confirmPwdEncrypt = null;
        try {
            PublicKey publicKey = RsaUtil.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB");
            confirmPwdEncrypt = RsaUtil.encryptDataStr(pwdAgain.getBytes(), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String timestamp = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + timestamp);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone",mail);
        jsonObject.addProperty("userId", userId);
        jsonObject.addProperty("newPWD", newPwdEncrypt);
        jsonObject.addProperty("confirmPWD",confirmPwdEncrypt);
        jsonObject.addProperty("verity", code);

        BaseRequest.getInstance().getApiService().changePWD("YOUR_AGENT_ID", "YOUR_APP_KEY", timestamp, sign, "changePWD", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create((Activity) context))
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if(baseResponse.isSuccess()){
                            dialogForgetPwd2.dismiss();
                            ToastUtils.show(context.getString(R.string.successfully_change_password));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        System.out.println(1);
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        ToastUtils.show(baseResponse.getMessage());
                    }
                });
    }

    /**
     * ButterKnife binds these three ids during ButterKnife.bind in onCreate.
     */
    @OnClick({R.id.tv_agreement, R.id.tv_privacy, R.id.tv_exhibitor_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agreement:
                // The agreement and privacy links open the same route and differ only in the
                // "agreement" extra.
                ARouter.getInstance().build("/app/agreement")
                        .withString("agreement", "UserAgreement")
                        .navigation();
                break;
            case R.id.tv_privacy:
                ARouter.getInstance().build("/app/agreement")
                        .withString("agreement", "PrivacyAgreement")
                        .navigation();
                break;
            case R.id.tv_exhibitor_login:
                // This dialog is dismissed before the exhibitor page is started, so it does not
                // stay on screen behind it.
                dismiss();
                ExhibitorLoginManager.getInstance().startExhibitorPage();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same pattern as the login password check, so "Abcdefg1" returns true and "abcdefg1"
     * returns false. Unlike getPwd, the value is not trimmed, so any leading or trailing space
     * makes it fail.
     */
    public boolean isPassword(String value) {
        Pattern pattern = Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$");
        Matcher matcher = pattern.matcher(value);
        return matcher.matches();
    }
}
