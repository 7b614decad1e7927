/*
 * Lists promotional videos in a RecyclerView. Each row shows a cover image, a name and, when
 * known, a playing time, and a single placeholder row stands in for an empty list. getItemViewType
 * and getItemCount both depend on the list size, so an empty list yields one row of the EMPTY_VIEW
 * type, which onBindViewHolder leaves untouched. For real rows, the bean's video field is parsed
 * as JSON to find the playing time, which is shown as HH:mm:ss after a localized label. Row taps
 * pass their position to the callback set through setClickCallBack.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.VideoPromotion;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * 视频宣传
 */
public class VideoPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    public List<VideoPromotion> mDatas;

    private static final int EMPTY_VIEW = 1;

    public VideoPositionAdapter(Context mContext, List<VideoPromotion> list) {
        this.mContext = mContext;
        this.mDatas = list;
    }

    private String urls;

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
        View view = inflater.inflate(R.layout.item_exhibition_video_dark, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            VideoPromotion beanData = mDatas.get(position);
            String url = beanData.getImg();
            // Loads the cover from the bean's img URL and shows the error icon if loading fails.
            Glide.with(mContext)
                    .load(url)
                    .error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(itemViewHolder.ivbackground);

            itemViewHolder.tvName.setText(beanData.getEname());
            // video holds a JSON object. The duration label is filled only when it has a non-empty
            // fileTime, and otherwise the label is cleared.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(beanData.getVideo());
            // Cleared first because a recycled holder may still show the time of an earlier row.
            itemViewHolder.tvVideoDuration.setText("");
            if (jsonObject != null && jsonObject.containsKey("fileTime")) {
                String fileTime = jsonObject.getString("fileTime");
                if (!TextUtils.isEmpty(fileTime)) {
                    // fileTime is in seconds; the raw offset cancels the local time zone when formatting
                    long miao = Integer.parseInt(fileTime)*1000 - TimeZone.getDefault().getRawOffset();
                    // A new formatter is made on each bind and uses the default time zone, which
                    // the subtraction above depends on.
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                    String time = sdf.format(miao);
                    // The localized video_duration label is placed directly before the formatted
                    // time.
                    itemViewHolder.tvVideoDuration.setText(mContext.getString(R.string.video_duration) + time);
                }
            }

            itemViewHolder.rlItem.setOnClickListener(view -> {
                if (null != clickCallBack)
                    clickCallBack.onItemClick(position);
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
        // Reports one placeholder row for an empty list and otherwise one row per video.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    /**
     * tvVideoDuration is private, yet onBindViewHolder can still read it because the holder is
     * nested inside the adapter.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlItem;
        public ImageView ivbackground;
        public TextView tvName;
        private TextView tvVideoDuration;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            tvName = itemView.findViewById(R.id.tv_name);
            tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
            ivbackground = itemView.findViewById(R.id.iv_image);
        }
    }
}
