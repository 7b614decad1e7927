/*
 * Routes a link string to a target. Text without "//" is treated as a mini-program path and handed
 * to the messaging app's entry activity. Anything else is opened with an ACTION_VIEW intent.
 * Before opening, known shopping app schemes are checked against installed packages, and some web
 * item pages are rewritten to an app scheme when that app is present.
 */
package com.synolor.global.helper;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.WechatMiniProgram;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.ToastUtils;
import com.synolor.global.util.Util;
import com.synolor.global.wxapi.WXEntryActivity;

public class LinkJumpHelper {

    /**
     * 不含"//"的链接作为微信小程序路径打开，其他链接交给对应应用或浏览器打开
     */
    public static void startLink(String link) {
        LogUtil.d("link==" + link);
        Application application = App.get();
        // link must be non-null, since contains is called on it first; e.g. a path like
        // pages/index has no "//" and takes this branch.
        if (!link.contains("//")) {
            if (!Util.isAppInstall("com.tencent.mm")) {
                ToastUtils.show(application.getString(R.string.install_wechat));
                return;
            }
            Intent intent = new Intent(application, WXEntryActivity.class);
            WechatMiniProgram wechatMiniProgram = new WechatMiniProgram();
            wechatMiniProgram.setPath(link);
            Bundle args = new Bundle();
            args.putSerializable("wechatMiniProgram", wechatMiniProgram);
            intent.putExtras(args);
            // NEW_TASK is needed because the activity is started from the Application context
            // rather than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            application.startActivity(intent);
        } else {
            if (link.startsWith("taobao://")) {
                if (!Util.isAppInstall("com.taobao.taobao")) {
                    ToastUtils.show(application.getString(R.string.install_taobao));
                    return;
                }
            } else if (link.startsWith("openApp.jdMobile://")) {
                if (!Util.isAppInstall("com.jingdong.app.mall")) {
                    ToastUtils.show(application.getString(R.string.install_jingdong));
                    return;
                }
            } else if (link.startsWith("tmall://")) {
                if (!Util.isAppInstall("com.tmall.wireless")) {
                    ToastUtils.show(application.getString(R.string.install_tmall));
                    return;
                }
            } else if (link.startsWith("https://item.taobao.com/item.htm") || link.startsWith("https://detail.tmall.com/item.htm")) {
                if (Util.isAppInstall("com.taobao.taobao")) {
                    link = "taobao" + link.split("https")[1];
                }
            }
            startAppOrBrowser(link, application);
        }
    }

    /**
     * Any exception from startActivity, such as no activity handling the URI, is logged and
     * reported with a toast instead of propagating.
     */
    private static void startAppOrBrowser(String link, Application application) {
        Intent shoppingIntent = new Intent();
        shoppingIntent.setAction(Intent.ACTION_VIEW);
        shoppingIntent.setData(Uri.parse(link));
        shoppingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            application.startActivity(shoppingIntent);
        } catch (Exception e) {
            LogUtil.e(Log.getStackTraceString(e));
            ToastUtils.show(application.getString(R.string.fail_jump_mall));
        }
    }
}
