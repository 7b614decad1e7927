/*
 * Static window helpers. setDialogFullWidth widens a dialog by clearing the decor padding and
 * setting the width to MATCH_PARENT. The two shadow methods set the activity window's alpha, so
 * each show call needs a matching dismiss call to restore it. The dp helpers scale by density and
 * round.
 */
package com.synolor.global.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog width, popup shadow and dp conversion.
 */
public class ScreenUtils {

    /**
     * Makes the dialog span the screen width. Call it before show().
     */
    public static void setDialogFullWidth(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Without this, the decor's padding would keep the content narrower than the screen even
        // at MATCH_PARENT.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Dims the activity behind a popup window.
     */
    public static void popupWindowShowShadow(Activity activity) {
        // Half opacity; the activity stays dimmed until popupWindowDismissShadow resets it to 1.
        setWindowAlpha(activity, 0.5f);
    }

    public static void popupWindowDismissShadow(Activity activity) {
        setWindowAlpha(activity, 1f);
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public static int dip2px(float dp) {
        // Uses the system display density and adds 0.5 to round. For example, 1.5 dp at density 3
        // gives 4.5 + 0.5, which truncates to 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        // Same rounding, but using the given context's density.
        return DensityUtil.dp2px(context, dp);
    }
}
