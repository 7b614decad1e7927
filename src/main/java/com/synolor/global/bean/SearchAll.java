/*
 * Groups the three result lists of one search (exhibitors, products and ExhibitionSearch entries),
 * each stored and returned by reference with no filtering. A list is null until its setter runs,
 * so a missing category reads as null rather than as an empty list.
 */
package com.synolor.global.bean;

import java.util.List;

public class SearchAll {
    public List<ExhibitorSearch> getExhibitingResultList() {
        return exhibitingResultList;
    }

    public void setExhibitingResultList(List<ExhibitorSearch> exhibitorResult) {
        this.exhibitingResultList = exhibitorResult;
    }

    public List<ExhibitProduct> getExpoProductInfoList() {
        return expoProductInfoList;
    }

    public void setExpoProductInfoList(List<ExhibitProduct> productResult) {
        this.expoProductInfoList = productResult;
    }

    private List<ExhibitorSearch> exhibitingResultList;
    private List<ExhibitProduct> expoProductInfoList;
    private List<ExhibitionSearch> hqyzExpoInfoList;

    public List<ExhibitionSearch> getHqyzExpoInfoList() {
        return hqyzExpoInfoList;
    }

    public void setHqyzExpoInfoList(List<ExhibitionSearch> hqyzExpoInfoList) {
        this.hqyzExpoInfoList = hqyzExpoInfoList;
    }

}
