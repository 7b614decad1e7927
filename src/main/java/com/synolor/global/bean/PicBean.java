/*
 * Holds one picture entry: an id, an image, seq, and two link strings, linking and androidLink,
 * each with a plain getter and setter. The class is Serializable. Nothing here chooses between the
 * two links or orders entries by seq, which is kept as text.
 */
package com.synolor.global.bean;

import java.io.Serializable;

public class PicBean implements Serializable {

    private String rowId;
    private String img;
    private String seq;
    private String linking;
    private String androidLink;

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getLinking() {
        return linking;
    }

    public void setLinking(String linking) {
        this.linking = linking;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAndroidLink() {
        return androidLink;
    }

    public void setAndroidLink(String androidLink) {
        this.androidLink = androidLink;
    }
}
