/*
 * Binds exhibit product records into RecyclerView rows showing the first image URL, new and
 * recommended badges, the name, the type name and the exhibiting name. The image field arrives as
 * a string holding an array of quoted URLs, which onBindViewHolder trims and splits by hand
 * instead of parsing as JSON. An empty list produces a single EMPTY_VIEW row, and row taps go by
 * position to an optional ItemClickCallBack.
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

public class ExpoProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Placeholder row type; item rows use the superclass default of 0.
     */
    private static final int EMPTY_VIEW = 1;
    private ItemClickCallBack clickCallBack;
    public Context mContext;
    public List<ExhibitProduct> mDatas;

    public void setClickCallBack(ItemClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    public ExpoProductAdapter(Context context, List<ExhibitProduct> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_expo_product, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Skips the empty-layout holder, which has no fields to fill.
        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            //通过mDatas可以得到一些实体类
            ExhibitProduct product = mDatas.get(position);

            String img = product.getImg();
            // Null, the literal "[]" and any value shorter than four characters show the error icon without parsing.
            if (img == null || "[]".equals(product.getImg()) || img.length() < 4) {
                Glide.with(mContext).load(R.mipmap.icon_error).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            }else {
                // img is a JSON-like array of URLs; take the first one
                String substring = product.getImg().substring(2);
                // This strips a two-character prefix and suffix. For example, ["a","b"] becomes
                // a","b after both cuts, and the split below gives a as the first element. Values
                // shorter than four characters are handled above.
                String substring1 = substring.substring(0, substring.length() - 2);
                // Limit 2 splits only at the first quote-comma, so element 0 is the first URL. A
                // single-URL value such as ["a"] trims to a, has no delimiter and gives a
                // one-element array.
                String[] split = substring1.split("\",",2);

                // A value that passes the checks but is not a loadable URL still reaches Glide,
                // which shows the error icon when the load fails.
                Glide.with(mContext).load(split[0]).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            }

            // Each badge shows only for the exact string "1"; null or any other value hides it
            // without throwing.
            viewHolder.ivNew.setVisibility("1".equals(product.getNewFlag()) ? View.VISIBLE : View.GONE);
            viewHolder.ivRecommend.setVisibility("1".equals(product.getRecoFlag()) ? View.VISIBLE : View.GONE);
            viewHolder.tvName.setText(product.getName());
            viewHolder.tvType.setText(product.getPdctTypeName());
            viewHolder.tvProductExhibitor.setText(product.getExhibitingName());

            //设置点击事件
            viewHolder.rlItem.setOnClickListener(view -> {
                //点击事件的回调方法，在activity中使用
                if (clickCallBack != null) {
                    // Passes the position captured when the row was bound.
                    clickCallBack.onItemClick(position);
                }
            });

        }
    }

    //空布局的判断方法
    @Override
    public int getItemViewType(int position) {
        // Reached only at position 0 when the list is empty, since getItemCount then reports a
        // single row.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder layout appears.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }


    //此类中有什么view
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public ImageView ivRecommend;
        public TopRoundImageView ivImage;
        public ImageView ivNew;
        public TextView tvName;
        public TextView tvType;
        public TextView tvProductExhibitor;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivRecommend = itemView.findViewById(R.id.iv_recommend);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivNew = itemView.findViewById(R.id.iv_new);
            tvName = itemView.findViewById(R.id.tv_product_name);
            tvType = itemView.findViewById(R.id.tv_product_type);
            tvProductExhibitor = itemView.findViewById(R.id.tv_product_exhibitor);
        }
    }


    //activity或fragment中回调
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
