/*
 * Connects the RongIM messaging client for a user id given by the caller and reports the outcome
 * through a ConnectRongIMListener. connectRongIM(userId, listener) resets the retry budget and
 * either reuses the cached token or first fetches a new one from the server, then passes the token
 * to RongIM.connect. The token, retryCount, connected flag and listener are fields of the single
 * instance shared by all these steps. A token that RongIM rejects or redirects triggers another
 * fetch until the budget runs out.
 */
package com.synolor.global.manager;

import android.content.Context;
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

import java.util.Date;

public class ExhibitorRongImManager {
    private static final String TAG = ExhibitorRongImManager.class.getSimpleName();
    private String token;
    private Context mAppContext = App.get();
    /**
     * Budget of token fetches; getToken spends it, and setInit and a successful connection restore
     * it to 3.
     */
    private int retryCount = 3;
    private boolean isConnectSuccessRongIM = false;

    private String mUserId;
    private ConnectRongIMListener mConnectRongIMListener;

    private ExhibitorRongImManager() {
    }

    public void setInit() {
        retryCount = 3;
    }

    public static ExhibitorRongImManager getInstance() {
        return RongImManagerHolder.INSTANCE;
    }

    private static class RongImManagerHolder {
        private static final ExhibitorRongImManager INSTANCE = new ExhibitorRongImManager();
    }

    public boolean isConnectSuccessRongIM() {
        return isConnectSuccessRongIM;
    }

    /**
     * Decrements before checking, so starting from 3 the fetch runs at 2, 1 and 0 and the fourth
     * call stops at -1: three fetches per reset. When the budget is spent or no user id is set, it
     * returns without calling the listener.
     */
    private void getToken() {
        retryCount = retryCount - 1;
        if (retryCount < 0) {
            return;
        }
        LogUtil.d(TAG, "retryCount===" + retryCount);
        LogUtil.d(TAG, "userId===" + mUserId);
        if (TextUtils.isEmpty(mUserId)) {
            return;
        }
        String time = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);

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

                    // A server error code or a failed request does not retry, unlike a rejected
                    // token or a redirect; it only reports failure.
                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        if (mConnectRongIMListener != null) {
                            mConnectRongIMListener.onFail();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (mConnectRongIMListener != null) {
                            mConnectRongIMListener.onFail();
                        }
                    }
                });
    }

    public void connectRongIM(String userId, ConnectRongIMListener connectRongIMListener) {
        // A different user id discards the cached token, so a token fetched for one user is never
        // reused for another. The same id reuses the token and skips the server call.
        if (!TextUtils.equals(mUserId, userId)) {
            token = null;
        }
        mUserId = userId;
        mConnectRongIMListener = connectRongIMListener;
        setInit();
        if (TextUtils.isEmpty(token)) {
            getToken();
        } else {
            connectRongIM(token);
        }
    }

    private void connectRongIM(String token) {
        LogUtil.d(TAG, "token received");
        // Connects only in the process whose name equals the package name, which is the app's main
        // process. In any other process it returns without notifying the listener.
        if (!mAppContext.getApplicationInfo().packageName.equals(App.getCurProcessName(mAppContext))) {
            return;
        }
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // A rejected token is replaced by a fresh fetch, which spends one unit of the
                // retry budget.
                getToken();
            }

            @Override
            public void onSuccess(String userId) {
                LogUtil.d(TAG, "连接融云成功!===" + userId);
                connectSuccess();
                if (mConnectRongIMListener != null) {
                    mConnectRongIMListener.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtil.d(TAG, "errorCode===" + errorCode);
                // A redirected connection is retried with a new token; every other error ends the
                // attempt and is reported to the listener.
                if (errorCode.equals(
                        RongIMClient.ErrorCode.RC_CONN_REDIRECTED)) {
                    getToken();
                } else if (mConnectRongIMListener != null) {
                    mConnectRongIMListener.onFail();
                }
            }
        });
    }

    /**
     * Clears the cached token and the flag, so the next connectRongIM fetches a new token; the
     * listener stays set.
     */
    public void disconncetRongIM() {
        isConnectSuccessRongIM = false;
        token = null;
        RongIM.getInstance().disconnect();
        RongIM.getInstance().logout();
    }


    /**
     * The body runs once per connected period; repeated success callbacks leave the flag and the
     * budget untouched.
     */
    private void connectSuccess() {
        if (isConnectSuccessRongIM) {
            return;
        }
        retryCount = 3;
        isConnectSuccessRongIM = true;
    }

    public interface ConnectRongIMListener {
        void onSuccess(String id);

        void onFail();
    }
}
