/*
 * Logs a user into the Cloudroom service and opens the call screen when login succeeds. The field
 * is prefilled with the last ID that logged in. A non-blank entry goes to doLogin, which registers
 * mLoginCallback, sets the server and starts the login. loginSuccess saves the returned user ID,
 * unregisters the callback and routes to the call screen. Both the logout button and onDestroy log
 * out of the manager.
 */
package com.synolor.global.demo.cloudroom;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.LoginDat;
import com.synolor.global.BaseAppCompatActivity;
import com.synolor.global.R;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SpUtils;

public class VideoLoginActivity extends BaseAppCompatActivity {
    @BindView(R.id.et_loginId)
    EditText etLoginId;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_logout)
    Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_login);
        ButterKnife.bind(this);
        // The default "" means no earlier successful login was saved, and the field is then left
        // as the layout defines it.
        String loginId = SpUtils.getData(mContext,"loginId","").toString();
        if(!TextUtils.isEmpty(loginId)){
            etLoginId.setText(loginId);
        }
        btnLogin.setOnClickListener(view -> {
            String loginId1 = etLoginId.getText().toString().trim();
            // The trimmed text is checked, so an empty or space-only ID starts no login.
            if(!TextUtils.isEmpty(loginId1)){
                doLogin(loginId1);
            }
        });
        btnLogout.setOnClickListener(view -> {
            // Logging out before closing ends the session this screen began.
            CloudroomVideoMgr.getInstance().logout();
            finish();
        });
    }

    /**
     * The callback is registered before login so that loginSuccess or loginFail reaches it. It
     * stays registered until that login succeeds (a later login, e.g. the meeting's, must not
     * open the call screen again) or until onDestroy.
     */
    private void doLogin(String loginId){
        // The password is sent as its MD5 hash in authPswd, not as plain text.
        String password = MD5Util.MD5("YOUR_AUTH_PASSWORD");
        CloudroomVideoSDK.getInstance().setServerAddr("www.cloudroom.com");
        CloudroomVideoMgr.getInstance().registerCallback(mLoginCallback);
        LoginDat dat= new LoginDat();
        dat.nickName = "测试";
        // Only the private account comes from the user; the nickname and auth account are the same
        // on every login.
        dat.privAcnt = loginId;
        dat.authAcnt = "YOUR_AUTH_ACCOUNT";
        dat.authPswd = password;
        CloudroomVideoMgr.getInstance().login(dat,"server");
    }

    private CRMgrCallback mLoginCallback = new CRMgrCallback() {
        @Override
        public void loginSuccess(String userID, String s) {
            LogUtil.e("CRMgrCallback mLoginCallback loginSuccess  " + userID );
            // The ID the server returned is saved, not the typed text, and it prefills the field
            // on the next launch.
            SpUtils.saveData(mContext,"loginId",userID);
            CloudroomVideoMgr.getInstance().unregisterCallback(this);
            ARouter.getInstance().build("/app/video_call")
                    .withString("callId",userID)
                    .navigation();
        }

        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF crvideosdk_err_def, String s) {
            LogUtil.e("CRMgrCallback mLoginCallback loginFail");
            // Only a login-state error triggers a logout, so that a retry starts logged out; on
            // other errors nothing is done and the callback stays registered.
            if(crvideosdk_err_def == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR){
                CloudroomVideoMgr.getInstance().logout();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloudroomVideoMgr.getInstance().unregisterCallback(mLoginCallback);
        // Leaving this screen logs out, even if the login succeeded and the call screen was
        // opened.
        CloudroomVideoMgr.getInstance().logout();
    }
}
