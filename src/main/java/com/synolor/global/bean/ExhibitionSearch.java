/*
 * Carries one search hit as strings from the server reply. The getters return the raw text, so
 * callers still parse img and imgDetail as JSON arrays and read the times and cost themselves.
 */
package com.synolor.global.bean;

/**
 * An expo found by the search. img and imgDetail hold JSON-array text.
 */
public class ExhibitionSearch {
    private String expoId;
    private String name;
    private String img;
    private String imgDetail;
    private String starttime;
    private String endtime;
    /**
     * cost is kept as text, not a number, so any arithmetic on it needs parsing first.
     */
    private String cost;
    private String signupFlag;
    private String recoFlag;

    public String getExpoId() {
        return expoId;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getImgDetail() {
        return imgDetail;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getCost() {
        return cost;
    }

    public String getSignupFlag() {
        return signupFlag;
    }

    public String getRecoFlag() {
        return recoFlag;
    }
}
