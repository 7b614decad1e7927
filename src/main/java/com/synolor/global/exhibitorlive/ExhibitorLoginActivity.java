/*
 * Drives the exhibitor sign-in screen. It fills in the account from the last saved user name,
 * fetches a captcha image, and re-checks the login button on every edit so that it is enabled only
 * while the account, password and code fields all hold non-blank text. A login click first checks
 * the input locally against a mobile-or-email pattern and a password pattern. It then RSA-encrypts
 * the password and sends a signed request that carries the device MAC address. On success,
 * ExhibitorLoginManager stores the account and the result, and the screen routes to the exhibitor
 * home page and closes. Fields flagged by showErrorMessage keep an orange underline until that
 * field's watcher sees the next edit.
 */
package com.synolor.global.exhibitorlive;

import android.annotation.SuppressLint;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.ExhibitorLoginBean;
import com.synolor.global.bean.PictureCode;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展商登录页
 */
public class ExhibitorLoginActivity extends BaseActivity {
    /**
     * Every API call here passes these first, and APP_KEY plus APP_SECRET plus the request
     * timestamp are hashed with SHA1 to form the sign argument.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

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

    @BindView(R.id.tb_show_pwd)
    ToggleButton toggleBtnShowPwd;
    private String getCodeType = "";//获取验证码的类型
    /**
     * Each flag is set by showErrorMessage and cleared by its field's watcher on the next edit, so
     * the normal underline is restored only once per error.
     */
    private boolean isAccountError;
    private boolean isPwdError;
    private boolean isCodeError;
    /**
     * The watchers are kept in fields so the same instances stay reachable after they are
     * registered on their EditTexts.
     */
    TextWatcher textWatcherPhone;
    TextWatcher textWatcherPwd;
    TextWatcher textWatcherCode;
    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_exhibitor_login;
    }

    @Override
    protected void init() {
        // Listeners must be attached before initData, because setText with the saved user name
        // then fires the phone watcher and runs loginBtnStatus for the prefilled value.
        initListener();
        initData();
    }
    private void initData(){
        setToolbar();

        // getUserName yields null when no account was ever saved, and isEmpty covers both null and
        // empty.
        String userName = ExhibitorLoginManager.getInstance().getUserName();
        if(!TextUtils.isEmpty(userName)){
            etPhone.setText(userName);
        }
        // A new captcha is fetched each time the screen initialises, and tapping the image fetches
        // another.
        getPictureCode();
    }
    private void setToolbar(){
        setNavigation(R.mipmap.head_delete_black);
        setTitle(R.string.exhibitor_login);
    }
    private void initListener(){
        textWatcherPhone=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAccountError){
                    showNormalView(etPhone);
                    isAccountError=false;
                }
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
                if (isPwdError){
                    showNormalView(etPwd);
                    isPwdError=false;
                }
                loginBtnStatus();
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
                if (isCodeError){
                    showNormalView(etCode);
                    isCodeError=false;
                }
                loginBtnStatus();
            }
        };
        etCode.addTextChangedListener(textWatcherCode);
        toggleBtnShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {//开关打开后，显示明文，关闭时，显示密文
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Switching the transformation method can move the cursor, so it is put back after
                // the last character.
                etPwd.setSelection(etPwd.getText().toString().length());
            }
        });
    }
    /**
     * Matches the server text on the Chinese words for account, password and verification code, in
     * that order, and only the first match is marked. For example, a message naming both account
     * and password underlines only the phone field. A message with none of the three changes
     * nothing.
     */
    public void showErrorMessage(String msg ){
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_edit_underline_orange);//错误的背景
        // setCompoundDrawables draws with the drawable's current bounds, so without this the
        // underline would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); //这一步必须要做,并且在setCompoundDrawables之前做
        if (msg.contains("账号")){
            isAccountError=true;
            etPhone.setCompoundDrawables(null, null, null, drawable);
        }else if (msg.contains("密码")){
            isPwdError=true;
            etPwd.setCompoundDrawables(null, null, null, drawable);
        }else if (msg.contains("验证码")){
            isCodeError=true;
            etCode.setCompoundDrawables(null, null, null, drawable);
        }
    }
    private void showNormalView(EditText editText){
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.shape_edit_underline);//正常的背景
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()); //这一步必须要做,并且在setCompoundDrawables之前做
        editText.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * Validation stops at the first failing check (account, then password, then code), showing one
     * toast and sending nothing.
     */
    private void exhibitorLogin(){
        String phone=getPhone();
        final String regex_mobile = "^1[3456789]\\d{9}$";
        final String regex_email = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        Pattern patternM = Pattern.compile(regex_mobile);
        Matcher matcherM = patternM.matcher(phone);
        Pattern patternE = Pattern.compile(regex_email);
        Matcher matcherE = patternE.matcher(phone);
        if(!matcherM.matches() && !matcherE.matches()){  //电话和邮箱都不符合
            ToastUtils.show(getString(R.string.enter_valid_mobile_or_phone));
            return;
        }
        String pwd=getPwd();
        //做密码验证
        String regex="^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(pwd);
        if (!matcher.matches()){
            ToastUtils.show(getString(R.string.enter_valid_passward));
            return;
        }
        String code=getCode();
        if (TextUtils.isEmpty(code)){
            ToastUtils.show(getString(R.string.enter_verification_code));
            return;
        }
        //加密，失败时使用原密码
        String desPwd=getEncryptPwd(pwd);
        if (null==desPwd){
            desPwd=pwd;
        }
        // The MAC-derived value goes out as appId, the same value getPictureCode sends, so both
        // requests carry one device identifier.
        exhibitorLogin(phone,desPwd,code, Util.getMacAddress());
    }

    /**
     * RSA加密
     * @param pwd 需要加密的字符串
     * @return 加密后的字符串
     */
    private String getEncryptPwd(String pwd) {
        // Stays null if loading the key or encrypting throws, which is how the caller detects
        // failure.
        String encrypted = null;
        try {

            //公钥（Base64编码）
            String  publicKeyStr="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCsBukP9baPwEX/b7FM0DX1Wk1LpNwlHfmC/qXyJ+nE9OVNMNqwoAGoXm18TUsuZk49//ydnSVD3Y6QPN+vgGfFV+fkArRNpFzyPbC55ZXIIBMJKvewBWw82RJy2zM6ivF6QuJLCq+ReDEKG3JGGzdgQlj7dwrq55Bqg4yEYx41PwIDAQAB";

            PublicKey publicKey= RsaUtil.loadPublicKey(publicKeyStr);//取公钥
            // getBytes uses the platform default charset, so non-ASCII characters are encoded by
            // that charset before encryption.
            byte[]  bytes= pwd.getBytes();
            encrypted= RsaUtil.encryptDataStr(bytes,publicKey);//加密结果

        } catch (Exception e) {
            e.printStackTrace();
        }
        return encrypted;
    }
    /**
     * 展商登录
     * @param userName 手机号或邮箱
     * @param password 加密后的密码
     * @param verity 验证码
     * @param appId mac地址
     */
    private void exhibitorLogin(String userName,String password, String verity,
    String appId){
        // Captured by the observer so the account is saved only after the server accepts the
        // login.
        final String username= userName;
        String timestamp = String.valueOf(new Date().getTime());
        // With a timestamp of "123", the SHA1 input is APP_KEY followed by APP_SECRET followed by
        // "123", so the sign changes on every request.
        String sign = Util.SHA1(APP_KEY + APP_SECRET + timestamp);
        // The login fields travel as one JSON string in the last argument, next to the operation
        // name "exhibitingLogin".
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userName", userName);
        jsonObject.addProperty("passWord", password);
        jsonObject.addProperty("verity", verity);
        jsonObject.addProperty("appId", appId);
        BaseRequest.getInstance().
                getApiService().
                exhibitingLogin(APP_ID, APP_KEY,
                timestamp, sign,"exhibitingLogin",jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<ExhibitorLoginBean>() {
                    @Override
                    public void onSuccess(BaseResponse<ExhibitorLoginBean> response) {
                        // setLoginSuccess also signs out any regular LoginManager session, and
                        // finish keeps this screen off the back stack once the home page is shown.
                        ExhibitorLoginBean result=response.getResults();
                        ExhibitorLoginManager.getInstance().saveUserName(username);
                        ExhibitorLoginManager.getInstance().setLoginSuccess(result);
                        ARouter.getInstance().build("/app/exhibitor_home").navigation();
                        finish();
                    }

                    @Override
                    public void onCodeError(BaseResponse response) {
                        // A server-side rejection only shows its message as a toast, and the field
                        // underlines are left unchanged here.
                        String errorMsg=response.getMessage();
                        Toast.makeText(ExhibitorLoginActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }


                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
    /**
     * 获取图片验证码
     */
    private void getPictureCode(){
        // Uses the same timestamp-and-SHA1 signing as login, with the operation name
        // "pictureCode".
        final String timestamp = String.valueOf(new Date().getTime());
        final String sign = Util.SHA1(APP_KEY + APP_SECRET + timestamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("appId", Util.getMacAddress());
        BaseRequest.getInstance().getApiService().
                pictureCode(APP_ID, APP_KEY,
                        timestamp, sign, "pictureCode", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PictureCode>() {
                    @Override
                    public void onSuccess(BaseResponse<PictureCode> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        PictureCode pictureCode = baseResponse.getResults();
                        // setCode expects the image text to contain a comma before the Base64
                        // payload.
                        setCode(pictureCode.getPngBase());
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
    public String getPhone(){
        return etPhone.getText().toString().trim();
    }
    /**
     * Trimming applies to the password too, so leading and trailing spaces are removed before
     * validation and encryption.
     */
    public String getPwd(){
        return etPwd.getText().toString().trim();
    }
    public String getCode(){
        return etCode.getText().toString().trim();
    }
    private void loginBtnStatus(){
        String phone=getPhone();
        String pwd=getPwd();
        String code=getCode();
        // Because the values are trimmed, a field holding only spaces keeps the button disabled.
        if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(pwd)||TextUtils.isEmpty(code)){
            btnLogin.setEnabled(false);
        }else {
            btnLogin.setEnabled(true);
        }
    }
    public void setCode(String data) {
        // Decodes only the text after the first comma, so for "data:image/png;base64,AAAA" just
        // "AAAA" is decoded. Text without a comma makes index 1 out of range and throws.
        byte[] ico = Base64.decode(data.split(",")[1], Base64.DEFAULT);//Base64格式的二进制流解码
        // BitmapFactory returns null for bytes it cannot decode, and the image view then shows
        // nothing.
        Bitmap bitmap = BitmapFactory.decodeByteArray(ico, 0, ico.length);//二进制数据转成bitmap
        ivGetCode.setImageBitmap(bitmap);
    }
    @SuppressLint("InflateParams")
    private void showPopUp(View view){
        //创建布局并设置视图
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflating with a null parent ignores the root's layout params, which the SuppressLint
        // covers.
        View contentView = layoutInflater.inflate(R.layout.login_popup_window, null);
        //测量视图
        contentView.measure(0, 0);
        //获取视图宽度
        int popupWidth = contentView.getMeasuredWidth();
        //获取视图高度
        int popupHeight = contentView.getMeasuredHeight();
        //构建一个popupwindow，宽高自适应内容
        PopupWindow popupWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touches and the back key, and outside touches dismiss it.
        popupWindow.setFocusable(true);
        //设置点击外部，popupwindow消失
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Aligns the popup's right edge with the anchor's right edge and places its bottom 6 px
        // above the anchor. For an anchor at x=500, width 100, y=800 and a popup of 200 by 150,
        // the popup sits at x=400 and y=644.
        popupWindow.showAtLocation(view,
                Gravity.NO_GRAVITY, (location[0] - popupWidth) + view.getWidth(), location[1] - popupHeight - 6);

    }

    @OnClick({R.id.iv_get_code,R.id.btn_login})
    public void onViewClicked(View view) {
    switch (view.getId()){
        case R.id.iv_get_code:
            getPictureCode();
            break;
        case R.id.btn_login:
            exhibitorLogin();
            break;
    }
    }
}
