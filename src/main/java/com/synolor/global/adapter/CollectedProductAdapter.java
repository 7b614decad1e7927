/*
 * Binds a user's collected exhibit products into a RecyclerView and shows a single placeholder row
 * when the list is empty. getItemCount and getItemViewType produce that placeholder together: an
 * empty list reports one item of type EMPTY_VIEW, onCreateViewHolder inflates the empty layout for
 * it, and onBindViewHolder leaves it alone because it binds only ItemViewHolder rows. Each product
 * row loads the first image URL and shows names. It also wires three click targets: the whole row
 * goes to the host's callback, the contact button to a chat route, and the exhibitor-home button
 * to the exhibitor detail route.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.ui.view.RoundImageView;

import java.util.List;

/**
 * 我收藏的展品
 */
public class CollectedProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;
    /**
     * Read on every count, view-type and bind call, so it must not be null. The adapter keeps the
     * caller's list reference, so the caller must notify the adapter after changing the list.
     */
    public List<ExhibitProduct> mDatas;
    /**
     * Optional; while it is null, row taps do nothing.
     */
    private ItemClickCallBack clickCallBack;
    /**
     * Any value works here as long as it differs from the default type 0 that
     * super.getItemViewType gives data rows.
     */
    private static final int EMPTY_VIEW = 1;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public interface ItemClickCallBack {
        void onItemClick(int pos);
    }

    public CollectedProductAdapter(Context mContext, List<ExhibitProduct> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only reached when the list is empty, because getItemViewType returns EMPTY_VIEW in that
        // case alone.
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_collect_product, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            // position indexes mDatas directly. This holds because the placeholder row, the only
            // row without a matching element, never enters this branch.
            final ExhibitProduct exhibitProduct = mDatas.get(position);
            // A null img, "[]" or one shorter than four characters shows the error icon instead of a remote image.
            if (exhibitProduct.getImg() != null && !"[]".equals(exhibitProduct.getImg()) && exhibitProduct.getImg().length() >= 4) {
                String img = exhibitProduct.getImg();
                // img is a JSON array string; take the first URL
                String imageUrl = img.substring(2, img.length() - 2).split("\",", 2)[0];
                Glide.with(mContext)
                        .load(imageUrl)
                        .error(R.mipmap.icon_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(itemViewHolder.ivImage);
            } else {
                Glide.with(mContext)
                        .load(R.mipmap.icon_error)
                        .error(R.mipmap.icon_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(itemViewHolder.ivImage);
            }
            itemViewHolder.tvName.setText(exhibitProduct.getName());
            String exhibitingName = exhibitProduct.getExhibitingName();
            // The company line is set to GONE, taking no space, when the exhibitor name is null or
            // empty. Otherwise it is made visible again, because a recycled row may have hidden
            // it.
            if (TextUtils.isEmpty(exhibitingName)) {
                itemViewHolder.tvCompany.setVisibility(View.GONE);
            } else {
                itemViewHolder.tvCompany.setVisibility(View.VISIBLE);
                itemViewHolder.tvCompany.setText(exhibitingName);
            }
            itemViewHolder.tvExhibition.setText(exhibitProduct.getExpoName());
            // The callback receives the position captured when this row was bound.
            itemViewHolder.rlItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
            String serviceName = exhibitProduct.getServiceName();
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift. Disabling the button also keeps the click listener below from firing when
            // there is no service account.
            itemViewHolder.tvContactService.setVisibility(TextUtils.isEmpty(serviceName) ? View.INVISIBLE : View.VISIBLE);
            itemViewHolder.tvContactService.setEnabled(!TextUtils.isEmpty(serviceName));
            // serviceName and the product fields are captured at bind time, so a tap uses the
            // values shown in this row.
            itemViewHolder.tvContactService.setOnClickListener(v -> {
                contactServer(serviceName, exhibitProduct.getExhibitingId(), exhibitProduct.getExhibitingName(), exhibitProduct.getLogo());
            });
            itemViewHolder.tvExhibitionHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the exhibitor detail screen keyed by the product's exhibitingId.
                    ARouter.getInstance().build("/app/expo_exhibitor_detail")
                            .withString("exhibitId", exhibitProduct.getExhibitingId())
                            .navigation();
                }
            });
        }
    }

    /**
     * logo is a JSON array string; element 0, when present, is read before the route is chosen,
     * otherwise no logo is passed. The tablet and phone routes use different extra keys, and each set must
     * match its own target screen.
     */
    private void contactServer(String serviceName, String exhibitingId, String exhibitingName, String logo) {
        // A logo that is not valid JSON makes fastjson throw here, so neither route below is
        // opened.
        JSONArray logoArray = JSONArray.parseArray(logo);
        // For ["l.png"] this gives l.png. A null result or an empty array gives null, so no logo
        // is sent.
        String logoStr = logoArray == null || logoArray.isEmpty() ? null : logoArray.get(0).toString();
        if (App.isPad()) {// 平板端
            ARouter.getInstance().build("/app/chat")
                    .withString("exhibit", exhibitingId)
                    .withString("mtargetId", serviceName)
                    .withString("exhibitName", exhibitingName)
                    .withString("conversationType", "PRIVATE")
                    .navigation();
        } else {
            ARouter.getInstance().build("/app/conversation")
                    .withString("exhibitId", exhibitingId)
                    .withString("mtargetId", serviceName)
                    .withString("exhibitorName", exhibitingName)
                    .withString("exhibitorLogo", logoStr)
                    .navigation();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is empty, every position, which can only be 0, maps to the placeholder
        // type.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // For example, three products give a count of 3, and an empty list gives 1 for the
        // placeholder row.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * every time.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCompany, tvName, tvExhibition;
        public RelativeLayout rlItem;
        public RoundImageView ivImage;
        public TextView tvContactService, tvExhibitionHome;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            ivImage = (RoundImageView) itemView.findViewById(R.id.iv_image);
            tvName = (TextView) itemView.findViewById(R.id.tv_product_name);
            tvExhibition = (TextView) itemView.findViewById(R.id.tv_exhibition);
            tvCompany = (TextView) itemView.findViewById(R.id.tv_company);
            tvContactService = itemView.findViewById(R.id.tv_contact_service);
            tvExhibitionHome = itemView.findViewById(R.id.tv_exhibition_home);
        }
    }

}
