package com.synolor.global.helper;

import android.webkit.WebView;

/**
 * Shows rich text from the editor (an HTML fragment) in a WebView, with images scaled down to the
 * view's width.
 */
public class WebViewHelper {

    private WebView webView;

    public WebViewHelper(WebView webView) {
        this.webView = webView;
    }

    public void loadEditor(String richHtml) {
        String html = "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + richHtml + "</body></html>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
