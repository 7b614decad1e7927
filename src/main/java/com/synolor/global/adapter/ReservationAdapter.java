/*
 * Shows reservation records in a RecyclerView, each row with an exhibit logo, name, time range and
 * duration. It falls back to a single placeholder row when the list is empty. Data arrives through
 * the constructor or through changeData, which swaps the list and redraws every row.
 * onCreateViewHolder picks the layout from the view type that getItemViewType derives from the
 * list size, and onBindViewHolder fills only real item rows. A tap on a row reaches the callback
 * set by setClickCallBack with that row's position.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.ReservationBean;
import com.synolor.global.ui.view.RoundImageView;

import java.util.List;

public class ReservationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public List<ReservationBean> mDatas;

    private static final int EMPTY_VIEW = 1;

    public ReservationAdapter(Context mContext, List<ReservationBean> list) {
        this.mContext = mContext;
        this.mDatas = list;
    }
    /**
     * Keeps the given list reference rather than a copy and redraws all rows, so an empty list
     * switches the view to the placeholder row.
     */
    public void changeData(List<ReservationBean> list) {
        this.mDatas = list;
        notifyDataSetChanged();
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
        View view = inflater.inflate(R.layout.item_reservation, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReservationAdapter.ItemViewHolder) {
            ReservationAdapter.ItemViewHolder itemViewHolder = (ReservationAdapter.ItemViewHolder) holder;
            ReservationBean beanData = mDatas.get(position);
            // exhibitLogo holds a JSON array of image URLs and only the first entry is shown. The
            // error icon stands in when parsing yields null or an empty array, or when Glide fails
            // to load.
            JSONArray ivArray = JSONArray.parseArray(beanData.getExhibitLogo());
            if (ivArray != null && ivArray.size() > 0) {
                Glide.with(mContext)
                        .load(ivArray.get(0))
                        .error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(itemViewHolder.ivImage);

            } else {
                itemViewHolder.ivImage.setImageResource(R.mipmap.icon_error);
            }
            itemViewHolder.tvName.setText(beanData.getExhibitName());
            String startTime = beanData.getStarttime();
            String endTime = beanData.getEndtime();
            // Joins the two strings as they arrive. For example, start 09:00 and end 10:30 give
            // the text 09:00~10:30.
            String timeRange = startTime + "~" + endTime;
            itemViewHolder.tvTime.setText(timeRange);
            String duration = beanData.getDuration();
            // The duration string follows the prefix 共 unchanged, with no unit added here.
            itemViewHolder.tvDuration.setText("共" + duration);
            // The listener captures the position at bind time and passes it to the callback only
            // if one has been set.
            itemViewHolder.rlItem.setOnClickListener(view -> {
                if (null != clickCallBack)
                    clickCallBack.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list makes every position the placeholder type, and onBindViewHolder then skips
        // it.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Never returns zero: an empty list still yields one placeholder row.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    /**
     * Looks up each row's views once, so binding avoids repeated findViewById calls.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItem;
        public RoundImageView ivImage;
        public TextView tvName, tvTime, tvDuration, tvTips;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvDuration = itemView.findViewById(R.id.tv_duration);
            tvTips = itemView.findViewById(R.id.tv_tips);
        }
    }
}
