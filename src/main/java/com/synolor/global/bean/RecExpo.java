/*
 * Carries one expo with its dates, cost and flags as raw text, plus a nested category object. It
 * is Serializable, so the whole expo can be passed in serialized form. The getters return values
 * unchanged, so callers parse the JSON-array and date text.
 */
package com.synolor.global.bean;

import java.io.Serializable;

/**
 * An expo as listed and shown in detail. img and imgDetail hold JSON-array text; expotypeId is
 * the expo's category object.
 */
public class RecExpo implements Serializable {
    private String rowId;
    private String name;
    private String img;
    private String imgDetail;
    private String starttime;
    private String endtime;
    private String cost;
    private String signupFlag;
    private String recoFlag;
    private String editor;
    private String detailInfo;
    /**
     * Despite its name this holds the nested ExpoType object, not an id string, so the category id
     * is read through getExpotypeId().getRowId().
     */
    private ExpoType expotypeId;

    public String getRowId() {
        return rowId;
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

    public String getEditor() {
        return editor;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public ExpoType getExpotypeId() {
        return expotypeId;
    }

    /**
     * The category object nested in an expo.
     */
    public static class ExpoType extends com.synolor.global.bean.ExpoType {
    }
}
