/*
 * Static wrapper around one private SharedPreferences file. Every accessor reads the field that
 * init sets, so calling any of them before init throws NullPointerException.
 */
package com.brarelio.eyes3dlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's stored settings (calibration and stereo values); init runs in the Application.
 */
public class PreferenceUtils {
    private static final String NAME = "eyes3d_library";
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return sPreferences.contains(key);
    }

    public static float getFloat(String key, float defValue) {
        return sPreferences.getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so an
        // immediate getFloat already sees the new value.
        sPreferences.edit().putFloat(key, value).apply();
    }
}
