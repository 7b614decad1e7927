/*
 * Shows barrage entries as rows of time, user and content text, or a single empty-state row when
 * the list is empty. Like the other adapters, it reports one row of type EMPTY_VIEW when mDatas
 * has no items, and onBindViewHolder fills only ItemViewHolder rows. It takes a plain Context
 * rather than an activity.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.global.R;
import com.synolor.global.bean.Barrage;

import java.util.List;

public class BarrageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 无数据--空数据布局
     */
    private static final int EMPTY_VIEW = 1;

    public Context mContext;
    public List<Barrage> mDatas;

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    /**
     * The list is held as passed, so changes to it are seen only after the adapter is notified.
     */
    public BarrageAdapter(Context context, List<Barrage> datas) {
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
            View itemView = layoutInflater.inflate(R.layout.item_barrage, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Indexing relies on item rows only existing when mDatas is non-empty.
            Barrage barrage = mDatas.get(position);

            viewHolder.tvtime.setText(barrage.getTime());
            // A colon is appended to the user, so a user of user1 shows as user1: before the
            // content.
            viewHolder.tvuser.setText(barrage.getUser() + ":");
            viewHolder.tvcontent.setText(barrage.getContent());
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
     * For example, 10 entries give 10 rows, and none give 1 empty row.
     */
    @Override
    public int getItemCount() {
        //防止没有数据无法显示EmptyView
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    /**
     * Holds the three text views, found once per holder, so rebinding a recycled row only sets
     * text.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvtime;
        public TextView tvuser;
        public TextView tvcontent;

        public ItemViewHolder(View itemView) {
            super(itemView);

            tvtime = itemView.findViewById(R.id.tv_time);
            tvuser = itemView.findViewById(R.id.tv_user);
            tvcontent = itemView.findViewById(R.id.tv_content);
        }
    }
}
