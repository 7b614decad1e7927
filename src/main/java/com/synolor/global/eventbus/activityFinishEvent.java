package com.synolor.global.eventbus;

/**
 * Posted on log-out so the screens behind the current one close.
 */
public class activityFinishEvent {
    private String msg;

    public activityFinishEvent(String msg) {
        this.msg = msg;
    }
}
