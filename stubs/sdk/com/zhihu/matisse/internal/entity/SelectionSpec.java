// Stand-in for Matisse's SelectionSpec: the setting of the current selection that the picker screen reads.
package com.zhihu.matisse.internal.entity;

public final class SelectionSpec {
    private static SelectionSpec instance = new SelectionSpec();

    public int maxSelectable = 1;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return instance;
    }

    /** Starts a new selection with fresh settings. */
    public static SelectionSpec reset() {
        instance = new SelectionSpec();
        return instance;
    }
}
