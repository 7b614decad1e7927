/*
 * Supplies and fills image views: createImageView builds a RoundImageView or a plain ImageView
 * depending on the flag fixed at construction, and displayImage passes any path object to Glide to
 * load into a view.
 */
package com.synolor.global.bean;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.synolor.global.ui.view.RoundImageView;

public class MyImageLoader {
    private boolean isRoundImage = true;

    public MyImageLoader(boolean isRoundImage) {
        this.isRoundImage = isRoundImage;
    }


    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public ImageView createImageView(Context context) {
        ImageView roundImageView = null;
        if (isRoundImage) {
            roundImageView = new RoundImageView(context);
        } else {
            roundImageView = new ImageView(context);
        }
        return roundImageView;
    }
}
