package com.synolor.global.bean;

/**
 * One wallet entry. status "01" is a sale (income), "02" a purchase.
 */
public class WalletConsumerDetailInfo {
    private String msg;
    private String createTime;
    private String status;
    private String price;

    public String getMsg() {
        return msg;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }
}
