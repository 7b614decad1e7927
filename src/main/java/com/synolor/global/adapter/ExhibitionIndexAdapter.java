/*
 * Binds a list of exhibitions to rows that show a rounded cover image, name, date range, recommend
 * badge, price and a sign-up control, and shows one placeholder row when the list is empty.
 * getItemCount and getItemViewType together turn an empty list into a single item of type
 * EMPTY_VIEW, which onCreateViewHolder inflates as the placeholder and onBindViewHolder leaves
 * alone. Pad and phone differ: the holder looks up a text sign-up button on pad and a sign-up
 * layout on phone, and binding picks the same branch through App.isPad(). Row taps go to the
 * caller's ItemClickCallBack, while sign-up taps open an EnterNameManager dialog.
 */
package com.synolor.global.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.activity.BaseActivity;
import com.synolor.global.bean.RecExpo;
import com.synolor.global.manager.EnterNameManager;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.DensityUtil;
import com.synolor.global.util.glide.RoundedCornersTransform;

import java.util.List;

public class ExhibitionIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the placeholder row; it differs from the default type 0 that data rows get, so
     * the two kinds of holder are never mixed.
     */
    private static final int EMPTY_VIEW = 1;
    public BaseActivity mContext;
    public List<RecExpo> mDatas;
    /**
     * Written during binding with the first entry of an item's imgDetail and kept across binds, so
     * when the current item's imgDetail is empty or at most four characters long it still holds
     * the value from an earlier item.
     */
    private String second;

    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public ExhibitionIndexAdapter(BaseActivity context, List<RecExpo> data) {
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
        View view = inflater.inflate(R.layout.item_exhibition_index_dark, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The placeholder holder needs no data, so only data rows are bound.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final RecExpo expo = mDatas.get(position);
            String img = expo.getImg();
            final String signupFlag = expo.getSignupFlag();
            // img holds a list-style string. Dropping two characters at each end and splitting
            // once on `",` keeps the first entry, so ["a.jpg","b.jpg"] gives a.jpg. A null img
            // or one shorter than four characters gives no URL.
            String first = img != null && img.length() >= 4 ? img.substring(2, img.length() - 2).split("\",", 2)[0] : null;
            // Keeps the text before the first space of the start and end values, so a value of the
            // form "day time" shows only its day part; a value with no space is kept whole.
            String start = expo.getStarttime().split(" ")[0];
            String end = expo.getEndtime().split(" ")[0];
            if (!TextUtils.isEmpty(expo.getImgDetail())) {
                // Requires more than four characters, then trims two from each end and keeps the
                // first entry the same way as the cover image.
                if (!TextUtils.isEmpty(expo.getImgDetail()) && expo.getImgDetail().length() > 4) {
                    String substring = expo.getImgDetail().substring(2, expo.getImgDetail().length() - 2);
                    String[] split = substring.split("\",", 2);
                    second = split[0];
                }
            }
            // Converts a 10 dp corner radius to pixels for this screen's density and rounds all
            // four corners of the loaded image.
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext, DensityUtil.dp2px(mContext, 10.0F));
            transform.setNeedCorner(true, true, true, true);
            RequestOptions options = new RequestOptions().transform(transform);
            // A failed load shows the error icon; RESOURCE caching stores the transformed, rounded
            // image on disk rather than the original download.
            Glide.with(mContext).load(first).apply(options).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            viewHolder.tvName.setText(expo.getName());
            // Only a recoFlag of exactly "1" shows the badge; null or any other value hides it
            // with GONE, so it takes no space.
            boolean isRecommend = "1".equals(expo.getRecoFlag());
            viewHolder.ivRecommend.setVisibility(isRecommend ? View.VISIBLE : View.GONE);
            viewHolder.tvTime.setText(start + " - " + end);
            // The listener reports the position captured at bind time.
            viewHolder.rlItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
            String cost = expo.getCost();
            // A null or empty cost is shown as 0.00.
            if (TextUtils.isEmpty(cost)) {
                cost = "0.00";
            }
            if (App.isPad()) {
                viewHolder.tvcost.setText("￥" + cost);
            } else {
                // On phone the price is split at the dot so the fraction can be styled apart, e.g.
                // 12.50 puts ￥12. in tvcost and 50 in tvcostDot.
                if (cost.contains(".")) {
                    String[] split = cost.split("\\.");
                    viewHolder.tvcost.setText("￥" + split[0] + ".");
                    viewHolder.tvcostDot.setText(split[1]);
                } else {
                    // tvcostDot is cleared so a recycled row does not keep the fraction from an
                    // earlier item.
                    viewHolder.tvcost.setText("￥" + cost);
                    viewHolder.tvcostDot.setText("");
                }
            }

            final String name = expo.getName();
            final String rowId = expo.getRowId();
            // cost is reassigned above, so it is not effectively final; this copy is what lets the
            // click lambdas capture it.
            final String COST = cost;
            // Only "01" counts as registered. Each branch sets both the enabled state and the
            // styling, so a recycled row never keeps the previous item's state.
            if ("01".equals(signupFlag)) {     //已报名->改变价格的颜色
                viewHolder.tvcost.setTextColor(mContext.getResources().getColor(R.color.new_text_has_sign_up));
                viewHolder.tvcostDot.setTextColor(mContext.getResources().getColor(R.color.new_text_has_sign_up));
                if (App.isPad()) {
                    // A disabled view does not deliver tap clicks, so the sign-up listener set
                    // below does not fire for a registered item.
                    viewHolder.tvSignUp.setEnabled(false);
                    viewHolder.tvSignUp.setText(mContext.getString(R.string.registered));
                    viewHolder.tvSignUp.setTextColor(mContext.getColor(R.color.cancel_color));
                    viewHolder.tvSignUp.setBackgroundResource(R.drawable.botton_shape_black_dark);
                } else {
                    viewHolder.layoutSignUp.setEnabled(false);
                    viewHolder.layoutSignUp.setBackgroundResource(R.mipmap.has_sign_up);
                }
            } else {
                viewHolder.tvcost.setTextColor(mContext.getResources().getColor(R.color.new_text_no_sign_up));
                viewHolder.tvcostDot.setTextColor(mContext.getResources().getColor(R.color.new_text_no_sign_up));
                if (App.isPad()) {
                    viewHolder.tvSignUp.setEnabled(true);
                    viewHolder.tvSignUp.setText(mContext.getString(R.string.sign_up_now));
                    viewHolder.tvSignUp.setTextColor(mContext.getColor(R.color.title_dark));
                    viewHolder.tvSignUp.setBackgroundResource(R.drawable.bg_exhibition_index_signup_dark);
                } else {
                    viewHolder.layoutSignUp.setEnabled(true);
                    viewHolder.layoutSignUp.setBackgroundResource(R.mipmap.sign_up_now);
                }
            }

            // Only the control that the holder found for this device type is non-null, so the
            // listener goes on that one. The dialog opens only when LoginManager reports a
            // logged-in user; otherwise the tap does nothing here.
            if (App.isPad()) {
                viewHolder.tvSignUp.setOnClickListener(v -> {
                    if (LoginManager.getInstance().isLogin(mContext)) {
                        EnterNameManager manager = new EnterNameManager();
                        manager.setExhibitionInfo(rowId, name, COST, expo.getImg());
                        manager.showDialogSubmitExpo(mContext);
                    }
                });
            } else {
                viewHolder.layoutSignUp.setOnClickListener(v -> {
                    if (LoginManager.getInstance().isLogin(mContext)) {
                        EnterNameManager manager = new EnterNameManager();
                        manager.setExhibitionInfo(rowId, name, COST, expo.getImg());
                        manager.showDialogSubmitExpo(mContext);
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields the placeholder type for its single counted row.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so that the placeholder row appears.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public ImageView ivImage;
        public ImageView ivRecommend;
        public ImageView ivLive;
        public TextView tvName;
        public TextView tvTime;
        private TextView tvSignUp;
        public RelativeLayout layoutSignUp;
        public TextView tvcost;
        public TextView tvcostDot;

        public ItemViewHolder(View view) {
            super(view);
            rlItem = view.findViewById(R.id.rl_item);
            ivImage = view.findViewById(R.id.iv_image);
            ivRecommend = view.findViewById(R.id.iv_recommend);
            ivLive = view.findViewById(R.id.iv_live);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            // Only one of tvSignUp and layoutSignUp is looked up, so the other stays null and
            // binding must test App.isPad() the same way.
            if (App.isPad()) {
                tvSignUp = view.findViewById(R.id.tv_sign_up);
            } else {
                layoutSignUp = view.findViewById(R.id.layout_sign_up);
            }
            tvcost = view.findViewById(R.id.tv_cost);
            tvcostDot = view.findViewById(R.id.tv_cost_dot);
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface ItemClickCallBack {
        void onItemClick(int p);
    }
}
