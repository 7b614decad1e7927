/*
 * Provides one shared video caching proxy server, created lazily on the first request.
 */
package com.synolor.global.manager;

import android.content.Context;

import com.kuki.videocache.HttpProxyCacheServer;

public class HttpProxyManager {
    private static HttpProxyCacheServer proxy;
    public static HttpProxyCacheServer getProxy(Context context) {
        // Built from the application context, so the proxy does not hold on to the calling
        // activity.
        Context app = context.getApplicationContext();
        return proxy == null ? (proxy = newProxy(app)) : proxy;
    }

    private static HttpProxyCacheServer newProxy(Context context) {
        // The 5L makes the product a long: 5 × 1024³ = 5368709120 bytes, which is more than the
        // int maximum of 2147483647.
        return new HttpProxyCacheServer.Builder(context)
                .maxCacheSize(5L * 1024 * 1024 * 1024)       // 5 Gb for cache
                .build();
    }
}
