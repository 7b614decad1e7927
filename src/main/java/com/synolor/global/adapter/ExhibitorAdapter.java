/*
 * Binds a list of exhibitor records into RecyclerView rows, each showing a logo, a live badge, a
 * display name, a description, industries, an area and a formatted product count. When the list is
 * empty, getItemCount reports one row and getItemViewType marks it EMPTY_VIEW, so
 * onCreateViewHolder inflates the empty layout and onBindViewHolder skips it. Row taps go by
 * position to an optional ItemClickCallBack set through setClickCallBack. The list is kept by
 * reference, not copied, so the caller's changes show up only after the adapter is notified.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitorBean;
import com.synolor.global.ui.view.RoundImageView;

import java.util.List;

public class ExhibitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the single placeholder row; item rows use the default type 0 returned by the
     * superclass.
     */
    private static final int EMPTY_VIEW = 1;
    private ItemClickCallBack clickCallBack;
    public Context mContext;
    public List<ExhibitorBean> mDatas;

    public void setClickCallBack(ItemClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    public ExhibitorAdapter(Context context, List<ExhibitorBean> datas) {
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
        View view = inflater.inflate(R.layout.item_exhibition_exhibitor, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only item holders are bound; the empty-layout holder has no data to show.
        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            //通过mDatas可以得到一些实体类
            ExhibitorBean exhibitorBean = mDatas.get(position);

            String logo = exhibitorBean.getLogo();
            // A null logo loads the error icon resource directly instead of handing null to Glide.
            // A non-null URL that fails to load falls back to the same icon, and RESOURCE caching
            // keeps only the decoded result on disk.
            if (logo == null) {
                Glide.with(mContext).load(R.mipmap.icon_error).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            } else {
                Glide.with(mContext).load(logo).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            }

            String isLive = exhibitorBean.getIsLive();
            // The badge shows only for the exact string "1". Null or any other value hides it, and
            // putting the literal first keeps a null isLive from throwing.
            viewHolder.ivLiving.setVisibility("1".equals(isLive) ? View.VISIBLE : View.GONE);

            String abbreviation = exhibitorBean.getAbbreviation();
            // Prefers the abbreviation; a null or empty one falls back to the full name.
            if (TextUtils.isEmpty(abbreviation)) {
                viewHolder.tvName.setText(exhibitorBean.getName());
            } else {
                viewHolder.tvName.setText(abbreviation);
            }

            viewHolder.tvDescribe.setText(exhibitorBean.getCompanyEditor());
            viewHolder.tvBusiness.setText(exhibitorBean.getIndustries());
            viewHolder.tvLocation.setText(exhibitorBean.getEnterpriseArea());

            // The product count is inserted into the localized format string, so that resource
            // must contain a placeholder for it.
            String exhibitsNumber = String.format(mContext.getString(R.string.total_exhibits), exhibitorBean.getCountProduct());
            viewHolder.tvExhibitsNumber.setText(exhibitsNumber);

            //设置点击事件
            viewHolder.rlItem.setOnClickListener(view -> {
                //点击事件的回调方法，在activity中使用
                if (clickCallBack != null) {
                    // Reports the position captured when this row was bound, so it matches mDatas
                    // only until the list changes without a rebind.
                    clickCallBack.onItemClick(position);
                }
            });

        }
    }

    //空布局的判断方法
    @Override
    public int getItemViewType(int position) {
        // An empty list gives the placeholder type to the one row that getItemCount reports.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Never zero: an empty list still produces one row so the empty layout appears.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }


    //此类中有什么view
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItem;
        public RoundImageView ivImage;
        private ImageView ivLiving;
        public TextView tvName;
        public TextView tvDescribe;
        public TextView tvBusiness;
        public TextView tvLocation;
        public TextView tvExhibitsNumber;


        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivLiving = itemView.findViewById(R.id.iv_living);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDescribe = itemView.findViewById(R.id.tv_describe);
            tvBusiness = itemView.findViewById(R.id.tv_business);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvExhibitsNumber = itemView.findViewById(R.id.tv_exhibits_number);
        }
    }


    //activity或fragment中回调
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
