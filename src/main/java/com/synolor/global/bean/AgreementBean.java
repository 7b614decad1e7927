package com.synolor.global.bean;

/**
 * Reply of secretSafe: one agreement's title and its rich text.
 */
public class AgreementBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
