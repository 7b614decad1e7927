/*
 * Carries one product's data with a getter and setter per field: names, media references,
 * descriptive text, a view count, several status and flag strings, and the ids and names of the
 * exhibit and expo it belongs to. Each accessor touches only its own field, so the class keeps no
 * rules between fields and needs no call order. It implements Serializable, and every field is a
 * String or a Double, both of which are serializable themselves. Lists of this type are held by
 * ExhibitInfo and SearchAll.
 */
package com.synolor.global.bean;

import java.io.Serializable;

public class ExhibitProduct implements Serializable {
    private String expoName;
    private String logo;

    private String img;
    private String video;
    private String detailInfo;
    private String memo;

    private String pdctTypeName;
    private String editor;
    /**
     * The underscore is kept in both the field and its accessors (getRow_id/setRow_id), so
     * anything that maps by bean property name sees row_id, not rowId.
     */
    private String row_id;
    /**
     * A boxed Double, so an unset count is null rather than 0, and unboxing it in arithmetic
     * before a value is set throws NullPointerException; a whole count such as 12 is held as 12.0.
     */
    private Double viewCount;
    private String number;
    private String name;
    private String status;
    private String recoFlag;
    private String newFlag;
    /**
     * Held as text, so ordering by it with String comparison puts "10" before "9".
     */
    private String seq;
    private String exhibitingId;
    /**
     * collectFlag and mallLink also exist on ExhibitInfo; the two copies are separate fields and
     * nothing here keeps them in step.
     */
    private String collectFlag;
    private String mallLink;
    private String exhibitingName;
    private String serviceName;

    public String getEditor() {
        return editor;
    }

    public void setEditor(String editor) {
        this.editor = editor;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getPdctTypeName() {
        return pdctTypeName;
    }

    public void setPdctTypeName(String pdctTypeName) {
        this.pdctTypeName = pdctTypeName;
    }

    public Double getViewCount() {
        return viewCount;
    }

    public void setViewCount(Double viewCount) {
        this.viewCount = viewCount;
    }

    public String getCollectFlag() {
        return collectFlag;
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }

    public String getMallLink() {
        return mallLink;
    }

    public void setMallLink(String mallLink) {
        this.mallLink = mallLink;
    }

    public String getExhibitingId() {
        return exhibitingId;
    }

    public void setExhibitingId(String exhibitingId) {
        this.exhibitingId = exhibitingId;
    }

    public String getExhibitingName() {
        return exhibitingName;
    }

    public void setExhibitingName(String exhibitingName) {
        this.exhibitingName = exhibitingName;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getExpoName() {
        return expoName;
    }

    public void setExpoName(String expoName) {
        this.expoName = expoName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
