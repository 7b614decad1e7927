package com.synolor.global.pictureselector;

import android.content.Context;

import com.synolor.global.ui.activity.profile.ProfileActivity;

/**
 * Size of the app's cache, as the settings screen shows it.
 */
public class FileSizeUtil {

    /**
     * The internal cache plus, while mounted, the external cache, formatted like "1.50MB" or
     * "0.0Byte" (the same count as the pad's profile screen).
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        return ProfileActivity.getTotalCacheSize(context);
    }
}
