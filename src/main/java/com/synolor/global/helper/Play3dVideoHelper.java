/*
 * Starts the 3D video player activity for a web or local video. It first offers calibration when
 * the 3D library requires it and the device has no stored calibration. setVideoInfo must be called
 * before play3dVideo, because the player intent is built from the type, path and name it stores;
 * web URLs are swapped for a proxy URL from HttpProxyManager at that point. The navigation-bar
 * flag is forwarded to the player for use when playback ends.
 */
package com.synolor.global.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.synolor.global.R;
import com.synolor.global.manager.HttpProxyManager;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.UIUtils;
import com.brarelio.eyes3dlibrary.OpenGLUtils;
import com.brarelio.eyes3dlibrary.activity.CalibrationV3Activity;
import com.brarelio.eyes3dlibrary.activity.PlayVideoBrarelioActivity;

public class Play3dVideoHelper {
    public static final String PLAY_TYPE_WEB = "play_type_web";
    public static final String PLAY_TYPE_LOCAl = "play_type_local";
    private Context context;
    private String urlOrPath;
    private String playType;
    private String playName;
    private boolean isFinishShowNavigationBar = true;//播放结束后是否显示导航栏
    public static final String TAG = Play3dVideoHelper.class.getSimpleName();
    /**
     * Captured once in the constructor and used to size the calibration dialog.
     */
    public int screenWidth;

    /**
     * The Activity is kept as the context because startActivity and the Dialog are both called on
     * it.
     */
    public Play3dVideoHelper(Activity activity) {
        this.context = activity;
        screenWidth = UIUtils.getScreenWidth(activity);
    }

    public void setFinishShowNavigationBar(boolean finishShowNavigationBar) {
        isFinishShowNavigationBar = finishShowNavigationBar;
    }

    /**
     * @param playType 视频源类型：网络视频、本地视频
     * @param url      视频url、文件路径
     * @param name     视频名称/设置页面显示
     */
    public void setVideoInfo(String playType, String url, String name) {
        this.playType = playType;
        // Any type other than PLAY_TYPE_WEB, including null, keeps url as given.
        if (PLAY_TYPE_WEB.equals(playType)) {//网络视频通过代理地址播放
            this.urlOrPath = HttpProxyManager.getProxy(context).getProxyUrl(url);
        } else {
            this.urlOrPath = url;
        }
        playName = name;
    }

    public void play3dVideo() {
        boolean hasCalibration = OpenGLUtils.hasCalibration(context);
        // The player opens directly unless calibration is required and none is stored; only then
        // is the dialog shown.
        if (!OpenGLUtils.isRequireCalibration() || hasCalibration) {//（不需要校对或者）已经校对
            start3dPlayerActivity();
        } else {
            showAdjustDialog();
        }
    }

    private void start3dPlayerActivity() {
        LogUtil.d("start3dPlayerActivity-----" + urlOrPath);
        Intent intent = new Intent(context, PlayVideoBrarelioActivity.class);
        intent.putExtra("playType", playType);
        intent.putExtra("urlOrPath", urlOrPath);
        intent.putExtra("playName", playName);
        intent.putExtra("isFinishShowNavigationBar", isFinishShowNavigationBar);
        context.startActivity(intent);
    }


    private void showAdjustDialog() {
        View dialogView = View.inflate(context, R.layout.dialog_notice, null);
        final Dialog aDialog = new Dialog(context, R.style.dialog_theme);
        aDialog.setContentView(dialogView);
        aDialog.setCanceledOnTouchOutside(false);
        aDialog.setCancelable(false);
        // The buttons are relabelled: the yes button means set up later and plays anyway, while
        // the cancel button means calibrate now and opens the calibration screen without starting
        // playback.
        Button yesButton = aDialog.findViewById(R.id.notice_yesbtn);

        Button cancleButton = aDialog.findViewById(R.id.notice_canclebtn);
        TextView tv1 = aDialog.findViewById(R.id.notice_tv1);
        TextView tv2 = aDialog.findViewById(R.id.notice_tv2);
        tv1.setVisibility(View.GONE);
        tv2.setText(R.string.proofreading_before);
        yesButton.setText(R.string.setting_later);
        cancleButton.setText(R.string.proofreading_immediately);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDialog.dismiss();
                start3dPlayerActivity();
            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                aDialog.dismiss();
                Intent intent = new Intent(context, CalibrationV3Activity.class);
                // Playback is not started after calibration; play3dVideo must be called again.
                context.startActivity(intent);
            }
        });
        aDialog.show();
        WindowManager.LayoutParams p = aDialog.getWindow().getAttributes();
        // Width is three quarters of the screen in integer pixels, e.g. 1080 gives 810, applied
        // after show().
        p.width = screenWidth * 3 / 4;
        aDialog.getWindow().setAttributes(p);
    }
}
