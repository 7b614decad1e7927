// Stand-in for Matisse's CaptureStrategy: where a camera capture is stored (public or private) and the FileProvider authority.
package com.zhihu.matisse.internal.entity;

public final class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
