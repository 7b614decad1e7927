/*
 * Shows live broadcasts as rows with a cover image and exhibit name, and forwards row taps to an
 * optional callback by position. The tablet or phone row layout is chosen from App.isPad() when
 * each holder is created. An empty list is shown as one placeholder row: getItemCount returns 1,
 * getItemViewType returns EMPTY_VIEW, and onCreateViewHolder inflates layout_empty for it.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.LiveBroadcast;
import com.synolor.global.ui.view.TopRoundImageView;

import java.util.List;

public class LiveBroadCastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int EMPTY_VIEW = 1;
    public Context mContext;
    public List<LiveBroadcast> mDatas;
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public LiveBroadCastAdapter(Context context, List<LiveBroadcast> datas) {
        mContext = context;
        mDatas = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        } else {
            View view;
            // Both layouts must contain rl_item as a LinearLayout, iv_image as a
            // TopRoundImageView, and tv_name, because ItemViewHolder looks them up by the same ids
            // and casts them.
            if (App.isPad()) {
                view = inflater.inflate(R.layout.item_exhibition_position_dark, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_exhibition_live_phone, parent, false);
            }
            return new ItemViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            LiveBroadcast liveBroadcast = mDatas.get(position);
            String header = liveBroadcast.getImg();
            // Both branches set icon_error as the error drawable and cache only the decoded
            // resource on disk. The first branch passes an empty string in place of a null or
            // empty address.
            if ("".equals(header) || header == null) {
                Glide.with(mContext).load("").error(R.mipmap.icon_error)
                         .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(itemViewHolder.ivImage);
            } else {
                Glide.with(mContext).load(header).error(R.mipmap.icon_error)
                         .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(itemViewHolder.ivImage);
            }
            itemViewHolder.tvName.setText(liveBroadcast.getExhibitName());
            itemViewHolder.rlItem.setOnClickListener(view -> {
                if (clickCallBack != null)
                    clickCallBack.onItemClick(position);
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // An empty list makes every position the placeholder type, and getItemCount keeps that to
        // a single position.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Returns at least 1: zero broadcasts give one placeholder row, and five broadcasts give
        // five rows.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    /**
     * Holds the row views found by id in either row layout. rlItem is the click target for the
     * whole row.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public Button btnContact;
        public LinearLayout rlItem;
        public TopRoundImageView ivImage;
        public TextView tvName, tvNumber;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivImage = (TopRoundImageView) itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }


}
