/*
 * Lazily created singleton that holds the application context; the nested holder class builds the
 * one instance on the first getInstance call.
 */
package com.synolor.global.manager;

import android.content.Context;

import com.synolor.global.App;

public class CacheManager {
    private Context mContext = App.get();

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        return LoginManagerHolder.INSTANCE;
    }

    private static class LoginManagerHolder {
        private static final CacheManager INSTANCE = new CacheManager();
    }
}
