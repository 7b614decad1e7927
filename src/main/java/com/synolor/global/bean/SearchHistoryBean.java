package com.synolor.global.bean;

/**
 * One saved search text.
 */
public class SearchHistoryBean {
    private String content;

    public String getContent() {
        return content;
    }
}
