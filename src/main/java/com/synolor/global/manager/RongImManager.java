/*
 * Keeps the logged-in user's RongIM connection up, taking the user id from LoginManager rather
 * than from the caller. connectRongIM() does nothing while already connected; otherwise it resets
 * the retry budget and connects with the cached token, or fetches one from the server first. Fetch
 * failures, error codes, rejected tokens and redirects all call getToken again, drawing on the
 * same budget of three fetches. setConnectionStatusListener keeps the connected flag in step with
 * RongIM's status changes. A successful connection registers the provider that gives RongIM the
 * current user's name and avatar.
 */
package com.synolor.global.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.synolor.global.App;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.Date;

public class RongImManager {
    private static final String TAG = RongImManager.class.getSimpleName();
    private String token;
    private Context mAppContext = App.get();
    /**
     * Shared by every retry path; setInit and connectSuccess restore it to 3.
     */
    private int retryCount = 3;
    private boolean isConnectSuccessRongIM = false;

    private RongImManager() {
    }

    public void setInit() {
        retryCount = 3;
    }

    public static RongImManager getInstance() {
        return RongImManagerHolder.INSTANCE;
    }

    private static class RongImManagerHolder {
        private static final RongImManager INSTANCE = new RongImManager();
    }

    /**
     * Example: after setInit the count is 3, so failures retry at 2, 1 and 0 and the next call
     * returns at -1, giving at most three server requests. It also returns quietly when no user is
     * logged in.
     */
    private void getToken() {
        retryCount = retryCount - 1;
        if (retryCount < 0) {
            return;
        }
        LogUtil.d(TAG, "retryCount===" + retryCount);
        String userId = LoginManager.getInstance().getUserId();
        LogUtil.d(TAG, "userId===" + userId);
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String time = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);

        BaseRequest.getInstance().getApiService()
                .getImToken("YOUR_APP_ID", "YOUR_APP_KEY", time, sign, "getImToken",
                        jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        LogUtil.e(baseResponse.getCode());
                        token = baseResponse.getResults();
                        connectRongIM(token);
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        LogUtil.d(TAG, "getImToken code error===" + baseResponse.getCode());
                        // Retries at once; the decrement at the top of getToken is what ends this
                        // loop.
                        getToken();
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        LogUtil.d(TAG, "getImToken failed===" + e + " isNetWorkError===" + isNetWorkError);
                        getToken();
                    }
                });
    }

    public void connectRongIM() {
        if (isConnectSuccessRongIM) {
            return;
        }
        setInit();
        // disconncetRongIM clears the token, so the first connect after a logout always fetches a
        // new one.
        if (TextUtils.isEmpty(token)) {
            getToken();
        } else {
            connectRongIM(token);
        }
    }


    private void connectRongIM(String token) {
        LogUtil.d(TAG, "token received");
        // Connects only in the main process, whose name equals the package name; other processes
        // skip the connection.
        if (!mAppContext.getApplicationInfo().packageName.equals(App.getCurProcessName(mAppContext))) {
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                getToken();
            }

            @Override
            public void onSuccess(String userId) {
                LogUtil.d(TAG, "连接融云成功!===" + userId);
                connectSuccess();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (errorCode.equals(
                        RongIMClient.ErrorCode.RC_CONN_REDIRECTED)) {
                    getToken();
                } else {
                    LogUtil.d(TAG, "errorCode===" + errorCode);
                }
            }
        });
    }


    /**
     * Must be registered for the connected flag to follow drops and reconnects. Without it, the
     * flag only changes on a connect success and in disconncetRongIM.
     */
    public void setConnectionStatusListener() {
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                LogUtil.d(TAG, "connectionStatus===" + connectionStatus);
                if (connectionStatus.equals(ConnectionStatus.CONNECTED)) {
                    connectSuccess();
                } else {
                    // Any status other than CONNECTED marks the client as disconnected, so a later
                    // connectRongIM() goes ahead instead of returning early.
                    isConnectSuccessRongIM = false;
                    if (connectionStatus.equals(
                            ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {

                    } else if (connectionStatus.equals(ConnectionStatus.CONN_USER_BLOCKED)) {

                    } else if (connectionStatus.equals(ConnectionStatus.TOKEN_INCORRECT)) {
                        // This refetch does not call setInit, so it only runs while retry budget
                        // remains.
                        getToken();
                    }
                }
            }
        });
    }

    /**
     * Called from LoginManager.setLogOut; dropping the token forces a fresh fetch for whoever logs
     * in next.
     */
    public void disconncetRongIM() {
        isConnectSuccessRongIM = false;
        token = null;
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();
    }


    /**
     * The early return registers the provider only once per connected period; after the flag is
     * cleared, the next success registers it again.
     */
    private void connectSuccess() {
        if (isConnectSuccessRongIM) {
            return;
        }
        retryCount = 3;
        isConnectSuccessRongIM = true;

        // Supplies the current user's nickname and avatar to RongIM, falling back to a default avatar
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String userId) {
                LogUtil.d(TAG, "userId===" + userId);
                // Returns info only for the logged-in user; any other id gets null.
                if (userId == null || !userId.equals(LoginManager.getInstance().getUserId())) {
                    return null;
                }
                String avatarUrl = LoginManager.getInstance().getUserSculpture();
                if (TextUtils.isEmpty(avatarUrl)) {
                    avatarUrl = "http://media.sample-host.example:18000/asserts/img/defaultAvatar.png";
                }
                return new UserInfo(userId, LoginManager.getInstance().getUserNickName(),
                        Uri.parse(avatarUrl));
            }
        }, true);
    }
}
