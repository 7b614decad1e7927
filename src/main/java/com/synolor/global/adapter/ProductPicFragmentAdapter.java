/*
 * Feeds a RecyclerView with product picture URLs, loads each one into an item image with Glide,
 * and reports taps through an optional callback. The list size controls both the view type and the
 * row count. An empty list gives one placeholder row inflated from layout_empty. A non-empty list
 * gives one item row per URL. A tap passes the row's position to the callback registered with
 * setClickCallBack.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;

import java.util.List;

/**
 * 产品图片
 */
public class ProductPicFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public List<String> mDatas;

    /**
     * View type for the placeholder row. It differs from the default type 0 that getItemViewType
     * returns for ordinary rows.
     */
    private static final int EMPTY_VIEW = 1;

    public ProductPicFragmentAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.mDatas = list;
    }

    private ItemClickCallBack clickCallBack;

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View emptyView = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        }
        View view = inflater.inflate(R.layout.item_product_pic, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder fails this check, so with an empty list mDatas.get is never
        // reached, even though getItemCount reports 1.
        if (holder instanceof ProductPicFragmentAdapter.ItemViewHolder) {
            ProductPicFragmentAdapter.ItemViewHolder itemViewHolder = (ProductPicFragmentAdapter.ItemViewHolder) holder;
            String picUrl = mDatas.get(position);
            // RESOURCE caches only the decoded, transformed image on disk, not the original
            // download.
            Glide.with(mContext).load(picUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(itemViewHolder.ivpic);
            itemViewHolder.rlItem.setOnClickListener(view -> {
                if (null != clickCallBack)
                    clickCallBack.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position maps to the placeholder type while the list is empty, matching the single
        // row reported by getItemCount.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder shows. For example, three URLs give
        // 3 and zero URLs give 1.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public ImageView ivpic;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivpic = itemView.findViewById(R.id.iv_image);
        }
    }
}
