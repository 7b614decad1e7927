/*
 * Shows exhibit product search results as image-and-name cards and shows one placeholder row when
 * the list is empty. As in the other adapters, an empty list gives one EMPTY_VIEW row, which
 * onBindViewHolder skips, while data rows use the default view type. changeData replaces the list
 * and refreshes every row. Card taps go to an optional callback with the position captured at bind
 * time, and a badge marks recommended products.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.ui.view.TopRoundImageView;

import java.util.List;

public class ExhibitProductSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    public List<ExhibitProduct> mDatas;
    private ItemClickCallBack clickCallBack;
    private static final int EMPTY_VIEW = 1;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack {
        void onItemClick(int pos);
    }

    public ExhibitProductSearchAdapter(Context mContext, List<ExhibitProduct> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * Swaps the reference and rebinds all rows. The new list must not be null, since the count and
     * view-type methods call size() on it.
     */
    public void changeData(List<ExhibitProduct> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only reached for an empty list, which getItemViewType reports as EMPTY_VIEW.
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_exhibition_product_dark, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            // Safe to index, because the placeholder row never reaches this branch.
            final ExhibitProduct exhibitProduct = mDatas.get(position);
            // img is used directly here; a null img or one shorter than four characters gives no
            // URL.
            String img = exhibitProduct.getImg();
            // img is a JSON array string; take the first URL
            String imageUrl = img != null && img.length() >= 4 ? img.substring(2, img.length() - 2).split("\",", 2)[0] : null;
            // A null imageUrl is treated by Glide as a failed load, so the error icon is shown.
            Glide.with(mContext)
                    .load(imageUrl)
                    .error(R.mipmap.icon_error)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(itemViewHolder.ivImage);
            itemViewHolder.tvName.setText(exhibitProduct.getName());
            // Only a recoFlag of exactly "1" shows the badge. Because equals is called on the
            // literal, a null flag simply hides it.
            itemViewHolder.ivRecommend.setVisibility("1".equals(exhibitProduct.getRecoFlag()) ? View.VISIBLE : View.GONE);
            // The callback receives the position captured at bind time.
            itemViewHolder.rlItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // For example, an empty result list gives a count of 1, the placeholder row.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    /**
     * Caches the card's views once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public LinearLayout rlItem;
        public TopRoundImageView ivImage;
        public ImageView ivRecommend;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = (LinearLayout) itemView.findViewById(R.id.rl_item);
            ivImage = (TopRoundImageView) itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            ivRecommend = itemView.findViewById(R.id.iv_recommend);
        }
    }

}
