/*
 * Binds exhibition search results to rows with an image, name, date range, recommend badge, price
 * and a sign-up button, and shows one placeholder row when the list is empty. Pad reuses the index
 * row layout while phone inflates its own search layout, and a single holder class looks up the
 * same ids in both. Tapping a row reports its position to the ItemClickCallBack. Tapping sign-up
 * opens the EnterNameManager dialog with the result's expo id, name, price and raw image string.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitionSearch;
import com.synolor.global.manager.EnterNameManager;
import com.synolor.global.ui.view.TopRoundImageView;

import java.util.List;

public class ExhibitionSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Placeholder view type; data rows use the default type 0.
     */
    private static final int EMPTY_VIEW = 1;
    public Context mContext;
    public List<ExhibitionSearch> mDatas;
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public ExhibitionSearchAdapter(Context context, List<ExhibitionSearch> data) {
        this.mContext = context;
        this.mDatas = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View emptyView = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(emptyView);
        }
        // Both layouts must define every id the holder looks up, and tv_sign_up must be a Button
        // in each, because the holder stores it in a Button field.
        View view = App.isPad() ? inflater.inflate(R.layout.item_exhibition_index_dark, parent, false)
                : inflater.inflate(R.layout.item_search_exhibition_phone, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final ExhibitionSearch exhibitionSearch = mDatas.get(position);
            String img = exhibitionSearch.getImg();
            String signupFlag = exhibitionSearch.getSignupFlag();
            // This uses the same first-entry extraction, so ["a.jpg","b.jpg"] gives a.jpg. A null
            // img or one shorter than four characters gives no URL.
            String first = img != null && img.length() >= 4
                    ? img.substring(2, img.length() - 2).split("\",", 2)[0] : null;
            // Keeps the text before the first space of each time value; a value with no space is
            // kept whole.
            String start = exhibitionSearch.getStarttime().split(" ")[0];
            String end = exhibitionSearch.getEndtime().split(" ")[0];
            String imgDetail;
            if (!TextUtils.isEmpty(exhibitionSearch.getImgDetail())) {
                if (!TextUtils.isEmpty(exhibitionSearch.getImgDetail()) && exhibitionSearch.getImgDetail().length() > 2) {
                    String substring = exhibitionSearch.getImgDetail().substring(2, exhibitionSearch.getImgDetail().length() - 2);
                    String[] split = substring.split("\",", 2);
                    imgDetail = split[0];
                }
            }
            Glide.with(mContext).load(first).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);

            // Only "01" counts as registered. Both branches set the enabled state, text and
            // colour, so a recycled row never keeps an earlier item's state; only phone also swaps
            // the background.
            if ("01".equals(signupFlag)) {//已报名
                // A disabled button does not deliver tap clicks, so the dialog below cannot be
                // opened from a registered row.
                viewHolder.btnSignUp.setEnabled(false);
                viewHolder.btnSignUp.setText(mContext.getString(R.string.registered));
                if (App.isPad()) {
                    viewHolder.btnSignUp.setTextColor(mContext.getColor(R.color.cancel_color));
                } else {
                    viewHolder.btnSignUp.setTextColor(mContext.getColor(R.color.button_confirm_cancel2));
                    viewHolder.btnSignUp.setBackgroundResource(R.drawable.bg_item_btn_unselected_phone);
                }
            } else {
                viewHolder.btnSignUp.setEnabled(true);
                viewHolder.btnSignUp.setText(mContext.getString(R.string.sign_up_now));
                if (App.isPad()) {
                    viewHolder.btnSignUp.setTextColor(mContext.getColor(R.color.title_dark));
                } else {
                    viewHolder.btnSignUp.setTextColor(mContext.getColor(R.color.white));
                    viewHolder.btnSignUp.setBackgroundResource(R.drawable.bg_item_btn_selected_phone);
                }
            }
            viewHolder.tvName.setText(exhibitionSearch.getName());
            // Assigned exactly once on each branch, so cost is effectively final and the click
            // lambda can capture it directly.
            String cost;
            // Only an exactly empty cost becomes 0; any other value is shown as given after the
            // currency sign.
            if ("".equals(exhibitionSearch.getCost())) {
                cost = "0";
            } else {
                cost = exhibitionSearch.getCost();
            }

            // Only a recoFlag of "1" shows the badge; otherwise GONE frees its space.
            boolean isRecommend = "1".equals(exhibitionSearch.getRecoFlag());

            final String name = exhibitionSearch.getName();
            final String expoId = exhibitionSearch.getExpoId();
            viewHolder.tvcost.setText("￥"+cost);
            viewHolder.ivRecommend.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
            viewHolder.tvTime.setText(start + " - " + end);
            // No login check runs here; each tap creates a fresh manager and shows its dialog.
            viewHolder.btnSignUp.setOnClickListener(v -> {
                EnterNameManager manager = new EnterNameManager();
                manager.setExhibitionInfo(expoId, name, cost, exhibitionSearch.getImg());
                manager.showDialogSubmitExpo(mContext);
            });
            // Reports the bind-time position, and does nothing until a callback is set.
            viewHolder.rlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position);
                    }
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
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public TopRoundImageView ivImage;
        public TextView tvTime;
        public TextView tvcost;
        public TextView tvName;
        public TextView tvNumber;
        public ImageView ivRecommend;
        public Button btnSignUp;

        public ItemViewHolder(View view) {
            super(view);
            rlItem = view.findViewById(R.id.rl_item);
            ivImage = view.findViewById(R.id.iv_image);
            tvTime = view.findViewById(R.id.tv_time);
            tvcost = view.findViewById(R.id.tv_cost);
            tvName = view.findViewById(R.id.tv_name);
            tvNumber = view.findViewById(R.id.tv_number);
            ivRecommend = view.findViewById(R.id.iv_recommend);
            btnSignUp = view.findViewById(R.id.tv_sign_up);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClickCallBack {
        void onItemClick(int p);
    }


}
