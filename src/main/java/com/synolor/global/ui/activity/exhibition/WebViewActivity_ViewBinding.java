/*
 * Connects WebViewActivity's back button, web view and title text fields to the views of its
 * layout and nulls them on unbind. The one-argument constructor searches under the window's decor
 * view, and findRequiredViewAsType fails if an id is missing or has another type. The base binding
 * runs first in both directions, and a second unbind throws because target is cleared first.
 */
package com.synolor.global.ui.activity.exhibition;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class WebViewActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WebViewActivity target;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_web, "field 'mWebView'", WebView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mWebView = null;
    target.tvTitle = null;

    super.unbind();
  }
}
