/*
 * Static helpers for an Activity or Context that set up an edge-to-edge status bar, look up its
 * height, hide the soft keyboard and check screen size; none of them keep state.
 */
package com.synolor.global.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Status bar, soft keyboard and screen size helpers.
 */
public class UIUtils {

    /**
     * Transparent status bar with dark icons; the layout runs under it, so screens put their own
     * spacer of getStatusBarHeight there.
     */
    public static void settingCommonStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // setStatusBarColor has no effect while the translucent flag is set, so that flag is
        // cleared, and the next flag is the other condition for the color to be drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Layout fullscreen and stable let the content draw behind the status bar, and light
        // status bar turns its icons dark.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's own dimen by name; getIdentifier returns 0 when it is absent,
        // which gives a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view.getWindowToken());
    }

    /**
     * Large and xlarge screens count as a pad.
     */
    public static boolean isPad(Context context) {
        // The masked size bucket is compared as a number, so large and xlarge pass while small and
        // normal do not.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
