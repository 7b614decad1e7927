/*
 * Serializable record of one video promotion: row id, name, video, image, and the expo's id and
 * number, each with a plain getter and setter. It has the same six fields as ExhibitorSearch
 * except servicerNum, but the two classes are unrelated types.
 */
package com.synolor.global.bean;

import java.io.Serializable;

public class VideoPromotion implements Serializable {
    private String row_id;
    private String ename;
    private String video;
    private String expoid;
    private String expono;
    private String img;

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getExpoid() {
        return expoid;
    }

    public void setExpoid(String expoid) {
        this.expoid = expoid;
    }

    public String getExpono() {
        return expono;
    }

    public void setExpono(String expono) {
        this.expono = expono;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
