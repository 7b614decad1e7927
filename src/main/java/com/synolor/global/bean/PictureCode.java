/*
 * Wraps a single string field, pngBase, with a getter and setter and no other logic.
 */
package com.synolor.global.bean;

public class PictureCode {

    private String pngBase;

    public String getPngBase() {
        return pngBase;
    }

    public void setPngBase(String pngBase) {
        this.pngBase = pngBase;
    }
}
