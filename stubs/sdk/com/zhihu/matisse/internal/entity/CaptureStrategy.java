// Stand-in for Matisse's CaptureStrategy: where a camera capture would be stored (public or private) and the
// FileProvider authority. The picker hands on to the system picker, which takes no captures, so neither is kept.
package com.zhihu.matisse.internal.entity;

public final class CaptureStrategy {

    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
