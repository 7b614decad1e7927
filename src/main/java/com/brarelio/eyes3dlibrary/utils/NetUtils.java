package com.brarelio.eyes3dlibrary.utils;

import android.content.pm.ApplicationInfo;
import android.net.TrafficStats;

public class NetUtils {
    private static long sLastRxBytes = 0;
    private static long sLastTimeStamp = 0;

    /**
     * Download speed of the app since the previous call, from the bytes its uid received, as
     * "x KB/s". The first call (nothing to compare) and a device without per-uid counts give 0.
     */
    public static synchronized String getNetSpeed(ApplicationInfo applicationInfo) {
        long rxBytes = TrafficStats.getUidRxBytes(applicationInfo.uid);
        if (rxBytes == TrafficStats.UNSUPPORTED) {
            rxBytes = 0;
        }
        long now = System.currentTimeMillis();
        long speed = 0;
        if (sLastTimeStamp != 0 && now > sLastTimeStamp && rxBytes >= sLastRxBytes) {
            speed = (rxBytes - sLastRxBytes) * 1000 / (now - sLastTimeStamp);
        }
        sLastRxBytes = rxBytes;
        sLastTimeStamp = now;
        return speed / 1024 + " KB/s";
    }
}
