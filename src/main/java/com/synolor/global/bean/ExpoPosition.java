/*
 * Holds a position record and the exhibit that occupies it, as private fields that are read and
 * written only through their own getters and setters. The status values (publishSts, occupySts),
 * the flags and seq are all kept as text, and servicerNum is an int that is 0 until set. No method
 * relates one field to another, so no call order is required. Instances are Serializable, and
 * every field is a String or an int.
 */
package com.synolor.global.bean;

import java.io.Serializable;

public class ExpoPosition implements Serializable {

    private String publishSts;
    private String name;
    private String number;
    private String seq;
    private String recoFlag;
    private String newFlag;
    /**
     * occupySts and publishSts are free text here; no setter checks or restricts the value.
     */
    private String occupySts;
    private String img;
    private String title;

    private String exhibitName;
    /**
     * exhibitId and exhibitName identify the exhibit separately from this entry's own name and
     * number; both return null if they were never set.
     */
    private String exhibitId;
    private String expoId;
    private String video;

    private int servicerNum;


    public String getExpoId() {
        return expoId;
    }

    public void setExpoId(String expoId) {
        this.expoId = expoId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPublishSts() {
        return publishSts;
    }

    public void setPublishSts(String publishSts) {
        this.publishSts = publishSts;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getRecoFlag() {
        return recoFlag;
    }

    public void setRecoFlag(String recoFlag) {
        this.recoFlag = recoFlag;
    }

    public String getNewFlag() {
        return newFlag;
    }

    public void setNewFlag(String newFlag) {
        this.newFlag = newFlag;
    }

    public String getOccupySts() {
        return occupySts;
    }

    public void setOccupySts(String occupySts) {
        this.occupySts = occupySts;
    }

    public String getExhibitName() {
        return exhibitName;
    }

    public void setExhibitName(String exhibitName) {
        this.exhibitName = exhibitName;
    }

    public String getExhibitId() {
        return exhibitId;
    }

    public void setExhibitId(String exhibitId) {
        this.exhibitId = exhibitId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getServicerNum() {
        return servicerNum;
    }

    public void setServicerNum(int servicerNum) {
        this.servicerNum = servicerNum;
    }

}
