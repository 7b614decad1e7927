/*
 * Shows payment records in a RecyclerView, with a single empty-layout row when the list is empty.
 * Each bound row maps the record's status code and payment type to localized strings, formats the
 * success time, fills in the order id, exhibition name and price, and sends row taps to
 * ItemClickCallBack. changeData swaps in a new list and redraws every row.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synolor.global.R;
import com.synolor.global.bean.PayRecordBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class PayRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int EMPTY_VIEW = 1;
    public Context mContext;
    public List<PayRecordBean> mDatas;
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public PayRecordAdapter(Context context, List<PayRecordBean> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    /**
     * Replaces the list reference without copying, then notifyDataSetChanged rebinds every visible
     * row; passing null makes the next getItemCount throw NullPointerException.
     */
    public void changeData(List<PayRecordBean> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_pay_record, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            PayRecordBean bean = mDatas.get(position);

            String status = bean.getStatus();
            // Status "1" shows the unpaid text in red, "2" the paid text in black and "3" a
            // payment-error text in red; any other value, null included, sets neither text nor
            // color.
            if ("1".equals(status)) {
                holder.tvPayStatus.setText(mContext.getString(R.string.unpaid_for_order));
                holder.tvPayStatus.setTextColor(mContext.getResources().getColor(R.color.new_text_red));
            } else if ("2".equals(status)) {
                holder.tvPayStatus.setText(mContext.getString(R.string.paid));
                holder.tvPayStatus.setTextColor(mContext.getResources().getColor(R.color.new_text_black));
            } else if ("3".equals(status)) {
                holder.tvPayStatus.setText(mContext.getString(R.string.unknown_error_payment));
                holder.tvPayStatus.setTextColor(mContext.getResources().getColor(R.color.new_text_red));
            }

            String successTime = bean.getSuccessTime();
            // successTime is epoch milliseconds as a decimal string. Empty or null shows no time;
            // non-numeric text throws NumberFormatException. Example: "0" formats as 1970.01.01
            // 00:00:00 in UTC, shifted by the device time zone.
            if (!TextUtils.isEmpty(successTime)) {
                long a = Long.parseLong(successTime);
                // A new formatter per bind using the device's default locale; the pattern gives
                // year.month.day followed by 24-hour time.
                SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                String b = s.format(a);
                holder.tvPayTime.setText(b);
            } else {
                holder.tvPayTime.setText("");
            }

            holder.tvPayId.setText(bean.getOrderId());
            //Name of the exhibition
            holder.tvPayItem.setText(bean.getExpoName());
            String method = "";
            // Types 1 and 2 pick one of two payment-method strings; any other value leaves method
            // empty, so the view shows nothing.
            int type = bean.getType();//支付类型 1支付宝 2微信
            if (type == 1) {
                method = mContext.getString(R.string.alipay);
            } else if (type == 2) {
                method = mContext.getString(R.string.wechat_pay);
            }
            holder.tvPayMethod.setText(method);
            holder.tvPayCost.setText(bean.getPayPrice());

            // position is captured at bind time and passed as-is to the callback.
            holder.llItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // While the list is empty every position reports EMPTY_VIEW; otherwise the superclass
        // default 0 selects item_pay_record.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row for the placeholder: 0 records gives 1, 3 records
        // gives 3.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }


    /**
     * Finds the container and six text views once per inflated layout, so binds reuse them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout llItem;
        public TextView tvPayStatus;
        public TextView tvPayTime;
        public TextView tvPayId;
        public TextView tvPayItem;
        public TextView tvPayMethod;
        public TextView tvPayCost;

        public ItemViewHolder(View view) {
            super(view);
            llItem = view.findViewById(R.id.ll_item);
            tvPayStatus = view.findViewById(R.id.tv_pay_status);
            tvPayTime = view.findViewById(R.id.tv_pay_time);
            tvPayId = view.findViewById(R.id.tv_pay_id);
            tvPayItem = view.findViewById(R.id.tv_pay_item);
            tvPayMethod = view.findViewById(R.id.tv_pay_method);
            tvPayCost = view.findViewById(R.id.tv_pay_cost);
        }
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
