/*
 * Lists exhibit products in a RecyclerView, or one empty-layout row when the list is empty. Each
 * product row loads the first URL found in its image string, shows or hides the new and
 * recommended badges, fills in the name and type name, and reports taps through ItemClickCallBack
 * with the bound position.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.ui.view.TopRoundImageView;

import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only for the placeholder row; product rows get the superclass default type 0.
     */
    private static final int EMPTY_VIEW = 1;
    public Context mContext;
    public List<ExhibitProduct> mDatas;
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public ProductAdapter(Context context, List<ExhibitProduct> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // 给我们想要的viewTpye 绑定 我们自定义的布局
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_product, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            ExhibitProduct product = mDatas.get(position);
            // The length of at least 4 keeps the substring bounds valid; null, "[]" and shorter
            // strings show the error drawable instead.
            if (product.getImg() != null && !"[]".equals(product.getImg()) && product.getImg().length() >= 4) {
                String a = product.getImg();
                // Drops the two leading and two trailing characters and splits once on ", to keep
                // the first URL. Example: ["x.png","y.png"] becomes x.png","y.png, so c[0] is
                // x.png.
                String[] c = a.substring(2, a.length() - 2).split("\",", 2);
                String url = c[0];
                Glide.with(mContext).load(url).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivImage);
            } else {
                Glide.with(mContext).load(R.mipmap.icon_error).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivImage);
            }

            //0不是,1是 newFlag
            holder.ivNew.setVisibility("1".equals(product.getNewFlag()) ? View.VISIBLE : View.GONE);
            //0不是,1是 recoFlag
            holder.ivRecommend.setVisibility("1".equals(product.getRecoFlag()) ? View.VISIBLE : View.GONE);

            holder.tvName.setText(product.getName());
            holder.tvType.setText(product.getPdctTypeName());
            // Only the container is clickable here; the callback gets the position fixed at bind
            // time.
            holder.rlItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any position reports EMPTY_VIEW while the list is empty, matching the single slot
        // counted by getItemCount.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // 0 products gives 1 slot for the placeholder; otherwise the count equals the list size.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }


    /**
     * Finds the image, both badges and both text views once per inflated layout.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public ImageView ivRecommend;
        public TopRoundImageView ivImage;
        public ImageView ivNew;
        public TextView tvName;
        public TextView tvType;

        public ItemViewHolder(View view) {
            super(view);
            rlItem = view.findViewById(R.id.rl_item);
            ivRecommend = view.findViewById(R.id.iv_recommend);
            ivImage = view.findViewById(R.id.iv_image);
            ivNew = view.findViewById(R.id.iv_new);
            tvName = view.findViewById(R.id.tv_product_name);
            tvType = view.findViewById(R.id.tv_product_type);
        }
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
