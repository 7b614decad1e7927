/*
 * Event object that wraps one text message, set when it is built and changeable through its
 * setter.
 */
package com.synolor.global.eventbus;

public class Picturevent {
    private String msg;
    public Picturevent(String msg) {
        this.msg=msg;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
}
