package com.synolor.global.ui.activity.phone;

import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;

/**
 * Shows one image full screen, from the String extra "url" (a banner's androidLink property).
 * A tap closes it.
 */
public class LargeImageActivity extends BaseActivity {

    @BindView(R.id.iv_large_image)
    ImageView ivLargeImage;

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_large_image;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        String url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).error(R.mipmap.icon_error).into(ivLargeImage);
        ivLargeImage.setOnClickListener(v -> finish());
    }
}
