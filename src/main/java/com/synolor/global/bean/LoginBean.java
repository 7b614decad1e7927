package com.synolor.global.bean;

/**
 * The logged-in user. custCardInfo is the user's card as a JSON object.
 */
public class LoginBean {
    private String rowId;
    private String name;
    private String nickName;
    private Object custCardInfo;

    public String getRowId() {
        return rowId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public Object getCustCardInfo() {
        return custCardInfo;
    }
}
