/*
 * Forms a category tree in which each node holds an id, a title and child nodes of the same type,
 * nested to any depth.
 */
package com.synolor.global.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A product category with its sub-categories.
 */
public class ProductSecondType implements Serializable {
    private String id;
    private String title;
    /**
     * No default is set, so at a leaf this may be null as well as empty.
     */
    private List<ProductSecondType> children;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<ProductSecondType> getChildren() {
        return children;
    }
}
