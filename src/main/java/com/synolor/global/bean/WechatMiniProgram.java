package com.synolor.global.bean;

import java.io.Serializable;

/**
 * A WeChat mini program page to open. userName is the mini program's original id, a placeholder
 * like the app's other keys.
 */
public class WechatMiniProgram implements Serializable {
    private String userName = "YOUR_MINI_PROGRAM_ID";
    private String path;

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
