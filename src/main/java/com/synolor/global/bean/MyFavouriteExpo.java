/*
 * Holds one favourites entry: the fields of ExhibitorSearch in the same order, plus serviceName,
 * companyEditor, isLive and logo. Every member is a plain getter or setter, and fields start null,
 * or 0 for servicerNum, until they are set.
 */
package com.synolor.global.bean;

public class MyFavouriteExpo {
    private String row_id;
    private String ename;
    private String video;
    private String img;
    private String expoid;
    private String expono;
    private int servicerNum;
    private String serviceName;
    private String companyEditor;
    /**
     * isLive is text, not a boolean, as it is in ExhibitorLiveBean.
     */
    private String isLive;
    /**
     * Unlike ExhibitorLiveBean.getLogo, getLogo here returns the stored text unchanged and does
     * not parse it. If the stored value is ["a.png"], this class returns the whole array text,
     * while ExhibitorLiveBean returns a.png.
     */
    private String logo;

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

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getCompanyEditor() {
        return companyEditor;
    }

    public void setCompanyEditor(String companyEditor) {
        this.companyEditor = companyEditor;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
