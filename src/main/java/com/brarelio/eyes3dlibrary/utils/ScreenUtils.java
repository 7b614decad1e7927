/*
 * Switches an activity's navigation bar through the decor view's system UI flags. Each call
 * replaces the whole flag set, so flags set there earlier are cleared.
 */
package com.brarelio.eyes3dlibrary.utils;

import android.app.Activity;
import android.view.View;

public class ScreenUtils {
    // 隐藏导航栏，滑动边缘时临时显示
    public void hideSystemBottom(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // 显示导航栏
    public void showSystemBottom(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
