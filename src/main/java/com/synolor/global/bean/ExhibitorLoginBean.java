package com.synolor.global.bean;

import java.io.Serializable;

/**
 * An exhibitor's login, kept on disk until logout.
 */
public class ExhibitorLoginBean implements Serializable {
    private String exhibitingId;
    private String verification;

    public String getExhibitingId() {
        return exhibitingId;
    }

    public String getVerification() {
        return verification;
    }
}
