/*
 * Shows wallet transaction rows, each with a description, a time and a signed amount, in a
 * RecyclerView, and shows one placeholder row when the list is empty. Count and view type work
 * together as in the other list adapters here: an empty list yields a single EMPTY_VIEW row, which
 * binding skips. changeData swaps in a new list and redraws every row. Row taps go to an optional
 * callback with the position captured at bind time.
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

import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.WalletConsumerDetailInfo;

import java.util.List;

/**
 * 消费明细、收支明细
 */
public class ConsumerDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * Must not be null, since getItemCount and getItemViewType call size() on it.
     */
    public List<WalletConsumerDetailInfo> mDatas;
    private ItemClickCallBack clickCallBack;
    private static final int EMPTY_VIEW = 1;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack {
        void onItemClick(int pos);
    }

    public ConsumerDetailsAdapter(Context mContext, List<WalletConsumerDetailInfo> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    /**
     * Swaps the reference without computing a diff, so every visible row is rebound. A null list
     * would fail on the next count.
     */
    public void changeData(List<WalletConsumerDetailInfo> list){
        this.mDatas = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Chosen only for an empty list, which getItemViewType reports as EMPTY_VIEW.
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_consumer_details, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            // Safe to index here, because the placeholder row is not an ItemViewHolder and never
            // reaches this branch.
            final WalletConsumerDetailInfo itemData = mDatas.get(position);

            itemViewHolder.tvConsumerName.setText(itemData.getMsg());
            itemViewHolder.tvTime.setText(itemData.getCreateTime());
            String status = itemData.getStatus();
            // Statuses "01" and "02" set tvMoney's text and colour; any other status clears the text.
            if ("01".equals(status)) {//01 展品销售
                // Sale rows use a dark amount colour, which differs between the tablet and phone
                // layouts.
                if (App.isPad()) {// 平板端
                    itemViewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.title_dark));
                } else {
                    itemViewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.new_text_black));
                }
                // For a price of 12.5 the text reads +￥12.5. A purchase row with the same price
                // reads -￥12.5 in blue.
                itemViewHolder.tvMoney.setText("+\uffe5" + itemData.getPrice());
            } else if ("02".equals(status)) {//02 展品购买
                itemViewHolder.tvMoney.setText("-\uffe5" + itemData.getPrice());
                itemViewHolder.tvMoney.setTextColor(mContext.getResources().getColor(R.color.new_text_blue));
            } else {
                // Only the text is cleared. The colour set by an earlier binding of this recycled
                // view stays as it was.
                itemViewHolder.tvMoney.setText("");
            }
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
        // An empty list still reports one item, so the placeholder row is shown.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    /**
     * Caches the row's child views once when the row is inflated.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTime, tvConsumerName,tvMoney;
        public RelativeLayout rlItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            tvConsumerName = (TextView) itemView.findViewById(R.id.tv_consumer_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }

}
