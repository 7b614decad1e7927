package com.synolor.global.bean;

/**
 * An invitation activity of an expo. The start and end times are epoch milliseconds.
 */
public class ActivityDetailsBean {
    private Long startTime;
    private Long endTime;
    private String userRestrictions;
    private String price;
    private String isCommission;

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getUserRestrictions() {
        return userRestrictions;
    }

    public String getPrice() {
        return price;
    }

    public String getIsCommission() {
        return isCommission;
    }
}
