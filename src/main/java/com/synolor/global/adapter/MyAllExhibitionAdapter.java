/*
 * Lists the user's exhibitions and binds each row from two sources. Some fields come from the
 * MyAllExhibition item itself, and others from its nested expo info after a round trip through
 * fastjson into a JSONObject. Each row shows the name, dates, price, a cover taken from the first
 * URL in the img text, badges for the expo's status and opening state, and a payment label. Row
 * taps go to an optional callback by position. An empty list shows one placeholder row through the
 * EMPTY_VIEW scheme shared by getItemCount and getItemViewType.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.MyAllExhibition;

import java.util.List;

public class MyAllExhibitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static int EMPTY_VIEW = 1;
    public Context mContext;
    public List<MyAllExhibition> mDatas;
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public MyAllExhibitionAdapter(Context context, List<MyAllExhibition> datas) {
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
        }
        View view = inflater.inflate(R.layout.item_my_exhibition_dark, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            MyAllExhibition myAllExhibition = mDatas.get(position);
            // The expo info is serialised to JSON text and parsed back into a JSONObject, so its
            // values can be read by key whatever its Java type. Keys that are absent read as null.
            JSONObject jsonObject = (JSONObject) JSONObject.parse(JSON.toJSONString(myAllExhibition.getHqyzExpoInfo()));
            // These casts, and those for img and cost below, assume the parsed values are strings.
            String name = (String) jsonObject.get("name");
            String status = (String) jsonObject.get("status");
            // Only "03" sets the off badge. Other statuses clear the view's current image.
            if ("03".equals(status)) {
                itemViewHolder.ivOffState.setImageResource(R.mipmap.expo_off);
            } else {
                itemViewHolder.ivOffState.setImageDrawable(null);
            }
            String openStatus = myAllExhibition.getOpenStatus();
            // A null or empty openStatus leaves the state badge untouched, as does any value other
            // than "1", "2" or "3".
            if (!TextUtils.isEmpty(openStatus)) {
                switch (openStatus) {
                    case "1":
                        //展会暂未开始
                        itemViewHolder.ivExhibitState.setImageResource(R.mipmap.expo_to_be);
                        break;
                    case "2":
                        //已结束
                        itemViewHolder.ivExhibitState.setImageResource(R.mipmap.expo_finish);
                        break;
                    case "3":
                        itemViewHolder.ivExhibitState.setImageResource(R.mipmap.expo_processing);
                        break;
                }
            }
            String img = (String) jsonObject.get("img");
            String cost2 = (String) jsonObject.get("cost");
            // img is expected to be a quoted URL list, and only the first URL is used. For
            // ["a.jpg","b.jpg"] the trim gives a.jpg","b.jpg, and the split keeps a.jpg. For
            // ["a.jpg"] there is no separator, so the whole trimmed text is used. A missing value
            // or one shorter than four characters gives no URL.
            String url = null;
            if (img != null && img.length() >= 4) {
                String img2 = img.substring(2, img.length() - 2);
                String[] split = img2.split("\",", 2);
                url = split[0];
            }
            Glide.with(mContext).load(url).error(R.mipmap.icon_error)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(itemViewHolder.ivImage);

            // getString turns non-string values into text, unlike the casts above. It gives null
            // for a missing key, which the concatenation below then shows as the text null.
            String starttime = jsonObject.getString("starttime");
            String endtime = jsonObject.getString("endtime");
            itemViewHolder.tvtime.setText(mContext.getString(R.string.period) + starttime + "——" + endtime);
            itemViewHolder.tvName.setText(name);
            // The price shown comes from the item's own getCost, not from the cost key of the expo
            // info.
            itemViewHolder.tvcost.setText(mContext.getString(R.string.price) + "¥" + myAllExhibition.getCost());
            String paystatus = myAllExhibition.getPaystatus();
            // Only "02" shows the payment label. Any other value, including null, hides it, and
            // GONE frees the space it took.
            itemViewHolder.tvPayState.setVisibility("02".equals(paystatus) ? View.VISIBLE : View.GONE);
            itemViewHolder.rlItem.setOnClickListener(view -> {
                if (clickCallBack != null)
                    clickCallBack.onItemClick(position);
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With no data, every position is the placeholder, and getItemCount limits that to one
        // position.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // At least 1, so an empty list still shows the placeholder: 0 items give 1 row, and 4
        // items give 4 rows.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    /**
     * Finds each view once per inflated item_my_exhibition_dark row so binding does not search the
     * view tree. rlItem receives the row click.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public ImageView ivImage, ivExhibitState, ivOffState;
        public TextView tvName, tvViewDetail, tvPayState, tvtime, tvcost;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
            ivExhibitState = (ImageView) itemView.findViewById(R.id.iv_exhibit_state);
            ivOffState = (ImageView) itemView.findViewById(R.id.iv_off_state);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvViewDetail = (TextView) itemView.findViewById(R.id.tv_view_detail);
            tvtime = itemView.findViewById(R.id.tv_time);
            tvPayState = (TextView) itemView.findViewById(R.id.tv_pay_state);
            tvcost = itemView.findViewById(R.id.tv_cost);
        }
    }
}
