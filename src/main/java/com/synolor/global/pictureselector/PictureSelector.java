package com.synolor.global.pictureselector;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts PictureSelectActivity for a result. The caller gets onActivityResult(requestCode,
 * RESULT_OK, data) with the PictureBean under PICTURE_RESULT, or null data when nothing was picked.
 */
public class PictureSelector {
    public static final String PICTURE_RESULT = "picture_result";
    static final String EXTRA_CUT = "cut";
    static final String EXTRA_OUT_WIDTH = "outWidth";
    static final String EXTRA_OUT_HEIGHT = "outHeight";
    static final String EXTRA_ASPECT_X = "aspectX";
    static final String EXTRA_ASPECT_Y = "aspectY";

    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * With cut, the largest centred aspectX:aspectY part of the picture is kept and scaled to
     * outWidth x outHeight; without it the picture is kept as it is.
     */
    public void selectPicture(boolean cut, int outWidth, int outHeight, int aspectX, int aspectY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class)
                .putExtra(EXTRA_CUT, cut)
                .putExtra(EXTRA_OUT_WIDTH, outWidth)
                .putExtra(EXTRA_OUT_HEIGHT, outHeight)
                .putExtra(EXTRA_ASPECT_X, aspectX)
                .putExtra(EXTRA_ASPECT_Y, aspectY);
        activity.startActivityForResult(intent, requestCode);
    }
}
