/*
 * Holds one exhibit's data as plain fields, each with its own getter and setter: display strings
 * such as the name, image and URLs, several flags kept as strings, a servicer count, and the list
 * of products shown for the exhibit. No method reads or changes any field except its own, so there
 * are no rules between fields and no required call order. Every field is unset (null, or 0 for the
 * count) until its setter runs. Unlike ExhibitProduct, the class does not implement Serializable.
 */
package com.synolor.global.bean;

import java.util.List;

public class ExhibitInfo {
    private String padType;
    /**
     * cardExchFlag, liveFlag and collectFlag are Strings rather than booleans, so any test of them
     * is a text comparison; nothing here limits which values they take.
     */
    private String cardExchFlag;
    private String chatroomId;
    private String img;
    private String exhibitId;
    private String exhibitName;
    private String liveFlag;
    private String liveUrl;
    private String videoUrl;
    private String collectFlag;
    /**
     * A primitive int, so an absent value reads as 0 rather than null.
     */
    private int servicerNum;
    private String mallLink;
    /**
     * Stays null until set; setExpoProductInfoList keeps the caller's list object itself, so later
     * changes to that list show through the getter.
     */
    private List<ExhibitProduct> expoProductInfoList;


    public String getPadType() {
        return padType;
    }

    public void setPadType(String padType) {
        this.padType = padType;
    }

    public String getCardExchFlag() {
        return cardExchFlag;
    }

    public void setCardExchFlag(String cardExchFlag) {
        this.cardExchFlag = cardExchFlag;
    }

    public String getChatroomId() {
        return chatroomId;
    }

    public void setChatroomId(String chatroomId) {
        this.chatroomId = chatroomId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getExhibitId() {
        return exhibitId;
    }

    public void setExhibitId(String exhibitId) {
        this.exhibitId = exhibitId;
    }

    public String getExhibitName() {
        return exhibitName;
    }

    public void setExhibitName(String exhibitName) {
        this.exhibitName = exhibitName;
    }

    public String getLiveFlag() {
        return liveFlag;
    }

    public void setLiveFlag(String liveFlag) {
        this.liveFlag = liveFlag;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public List<ExhibitProduct> getExpoProductInfoList() {
        return expoProductInfoList;
    }

    public void setExpoProductInfoList(List<ExhibitProduct> expoProductInfoList) {
        this.expoProductInfoList = expoProductInfoList;
    }

    public int getServicerNum() {
        return servicerNum;
    }

    public void setServicerNum(int servicerNum) {
        this.servicerNum = servicerNum;
    }

    public String getMallLink() {
        return mallLink;
    }

    public void setMallLink(String mallLink) {
        this.mallLink = mallLink;
    }

}
