/*
 * Holds one order as text fields plus an int type. The getters hand them back unchanged, so
 * callers map type to a payment channel and format payPrice themselves.
 */
package com.synolor.global.bean;

/**
 * A payment order. type 1 is Alipay, 2 is WeChat.
 */
public class PayRecordBean {
    private String orderId;
    private String expoName;
    private String status;
    private String successTime;
    private String payPrice;
    /**
     * Any value other than 1 or 2 matches neither channel named above.
     */
    private int type;

    public String getOrderId() {
        return orderId;
    }

    public String getExpoName() {
        return expoName;
    }

    public String getStatus() {
        return status;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public int getType() {
        return type;
    }
}
