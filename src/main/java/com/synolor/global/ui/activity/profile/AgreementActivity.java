/*
 * Loads one legal text from the server into a WebView. init picks a fallback title from the
 * "agreement" extra and calls secretSafe, which signs the request and sends it off the main
 * thread. A successful reply may replace the title and fills the page, and an error code shows the
 * server's message.
 */
package com.synolor.global.ui.activity.profile;

import android.text.TextUtils;
import android.webkit.WebView;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.AgreementBean;
import com.synolor.global.helper.WebViewHelper;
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

/**
 * Shows the user agreement or the privacy policy, fetched from the server. The "agreement" extra
 * ("UserAgreement" or "PrivacyAgreement") is sent as the type of document to fetch.
 */
public class AgreementActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void init() {
        super.init();
        String agreement = getIntent().getStringExtra("agreement");
        // Any extra other than "PrivacyAgreement", including null, gets the user agreement title.
        if ("PrivacyAgreement".equals(agreement)) {
            setTitle(getString(R.string.acc_privacy_agreement));
        } else {
            setTitle(getString(R.string.acc_user_agreement));
        }
        secretSafe(agreement);
    }

    private void secretSafe(String agreement) {
        // Milliseconds since the epoch. The same value goes into the request and into the
        // signature, so both must come from this one reading.
        String time = String.valueOf(new Date().getTime());
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + time);
        JsonObject json = new JsonObject();
        // A missing extra is added as JSON null.
        json.addProperty("type", agreement);

        // Runs the request on the IO scheduler and delivers the result on the main thread, where
        // the title and the WebView may be touched.
        BaseRequest.getInstance()
                .getApiService()
                .secretSafe("YOUR_REQ_ID", "YOUR_APP_KEY", time, signature, "secretSafe", json.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(ProgressTransformer.create(this))
                .subscribe(new BaseObserver<AgreementBean>() {
                    @Override
                    public void onSuccess(BaseResponse<AgreementBean> baseResponse) {
                        AgreementBean bean = baseResponse.getResults();
                        // Both the success flag and non-null results are needed; otherwise nothing
                        // on screen changes.
                        if (baseResponse.isSuccess() && bean != null) {
                            // An empty server title keeps the title set in init.
                            if (!TextUtils.isEmpty(bean.getTitle())) {
                                setTitle(bean.getTitle());
                            }
                            new WebViewHelper(webView).loadEditor(bean.getContent());
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                        ToastUtils.show(baseResponse.getMessage());
                    }

                    // Failures are not shown; the screen keeps the title chosen in init.
                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }
}
