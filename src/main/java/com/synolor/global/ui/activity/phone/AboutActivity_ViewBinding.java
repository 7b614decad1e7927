/*
 * Looks up the three views of AboutActivity by resource id and stores them in its fields, then
 * clears them on unbind. The parent binding handles the BaseActivity views first on bind and last
 * on unbind.
 */
package com.synolor.global.ui.activity.phone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.rlSinaWeibo = Utils.findRequiredViewAsType(source, R.id.rl_sina_weibo, "field 'rlSinaWeibo'", RelativeLayout.class);
    target.rlWechatPublic = Utils.findRequiredViewAsType(source, R.id.rl_wechat_public, "field 'rlWechatPublic'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // unbind works once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionName = null;
    target.rlSinaWeibo = null;
    target.rlWechatPublic = null;

    super.unbind();
  }
}
