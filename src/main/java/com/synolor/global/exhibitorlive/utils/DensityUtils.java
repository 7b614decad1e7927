package com.synolor.global.exhibitorlive.utils;

import android.content.Context;

import com.synolor.global.util.DensityUtil;

/**
 * The live screens' name for DensityUtil.dp2px.
 */
public class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
