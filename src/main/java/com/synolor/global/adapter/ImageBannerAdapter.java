/*
 * Supplies image-URL pages to a banner carousel. Each page is a full-size ImageView, and Glide
 * loads the page's URL into it on bind. Whether pages are plain ImageViews or RoundImageViews
 * depends on cycleRadius when the banner creates each holder, so setCycleRadius must be called
 * before those holders are created to affect them.
 */
package com.synolor.global.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.synolor.global.ui.view.RoundImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<String , ImageBannerAdapter.BannerViewHolder> {


    /**
     * Zero, the default, selects plain ImageViews and any other value selects RoundImageView. The
     * number itself is never passed to the view, only tested against zero.
     */
    private int cycleRadius;
    /**
     * 构造器
     *
     * @param data 数据源
     */
    public ImageBannerAdapter(List<String> data) {
        super(data);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView;
        if (cycleRadius==0){
            imageView =new ImageView(parent.getContext());
        }else {
            imageView =new RoundImageView(parent.getContext());
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // FIT_XY stretches the image to fill both width and height, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String url, int position, int size) {

                 // 图片加载自己实现
               Glide.with(holder.itemView)
                .load(url)
                .into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public BannerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    public void setCycleRadius(int cycleRadius) {
        this.cycleRadius = cycleRadius;
    }
}
