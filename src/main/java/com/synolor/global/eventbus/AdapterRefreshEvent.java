package com.synolor.global.eventbus;

/**
 * Posted after a payment or sign-up changed what the expo lists show, so they reload.
 */
public class AdapterRefreshEvent {
    private String msg;

    public AdapterRefreshEvent(String msg) {
        this.msg = msg;
    }
}
