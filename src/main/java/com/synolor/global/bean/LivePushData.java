package com.synolor.global.bean;

/**
 * The live address of the logged-in exhibitor. addr holds LiveAddress JSON text.
 */
public class LivePushData {
    private Object addr;

    public Object getAddr() {
        return addr;
    }
}
