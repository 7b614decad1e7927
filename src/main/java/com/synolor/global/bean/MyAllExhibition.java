package com.synolor.global.bean;

/**
 * An expo the user signed up for: MyExpo plus its open status ("1", "2" or "3").
 */
public class MyAllExhibition extends MyExpo {
    private String openStatus;

    public String getOpenStatus() {
        return openStatus;
    }
}
