/*
 * Forwards both calls unchanged to SharedPreferenceUtils, so both classes read and write the same
 * file and keys.
 */
package com.synolor.global.util;

import android.content.Context;

/**
 * The video call demo's name for SharedPreferenceUtils.
 */
public class SpUtils {

    public static Object getData(Context context, String key, Object defValue) {
        return SharedPreferenceUtils.getData(context, key, defValue);
    }

    public static void saveData(Context context, String key, Object data) {
        SharedPreferenceUtils.saveData(context, key, data);
    }
}
