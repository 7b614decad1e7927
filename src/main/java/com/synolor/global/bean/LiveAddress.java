package com.synolor.global.bean;

/**
 * Push and play addresses of a live room.
 */
public class LiveAddress {
    private String pushUrl;
    private String rtmp;

    public String getPushUrl() {
        return pushUrl;
    }

    public String getRtmp() {
        return rtmp;
    }
}
