package com.synolor.global.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Glide shortcuts.
 */
public class GlideUtils {

    /**
     * Loads the image cropped to the view, with all four corners rounded by 8 dp.
     */
    public static void displayAllRadiosImage(String url, ImageView imageView) {
        int radius = DensityUtil.dp2px(imageView.getContext(), 8);
        Glide.with(imageView.getContext()).load(url)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(imageView);
    }
}
