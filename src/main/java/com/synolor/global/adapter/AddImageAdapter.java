/*
 * Shows picture paths as tappable image tiles in a RecyclerView, or a single empty-state row when
 * the list is empty. getItemCount and getItemViewType work together for that row: with no data the
 * count is 1 and the type is EMPTY_VIEW, so onCreateViewHolder inflates layout_empty and
 * onBindViewHolder leaves it untouched. Taps on a tile go to the callback from setClickCallBack,
 * if one is set.
 */
package com.synolor.global.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.pictureselector.PictureBean;

import java.util.List;

public class AddImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 无数据--空数据布局
     */
    private static final int EMPTY_VIEW = 1;

    public BaseActivity mContext;
    /**
     * Held as passed, so callers that change this list must notify the adapter themselves.
     */
    public List<PictureBean> mDatas;

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    public AddImageAdapter(BaseActivity context, List<PictureBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View itemView = layoutInflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(itemView);
        } else {
            View itemView = layoutInflater.inflate(R.layout.layout_image_tobeadd, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            PictureBean bean = mDatas.get(position);

            // Glide ties the load to the activity's lifecycle and shows the add_pic mipmap if the
            // path fails to load.
            Glide.with(mContext)
                    .load(bean.getPath())
                    .error(R.mipmap.add_pic)
                    .into(viewHolder.ivImage);
            // The callback gets the position captured at bind time, not the holder's current
            // adapter position.
            viewHolder.flItem.setOnClickListener((view)->{
                if (clickCallBack != null)
                    clickCallBack.onItemClick(position);
            });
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
     * Example: three pictures give 3 rows, and zero pictures give 1 empty row.
     */
    @Override
    public int getItemCount() {
        //防止没有数据无法显示EmptyView
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout flItem;
        public ImageView ivImage;

        public ItemViewHolder(View itemView) {
            super(itemView);

            flItem = itemView.findViewById(R.id.fl_item);
            ivImage = itemView.findViewById(R.id.iv_add_image);
        }
    }
}
