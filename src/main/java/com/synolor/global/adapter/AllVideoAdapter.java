/*
 * Lists exhibit videos as cards with a product picture, a product name and a watch count, or a
 * single empty-state row when the list is empty. Row count and view type follow the EMPTY_VIEW
 * rule: with no data there is one row of that type, and onBindViewHolder only fills ItemViewHolder
 * rows. While binding, each video's url text is parsed as JSON into the shared urls field. A tap
 * on a card passes its position to the callback from setClickCallBack.
 */
package com.synolor.global.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.ExhibitVideo;
import com.synolor.global.ui.view.TopRoundImageView;
import com.synolor.global.util.SharedPreferenceUtils;

import java.util.List;

public class AllVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 无数据--空数据布局
     */
    private static final int EMPTY_VIEW = 1;

    public BaseActivity mContext;
    public List<ExhibitVideo> mDatas;
    private String userId;
    private String urls;

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    public AllVideoAdapter(BaseActivity context, List<ExhibitVideo> datas) {
        mContext = context;
        mDatas = datas;
        userId = SharedPreferenceUtils.getData(context, "userId", "").toString();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View itemView = layoutInflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(itemView);
        } else {
            View itemView = layoutInflater.inflate(R.layout.item_exhibition_videowatches_dark, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            ExhibitVideo video = mDatas.get(position);
            String videos=video.getUrl();
            String products=video.getProductPic();
            // A null productPic first cancels any load still aimed at this recycled image view and
            // clears it, so the previous row's picture cannot show, then paints the view black.
            if(products!=null){
                Glide.with(mContext)
                        .load(products)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewHolder.ivbackground);
            }else {
                Glide.with(mContext).clear(viewHolder.ivbackground);
                viewHolder.ivbackground.setBackgroundColor(mContext.getResources().getColor(R.color.black_color));
            }

            // getUrl may hold JSON text, and only its url key is read.
            try {
                JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(videos);
                // urls is one field for all rows, so a row whose JSON lacks a url key leaves the
                // value from whichever row was bound before it.
                if(jsonObject!=null && jsonObject.containsKey("url"))
                {
                    urls = jsonObject.getString("url");
                }
            } catch (JSONException e) {
                // Not JSON text; urls keeps its previous value.
            }
            viewHolder.tvName.setText(video.getProductName());
            // The count goes through String.valueOf because TextView.setText with an int argument
            // would look it up as a string resource id.
            String watches = String.valueOf(video.getVideoCount());
            viewHolder.tvWatches.setText(watches);

            // The listener keeps the position from bind time and does nothing until a callback is
            // set.
            viewHolder.rlItem.setOnClickListener((view)->{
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
     * Example: 4 videos give 4 rows, and an empty list gives 1 row shown with layout_empty.
     */
    @Override
    public int getItemCount() {
        //防止没有数据无法显示EmptyView
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    /**
     * Views are found once per holder, and ivbackground is the one onBindViewHolder draws the
     * product picture into.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public TopRoundImageView ivImage;
        public ImageView ivbackground;
        public ImageView ivRecommend;
        public TextView tvName;
        public TextView tvWatches;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem=itemView.findViewById(R.id.rl_item);
            ivImage = (TopRoundImageView) itemView.findViewById(R.id.iv_image);
            ivRecommend = (ImageView) itemView.findViewById(R.id.iv_recommend);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvWatches = (TextView) itemView.findViewById(R.id.tv_watches);
            // ivbackground and ivImage are looked up with the same id, so both fields refer to one
            // view and the picture loaded in onBindViewHolder lands in it.
            ivbackground=itemView.findViewById(R.id.iv_image);
        }
    }
}
