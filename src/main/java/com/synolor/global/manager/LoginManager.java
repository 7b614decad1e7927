/*
 * Keeps login state and the signed-in user's profile in shared preferences under the KEY_
 * constants, and ties login and logout to the messaging, push and analytics services.
 * saveLoginUser writes the flag and the profile after a login, and the getters read them back.
 * setLogOut removes them, disconnects RongIM, unbinds the push account and signs off analytics.
 * The isLogin variants read the same flag and, when it is false, either show a login dialog or
 * navigate to the login route.
 */
package com.synolor.global.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.synolor.global.App;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.eventbus.Picturevent;
import com.synolor.global.exhibitorlive.ExhibitorLoginManager;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.SharedPreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class LoginManager {
    public static final String KEY_USER_ID = "userId";
    public static final String KEY_USER_SCULPTURE = "sculpture";
    public static final String KEY_USER_NICK_NAME = "nickName";
    public static final String KEY_USER_NAME = "name";
    public static final String KEY_LOGIN = "isLogin";
    public static final String KEY_CARD_INFO = "custCardInfo";
    public static final String KEY_CARD_ID = "userCardId";
    private Context mContext = App.get();

    private LoginManager() {

    }

    public static LoginManager getInstance() {
        return LoginManagerHolder.INSTANCE;
    }

    private static class LoginManagerHolder {
        private static final LoginManager INSTANCE = new LoginManager();
    }


    public boolean isLogin() {
        // Defaults to false when the flag was never saved or was deleted by setLogOut.
        return (boolean) SharedPreferenceUtils.getData(mContext, KEY_LOGIN, false);
    }

    public boolean isLogin(BaseActivity activity) {
        boolean isLogin = (boolean) SharedPreferenceUtils.getData(mContext, KEY_LOGIN, false);
        if (!isLogin) {
            // Shows the login dialog without waiting for it; the return value is the state read
            // before the prompt.
            activity.showDialogLogin();
        }
        return isLogin;
    }

    public boolean isLoginAndStartActivity() {
        boolean isLogin = (boolean) SharedPreferenceUtils.getData(mContext, KEY_LOGIN, false);
        if (!isLogin) {
            ARouter.getInstance().build("/app/login").navigation();
        }
        return isLogin;
    }

    public boolean isLoginAndStartActivity(String activityAfterLogin) {
        boolean isLogin = (boolean) SharedPreferenceUtils.getData(mContext, KEY_LOGIN, false);
        if (!isLogin) {
            // Passes activityAfterLogin to the login route as an extra of that name.
            ARouter.getInstance().build("/app/login").withString("activityAfterLogin", activityAfterLogin).navigation();
        }
        return isLogin;
    }


    /**
     * True when the stored user name is 11 digits: a 1, then a digit from 3 to 9, then nine more
     * digits. For example, 13812345678 matches, while 12812345678 and 1381234567 do not.
     */
    public boolean isPhoneCount() {
        String userName = getUserName();
        Pattern p = Pattern.compile("^1[3456789]\\d{9}$");
        Matcher m = p.matcher(userName);
        return m.matches();
    }

    /**
     * Each getter returns null when its key is absent.
     */
    public String getUserId() {
        return (String) SharedPreferenceUtils.getData(mContext, KEY_USER_ID, null);
    }

    public String getUserName() {
        return (String) SharedPreferenceUtils.getData(mContext, KEY_USER_NAME, null);
    }

    public String getUserNickName() {
        return (String) SharedPreferenceUtils.getData(mContext, KEY_USER_NICK_NAME, null);
    }

    public String getUserSculpture() {
        return (String) SharedPreferenceUtils.getData(mContext, KEY_USER_SCULPTURE, null);
    }

    public String getUserCardId() {
        return (String) SharedPreferenceUtils.getData(mContext, KEY_CARD_ID, null);
    }

    /**
     * 如果是展商登录 进行退出
     */
    public void setLogin() {
        if (ExhibitorLoginManager.getInstance().isExhibitorLogin()) {
            ExhibitorLoginManager.getInstance().setLogout();
        }
        SharedPreferenceUtils.saveData(mContext, KEY_LOGIN, true);
        // Restores RongImManager's token-fetch budget to 3, so the new session can fetch a token
        // even if earlier attempts used the budget up.
        RongImManager.getInstance().setInit();
    }

    public void setLogOut() {
        // KEY_USER_NAME is not among the deleted keys, so getUserName keeps returning the last
        // account name after logout.
        SharedPreferenceUtils.delete(mContext, KEY_LOGIN);
        SharedPreferenceUtils.delete(mContext, KEY_USER_ID);
        SharedPreferenceUtils.delete(mContext, KEY_USER_SCULPTURE);
        SharedPreferenceUtils.delete(mContext, KEY_CARD_INFO);
        SharedPreferenceUtils.delete(mContext, KEY_USER_NICK_NAME);
        SharedPreferenceUtils.delete(mContext, KEY_CARD_ID);
        // Also clears RongImManager's cached token, so the next user gets a fresh one.
        RongImManager.getInstance().disconncetRongIM();
        unbindAccountAliCloud();
        // Ends the analytics account profile for the user.
        MobclickAgent.onProfileSignOff();

    }

    /**
     * Results are only logged; logout continues without waiting for the unbind.
     */
    protected void unbindAccountAliCloud() {
        PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.d("unbindAccountAliCloud success ");
            }

            @Override
            public void onFailed(String s, String s1) {
                LogUtil.d("unbindAccountAliCloud failed");
            }
        });
    }

    /**
     * Saves the avatar first, so getUserSculpture and RongImManager's user info provider see the
     * new value. It then updates RongIM's cached info for the current user id and nickname.
     */
    public void setUserSculpture(String avatarUrl) {
        SharedPreferenceUtils.saveData(mContext, LoginManager.KEY_USER_SCULPTURE, avatarUrl);
        UserInfo userInfo = new UserInfo(LoginManager.getInstance().getUserId(), LoginManager.getInstance().getUserNickName(), Uri.parse(avatarUrl));
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    public void saveLoginUser(LoginBean loginBean) {
        // Sets the login flag first, which also ends any exhibitor session, before the profile
        // fields are written.
        setLogin();
        SharedPreferenceUtils.saveData(mContext, LoginManager.KEY_USER_ID, loginBean.getRowId());
        SharedPreferenceUtils.saveData(mContext, LoginManager.KEY_USER_NAME, loginBean.getName());
        SharedPreferenceUtils.saveData(mContext, LoginManager.KEY_USER_NICK_NAME, loginBean.getNickName());
        // The whole card info is kept as a JSON string, and the avatar and card id are then read
        // from the same object as a string map.
        SharedPreferenceUtils.saveData(mContext, LoginManager.KEY_CARD_INFO, JSON.toJSONString(loginBean.getCustCardInfo()));
        Map<String, String> map = (Map<String, String>) loginBean.getCustCardInfo();
        String sculpture = map.get("sculpture");
        // The avatar and card id are saved only when non-empty, so an empty value leaves any
        // previously stored one in place. Picturevent tells subscribers about the new avatar.
        if (!TextUtils.isEmpty(sculpture)) {
            SharedPreferenceUtils.saveData(mContext, KEY_USER_SCULPTURE, sculpture);
            EventBus.getDefault().post(new Picturevent(sculpture));
        }
        String rowId = map.get("rowId");
        if (!TextUtils.isEmpty(rowId)) {
            SharedPreferenceUtils.saveData(mContext, KEY_CARD_ID, rowId);
        }
    }

}
