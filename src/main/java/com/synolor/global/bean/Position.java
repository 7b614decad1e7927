package com.synolor.global.bean;

/**
 * A booth position and its exhibitor.
 */
public class Position {
    private String positionId;
    private String exhibitId;

    public String getPositionId() {
        return positionId;
    }

    public String getExhibitId() {
        return exhibitId;
    }
}
