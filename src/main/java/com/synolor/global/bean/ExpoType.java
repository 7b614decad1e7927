/*
 * Holds a category's id and display name; being Serializable, it can be passed whole in serialized
 * form.
 */
package com.synolor.global.bean;

import java.io.Serializable;

/**
 * An expo category.
 */
public class ExpoType implements Serializable {
    private String rowId;
    private String name;

    public String getRowId() {
        return rowId;
    }

    public String getName() {
        return name;
    }
}
