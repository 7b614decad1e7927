package com.synolor.global.demo.cloudroom;

import com.synolor.global.util.MD5;

/**
 * MD5 of the demo's meeting password, as hex; the app's MD5 helper does the work.
 */
public class MD5Util {

    public static String MD5(String text) {
        return MD5.MD5Encode(text);
    }
}
