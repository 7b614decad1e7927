/*
 * Holds one chat line as three plain strings that callers fill through the setters and read back
 * through the getters; nothing here checks or formats them.
 */
package com.synolor.global.bean;

/**
 * One line of the live chat: time, sender and text.
 */
public class Barrage {
    private String time;
    private String user;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
