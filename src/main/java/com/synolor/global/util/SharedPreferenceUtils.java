/*
 * Reads and writes one private preferences file. The type of the value or default picks the typed
 * put or get call. Any other type is stored as its toString text.
 */
package com.synolor.global.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file. A value is stored and read back by the type of the value or
 * default given (String, Integer, Boolean, Long, Float); a null default reads a String.
 */
public class SharedPreferenceUtils {
    private static final String FILE_NAME = "app_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // Any other type is saved as text, so a Double 1.5 is stored as "1.5" and can only be
            // read back with a String or null default. A null value makes putString remove the
            // key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = sp(context);
        // The default's type must match the stored type. A key saved as Integer 3 reads back as 3
        // with the default 0, but getString on that key would throw a ClassCastException.
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // The result is an Object, so the caller must cast it to the type of the default.
        return sp.getString(key, defValue == null ? null : defValue.toString());
    }

    public static void delete(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
