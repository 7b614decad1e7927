/*
 * Collects the page URL, title, description and image a share needs through the setters. The
 * chat-or-timeline choice sits in a public field that setShareFriend writes.
 */
package com.synolor.global.bean;

import java.io.Serializable;

/**
 * A web page to share on WeChat. isShareFriend picks a chat (true) over the moments timeline.
 */
public class WechatShareBean implements Serializable {
    /**
     * Public, and there is no getter, so callers read it directly; its default of false picks the
     * timeline.
     */
    public boolean isShareFriend;
    /**
     * Each text field stays null until its setter runs.
     */
    private String webpageUrl;
    private String title;
    private String description;
    private String imageUrl;

    public void setShareFriend(boolean shareFriend) {
        isShareFriend = shareFriend;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
