/*
 * Holds one reserved talk as raw text. The times and duration stay strings that callers parse, and
 * exhibitLogo must be read as a JSON array before an image can be taken from it.
 */
package com.synolor.global.bean;

/**
 * A reserved talk with an exhibitor. exhibitLogo holds JSON-array text.
 */
public class ReservationBean {
    private String exhibitId;
    private String exhibitName;
    private String exhibitLogo;
    private String starttime;
    private String endtime;
    private String duration;

    public String getExhibitId() {
        return exhibitId;
    }

    public String getExhibitName() {
        return exhibitName;
    }

    public String getExhibitLogo() {
        return exhibitLogo;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getDuration() {
        return duration;
    }
}
