package com.synolor.global.util;

import android.content.pm.PackageManager;

import com.synolor.global.App;

import java.net.NetworkInterface;
import java.util.Collections;

import okio.ByteString;

/**
 * Request signing, device id and installed-app checks.
 */
public class Util {

    /**
     * Lower-case hex SHA-1 of the UTF-8 text, used to sign requests.
     */
    public static String SHA1(String text) {
        return ByteString.encodeUtf8(text).sha1().hex();
    }

    /**
     * MAC address of wlan0, or Android's fixed "02:00:00:00:00:00" when it cannot be read. The
     * server ties a picture code to this value.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (!"wlan0".equalsIgnoreCase(nif.getName()) || mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(String.format("%02X:", b));
                }
                return sb.substring(0, sb.length() - 1);
            }
        } catch (Exception e) {
            LogUtil.e("getMacAddress: " + e);
        }
        return "02:00:00:00:00:00";
    }

    public static boolean isAppInstall(String packageName) {
        try {
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
