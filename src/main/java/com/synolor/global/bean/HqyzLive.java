package com.synolor.global.bean;

import java.io.Serializable;

/**
 * An exhibitor's live room. addr holds LiveAddress JSON text.
 */
public class HqyzLive implements Serializable {
    private String rowId;
    private String time;
    private Object addr;

    public String getRowId() {
        return rowId;
    }

    public String getTime() {
        return time;
    }

    public Object getAddr() {
        return addr;
    }
}
