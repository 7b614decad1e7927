package com.synolor.global.util;

import okio.ByteString;

/**
 * MD5 digest as lower-case hex, used for the WeChat pay sign.
 */
public class MD5 {

    public static String MD5Encode(String text) {
        return ByteString.encodeUtf8(text).md5().hex();
    }
}
