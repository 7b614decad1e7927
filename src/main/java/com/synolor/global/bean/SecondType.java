/*
 * Forms a recursive tree of sub-categories in which each node keeps its own list of children of
 * the same type.
 */
package com.synolor.global.bean;

import java.util.List;

/**
 * An expo sub-category with its own sub-categories.
 */
public class SecondType {
    private String id;
    private String title;
    private List<SecondType> children;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<SecondType> getChildren() {
        return children;
    }
}
