/*
 * Holds each field of a WeChat pay order as a string with a getter and a setter. It can be filled
 * from the server reply and passed on whole because it is Serializable.
 */
package com.synolor.global.bean;

import java.io.Serializable;

/**
 * The WeChat pay order returned by the server.
 */
public class WeixinPay implements Serializable {
    private String appId;
    private String partnerId;
    /**
     * Kept as received; none of the accessors reformat or check any field.
     */
    private String prepayId;
    private String noncestr;
    /**
     * Kept as text, not a number, so it passes on exactly as the server sent it.
     */
    private String timeStamp;
    /**
     * The getters return sign unchanged alongside the other fields, so they stay exactly as they
     * arrived together.
     */
    private String sign;
    private String outTradeNo;
    private String tradeType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
