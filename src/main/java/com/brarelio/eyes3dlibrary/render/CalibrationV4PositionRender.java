package com.brarelio.eyes3dlibrary.render;

import android.content.Context;

/**
 * The line pattern at the stored line ratio, moved sideways by the view position being set:
 * with the right eye closed the screen looks all white at the right position.
 */
public class CalibrationV4PositionRender extends CalibrationImageRender {

    /**
     * @param oldLineRatioOffset stored line ratio minus the initial one
     * @param viewPosition       shift of the pattern in pixels
     */
    public CalibrationV4PositionRender(Context context, float oldLineRatioOffset, float viewPosition) {
        super(oldLineRatioOffset, viewPosition, false);
    }

    public void setViewPosition(float viewPosition) {
        mViewPosition = viewPosition;
    }
}
