/*
 * Lists invited users in a RecyclerView, showing each user's name, circular avatar and
 * ticket-payment status, and reports row taps to an optional callback by position. When the list
 * is empty, the adapter reports one item of the EMPTY_VIEW type. getItemCount, getItemViewType and
 * onCreateViewHolder together then show a single empty-layout row instead of nothing. changeData
 * swaps the whole list and redraws every row.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.R;
import com.synolor.global.bean.InviteUserBean;

import java.util.List;

public class InviteUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the placeholder row. Data rows use the superclass default type of 0, so the two
     * types never clash.
     */
    private final static int EMPTY_VIEW = 1;
    public Context mContext;
    public List<InviteUserBean> mDatas;
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public InviteUserAdapter(Context context, List<InviteUserBean> datas) {
        mContext = context;
        mDatas = datas;
    }

    /**
     * Replaces the list reference rather than copying into it, so later changes to the passed list
     * show on the next bind. notifyDataSetChanged rebinds every row because no finer change is
     * known.
     */
    public void changeData(List<InviteUserBean> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_invite_user, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder is skipped, so the empty row is never bound and mDatas.get is
        // never called on an empty list.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            InviteUserBean inviteUserBean = mDatas.get(position);
            itemViewHolder.tvUserName.setText(inviteUserBean.getName());
            String head = inviteUserBean.getSculpture();
            // With an empty avatar no request is made, and any earlier request on the view is
            // cleared so the recycled row does not keep the image it already shows.
            if (!TextUtils.isEmpty(head)) {
                Glide.with(mContext)
                        .load(head)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(itemViewHolder.ivUserIcon);
            } else {
                Glide.with(mContext).clear(itemViewHolder.ivUserIcon);
            }
            String payStatus = inviteUserBean.getPayStatus();
            // Only "01" and "02" set the icon and label. Any other value leaves whatever a
            // recycled row showed before.
            if ("01".equals(payStatus)) {
                itemViewHolder.ivPayStatus.setImageResource(R.mipmap.select_sel);
                itemViewHolder.tvPayStatus.setText("已购票");
            } else if ("02".equals(payStatus)) {
                itemViewHolder.ivPayStatus.setImageResource(R.mipmap.warning);
                itemViewHolder.tvPayStatus.setText("未购票");
            }
            // The listener reports the position captured when the row was bound.
            itemViewHolder.rlItem.setOnClickListener(view -> {
                if (clickCallBack != null)
                    clickCallBack.onItemClick(position);
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, every position is the placeholder, and getItemCount reports exactly one
        // position.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Never returns zero. An empty list gives 1 so the placeholder appears: 0 users give 1
        // row, and 3 users give 3 rows.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItem;
        public ImageView ivUserIcon;
        public TextView tvUserName;
        public TextView tvPayStatus;
        public ImageView ivPayStatus;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            ivUserIcon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
            tvUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            ivPayStatus = (ImageView) itemView.findViewById(R.id.iv_pay_status);
            tvPayStatus = (TextView) itemView.findViewById(R.id.tv_pay_status);
        }
    }
}
