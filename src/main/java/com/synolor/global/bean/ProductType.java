/*
 * Serializable holder for a list of ProductSecondType children; the setter keeps the caller's
 * list, and the getter returns it, or null if it was never set.
 */
package com.synolor.global.bean;

import java.io.Serializable;
import java.util.List;

public class ProductType implements Serializable {

    private List<ProductSecondType> children;

    public List<ProductSecondType> getChildren() {
        return children;
    }

    public void setChildren(List<ProductSecondType> children) {
        this.children = children;
    }

}
