/*
 * Describes an exhibitor: company names and contact details, location, a product count, a live
 * flag and a nested HqyzLive object. Every member is a plain field accessor except getLogo.
 * getLogo parses the stored logo text with fastjson on every call and returns only the first entry
 * of the array, so the logo field is written in one form and read in another.
 */
package com.synolor.global.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public class ExhibitorLiveBean implements Serializable {

    private String name;
    private String contact;
    private String phone;
    /**
     * Held by reference; getHqyzLive returns the same object that was set, so changes made through
     * it affect this bean.
     */
    private HqyzLive hqyzLive;
    private String logo;
    private String exhibitid;
    private String expositionId;
    private String abbreviation;
    private String industries;
    private String companyEditor;
    private String enterpriseArea;
    private String addressDetail;
    /**
     * A boxed Integer, so it reads as null when no count was set, and callers must check it before
     * unboxing.
     */
    private Integer countProduct;
    /**
     * isLive is a String, not a boolean, so any test of it is a text comparison.
     */
    private String isLive;
    private String exhibitUserid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    // logo holds a JSON array; the first entry is returned
    public String getLogo() {
        if (TextUtils.isEmpty(logo)) {
            return null;
        }
        // The stored text is parsed on every call. For example, ["a.png","b.png"] gives "a.png".
        // An empty array "[]" gets past the check above and returns null below.
        JSONArray logos = JSONArray.parseArray(logo);
        if (logos.isEmpty()) {
            return null;
        }
        return logos.get(0).toString();
    }

    /**
     * Stores the raw text as given, with no parsing or checking; getLogo is where parsing happens.
     * Because of that, storing ["a.png"] and then calling getLogo() yields a.png. Anything that
     * copies this bean through its getter and setter therefore gets the bare first entry instead
     * of the array text.
     */
    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getExhibitid() {
        return exhibitid;
    }

    public void setExhibitid(String exhibitid) {
        this.exhibitid = exhibitid;
    }

    public String getExpositionId() {
        return expositionId;
    }

    public void setExpositionId(String expositionId) {
        this.expositionId = expositionId;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getIndustries() {
        return industries;
    }

    public void setIndustries(String industries) {
        this.industries = industries;
    }

    public String getCompanyEditor() {
        return companyEditor;
    }

    public void setCompanyEditor(String companyEditor) {
        this.companyEditor = companyEditor;
    }

    public String getEnterpriseArea() {
        return enterpriseArea;
    }

    public void setEnterpriseArea(String enterpriseArea) {
        this.enterpriseArea = enterpriseArea;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public Integer getCountProduct() {
        return countProduct;
    }

    public void setCountProduct(Integer countProduct) {
        this.countProduct = countProduct;
    }

    public String getIsLive() {
        return isLive;
    }

    public void setIsLive(String isLive) {
        this.isLive = isLive;
    }

    public HqyzLive getHqyzLive() {
        return hqyzLive;
    }

    public void setHqyzLive(HqyzLive hqyzLive) {
        this.hqyzLive = hqyzLive;
    }

    public String getExhibitUserid() {
        return exhibitUserid;
    }

    public void setExhibitUserid(String exhibitUserid) {
        this.exhibitUserid = exhibitUserid;
    }
}
