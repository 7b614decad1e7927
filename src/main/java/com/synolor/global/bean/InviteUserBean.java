package com.synolor.global.bean;

/**
 * A friend who signed up through the user's invitation.
 */
public class InviteUserBean {
    private String name;
    private String sculpture;
    private String payStatus;

    public String getName() {
        return name;
    }

    public String getSculpture() {
        return sculpture;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
