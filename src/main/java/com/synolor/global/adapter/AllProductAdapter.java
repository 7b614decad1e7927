/*
 * Lists exhibit products as cards showing one image and the product name, or a single empty-state
 * row when the list is empty. Row count and view type follow the EMPTY_VIEW rule: with no data the
 * count is 1 and the type is EMPTY_VIEW, so only real rows reach the binding code in
 * onBindViewHolder. The card image is cut out of the product's img text by trimming and splitting
 * rather than by a JSON parser. A null or very short value shows the icon_error mipmap instead.
 */
package com.synolor.global.adapter;

import android.annotation.SuppressLint;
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
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.ui.view.TopRoundImageView;
import com.synolor.global.util.SharedPreferenceUtils;

import java.util.List;

public class AllProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 无数据--空数据布局
     */
    private static final int EMPTY_VIEW = 1;

    public BaseActivity mContext;
    public List<ExhibitProduct> mDatas;
    private String userId;
    private String urls;

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    public AllProductAdapter(BaseActivity context, List<ExhibitProduct> datas) {
        mContext = context;
        mDatas = datas;
        // Read once at construction from shared preferences with an empty-string default, so a
        // later change to the stored value is not seen by this adapter.
        userId = SharedPreferenceUtils.getData(context, "userId", "").toString();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View itemView = layoutInflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(itemView);
        } else {
            View itemView = layoutInflater.inflate(R.layout.item_exhibition_product_dark, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Indexing here relies on ItemViewHolder only being created when mDatas is non-empty;
            // with an empty list, position 0 is the empty row.
            ExhibitProduct product = mDatas.get(position);

            String imgs = product.getImg();
            // The length check guards the substring below. At length 3, substring(2, 1) would
            // throw, while length 4 yields an empty path.
            if(imgs == null || imgs.length() < 4){
                // DiskCacheStrategy.RESOURCE writes the transformed image to the disk cache rather
                // than the original data.
                Glide.with(mContext)
                        .load(R.mipmap.icon_error)
                        .error(R.mipmap.icon_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewHolder.ivImage);
            } else {
                // 去掉首尾的 [" 和 "]，取第一张图片地址
                String newimgs = imgs.substring(2,imgs.length()-2);
                // getImg is read as a JSON string array. For example, ["a.jpg","b.jpg"] becomes
                // a.jpg","b.jpg after trimming, and a.jpg after the split. The limit of 2 stops at
                // the first separator. A value shorter than four characters takes the branch above.
                String img_splits = newimgs.split("\",",2)[0];
                // With a single entry there is no separator, so the whole trimmed text is used:
                // ["a.jpg"] loads a.jpg.
                Glide.with(mContext)
                        .load(img_splits)
                        .error(R.mipmap.icon_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewHolder.ivImage);
            }
            //产品名称
            viewHolder.tvName.setText(product.getName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mDatas.size() == 0) {
            //无数据，使用空数据布局
            return EMPTY_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * For example, 5 products give 5 rows, and an empty list gives 1 row for the empty layout.
     */
    @Override
    public int getItemCount() {
        //防止没有数据无法显示EmptyView
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    /**
     * Finds each view once when the holder is made, so binding a recycled row only sets content.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public TopRoundImageView ivImage;
        public ImageView ivRecommend;
        public TextView tvName;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem=itemView.findViewById(R.id.rl_item);
            ivImage = (TopRoundImageView) itemView.findViewById(R.id.iv_image);
            ivRecommend = (ImageView) itemView.findViewById(R.id.iv_recommend);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
