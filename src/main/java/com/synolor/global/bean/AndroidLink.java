package com.synolor.global.bean;

import java.util.Map;

/**
 * A banner's in-app link: an ARouter path and the string extras to pass.
 */
public class AndroidLink {
    private String path;
    private Map<String, String> property;

    public String getPath() {
        return path;
    }

    public Map<String, String> getProperty() {
        return property;
    }
}
