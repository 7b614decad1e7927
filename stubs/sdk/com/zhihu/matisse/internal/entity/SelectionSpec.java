// Stand-in for Matisse's SelectionSpec: the settings of the current selection, read by the picker screen.
package com.zhihu.matisse.internal.entity;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {
    private static SelectionSpec instance = new SelectionSpec();

    public Set<MimeType> mimeTypes;
    public boolean showSingleMediaType;
    public int maxSelectable = 1;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int themeId;
    public float thumbnailScale;
    public ImageEngine imageEngine;
    public boolean countable;
    public int orientation;
    public int spanCount;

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
