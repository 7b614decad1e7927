/*
 * A Glide bitmap transformation that center-crops to the requested size, then rounds only the
 * corners whose flags are set, each by the same radius. The radius and four flags define identity:
 * equals, hashCode and the disk cache key all derive from them, so Glide reuses a cached result
 * only for an identical setup. All corners are rounded unless setNeedCorner changes them, which
 * must happen before the transform goes to Glide because the key is read from the current flags.
 */
package com.synolor.global.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Crops the image to the target size and rounds the chosen corners by radius pixels; the other
 * corners stay square.
 */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "com.synolor.global.util.glide.RoundedCornersTransform";
    private final float radius;
    private boolean leftTop = true;
    private boolean rightTop = true;
    private boolean leftBottom = true;
    private boolean rightBottom = true;

    public RoundedCornersTransform(Context context, float radius) {
        this.radius = radius;
    }

    public void setNeedCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        this.leftTop = leftTop;
        this.rightTop = rightTop;
        this.leftBottom = leftBottom;
        this.rightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Glide takes the radii clockwise from top-left, so bottom-right comes before bottom-left;
        // a radius of 0 leaves that corner square.
        return TransformationUtils.roundedCorners(pool, source, leftTop ? radius : 0, rightTop ? radius : 0,
                rightBottom ? radius : 0, leftBottom ? radius : 0);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        return radius == other.radius && leftTop == other.leftTop && rightTop == other.rightTop
                && leftBottom == other.leftBottom && rightBottom == other.rightBottom;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius) * 16 + cornerBits();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // Eight bytes follow the class ID: four for the float radius and four for the corner bits.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerBits()).array());
    }

    private int cornerBits() {
        // Packs the four flags into 0..15, e.g. only leftTop and rightBottom give 8 | 1 = 9.
        return (leftTop ? 8 : 0) | (rightTop ? 4 : 0) | (leftBottom ? 2 : 0) | (rightBottom ? 1 : 0);
    }
}
