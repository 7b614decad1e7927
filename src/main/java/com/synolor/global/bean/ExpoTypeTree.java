package com.synolor.global.bean;

import java.util.List;

/**
 * A top expo category with its sub-categories.
 */
public class ExpoTypeTree {
    private List<SecondType> children;

    public List<SecondType> getChildren() {
        return children;
    }
}
