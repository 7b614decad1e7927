/*
 * Shows a web page whose address arrives as the "adv" intent extra. JavaScript, DOM storage and
 * database storage are on, file access is off, and mixed content uses compatibility mode where
 * available. Navigation stays inside the WebView because both shouldOverrideUrlLoading overloads
 * log and return false. The page title reported by the chrome client is shown in tv_title on
 * tablets and as the activity title on phones, where hasToolBar is true.
 */
package com.synolor.global.ui.activity.exhibition;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.youth.banner.util.LogUtils;

public class WebViewActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;

    private String urls;

    @BindView(R.id.wb_web)
    WebView mWebView;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected boolean hasToolBar() {
        // A tool bar is requested only on phones; tablets show the title in tv_title instead, as
        // setWebTitle does.
        return !App.isPad();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initValue();
        initListener();
    }


    private void initListener() {
        ivBack.setOnClickListener(v -> finish());
    }

    private void initValue() {
        urls = this.getIntent().getStringExtra("adv");
        // Settings and clients are applied before loadUrl so that they already hold for the first
        // page.
        initWebView();
        mWebView.loadUrl(urls);

    }


    private void initWebView() {

        WebSettings webSetting = mWebView.getSettings();
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(false);
        // A wide viewport with overview mode scales the page to fit the screen width.
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setAllowFileAccess(false);
        webSetting.setDatabaseEnabled(true);

        mWebView.setWebChromeClient(new EyeWebChromeClient());
        mWebView.setWebViewClient(new EyeWebViewClient());

        webSetting.setJavaScriptEnabled(true);
    }


    class EyeWebViewClient extends WebViewClient {


        //webview发送网络请求时的回调
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.d("shouldOverrideUrlLoading--111-url==" + url);
            // Returning false lets the WebView load the link itself rather than handing it
            // elsewhere.
            return false;
        }


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogUtils.d("shouldOverrideUrlLoading--222-url==" + request.getUrl().toString());
            // The request-based overload behaves like the string one, taking the address from the
            // request.
            return false;
        }


        //网页加载错误时调用
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        //在网页开始加载的时候回调
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        //网页内容可见时回调
        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        //在网页加载结束时回调
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    class EyeWebChromeClient extends WebChromeClient {


        @Override
        public View getVideoLoadingProgressView() {
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        /**
         * With an empty body, a page's request to show a custom view, such as full-screen video,
         * is neither shown nor answered through the callback.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            LogUtils.d("onReceivedTitle--------title==" + title);
            // Each title the page reports replaces the shown title, so later navigations update
            // it.
            setWebTitle(title);
            super.onReceivedTitle(view, title);
        }

    }

    /**
     * Tablets write into tv_title; phones use the activity title, which the tool bar requested by
     * hasToolBar can display.
     */
    private void setWebTitle(String title) {
        if (App.isPad()){
            tvTitle.setText(title);
        }else{
            setTitle(title);
        }
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_webview;
    }
}
