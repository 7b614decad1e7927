package com.synolor.global.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * RoundImageView with square bottom corners, for a picture sitting on top of a card.
 */
public class TopRoundImageView extends RoundImageView {

    public TopRoundImageView(Context context) {
        this(context, null);
    }

    public TopRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Arrays.fill(radii, 4, 8, 0f);
    }
}
