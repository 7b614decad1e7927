/*
 * Holds one expo sign-up record: cost, sign-up and update times, a payment flag and status, and
 * the expo details. Each field has a plain getter and setter, and cost and the times are kept as
 * text, so no parsing or arithmetic happens here.
 */
package com.synolor.global.bean;

public class MyExpo {

    private String cost;
    /**
     * Typed as Object, so the expo details come back as whatever was stored, and the caller must
     * cast or convert them.
     */
    private Object hqyzExpoInfo;
    private String signupTime;
    private String updateTime;
    private String payflag;
    private String paystatus;

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getSignupTime() {
        return signupTime;
    }

    public void setSignupTime(String signupTime) {
        this.signupTime = signupTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getHqyzExpoInfo() {
        return hqyzExpoInfo;
    }

    public void setHqyzExpoInfo(Object hqyzExpoInfo) {
        this.hqyzExpoInfo = hqyzExpoInfo;
    }

    public String getPayflag() {
        return payflag;
    }

    public void setPayflag(String payflag) {
        this.payflag = payflag;
    }

    public String getPaystatus() {
        return paystatus;
    }

    public void setPaystatus(String paystatus) {
        this.paystatus = paystatus;
    }


}
