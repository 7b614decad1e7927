/*
 * Holds one entry of the exhibitor list carried by SearchAll, with a getter and setter per field
 * and no other logic. Fields start null, or 0 for the int count, until they are set.
 */
package com.synolor.global.bean;

public class ExhibitorSearch {
    /**
     * MyFavouriteExpo begins with the same seven fields, in the same order and with the same
     * types, and VideoPromotion has all of them except servicerNum. The classes share no
     * supertype, so none of them can stand in for another.
     */
    private String row_id;
    private String ename;
    private String video;
    private String img;
    private String expoid;
    private String expono;
    private int servicerNum;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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

    public int getServicerNum() {
        return servicerNum;
    }

    public void setServicerNum(int servicerNum) {
        this.servicerNum = servicerNum;
    }
}
