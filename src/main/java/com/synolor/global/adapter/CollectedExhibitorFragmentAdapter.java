/*
 * Shows a user's favourited exhibitors, or one empty-state row when the list is empty. Each row
 * binds a logo from a JSON array, the name, a description, a live badge and a contact-service
 * button. A tapped contact button opens a chat with the exhibitor's service account when one is
 * assigned and shows a toast when none is. The chat route and the look of a row without a service
 * account differ between pad and phone.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.MyFavouriteExpo;

import io.rong.imkit.RongIM;

import java.util.List;

public class CollectedExhibitorFragmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context mContext;

    private ItemClickCallBack clickCallBack;

    public List<MyFavouriteExpo> mDatas;
    /**
     * Distinct from the default view type 0, so empty-state and item holders are never swapped.
     */
    private static final int EMPTY_VIEW = 1;

    public void setClickCallBack(ItemClickCallBack callBack) {
        clickCallBack = callBack;
    }

    public CollectedExhibitorFragmentAdapter(Context context, List<MyFavouriteExpo> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_myfavourite_exhibition_dark, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // There is no header, so the position indexes mDatas directly.
            MyFavouriteExpo bean = mDatas.get(position);
            String exhibitId = bean.getRow_id();

            String imgUrl = bean.getLogo();
            // The logo field is a JSON array string; null or empty gives a null URL, and Glide
            // then shows the error icon.
            JSONArray array = JSONArray.parseArray(imgUrl);
            String logoUrl = (array == null || array.isEmpty()) ? null : array.get(0).toString();

            Glide.with(mContext).load(logoUrl).error(R.mipmap.icon_error).
                    diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            viewHolder.tvDescribe.setText(bean.getCompanyEditor());
            viewHolder.tvName.setText(bean.getEname());
            viewHolder.rlItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
            viewHolder.ivLiving.setVisibility("1".equals(bean.getIsLive()) ? View.VISIBLE : View.GONE);
            String serviceName = bean.getServiceName();
            // With no service account, a pad shows a greyed button that stays clickable, while a
            // phone hides the button.
            if (TextUtils.isEmpty(serviceName)) {
                if (App.isPad()) {
                    viewHolder.tvContactService.setBackground(mContext.getResources().getDrawable(R.drawable.botton_shape_black_dark));
                    viewHolder.tvContactService.setTextColor(Color.GRAY);
                } else {
                    viewHolder.tvContactService.setVisibility(View.GONE);
                }
            } else {
                // Holders are recycled, so a row reused after being greyed or hidden must get back
                // its visibility and its default background and text colours.
                viewHolder.tvContactService.setVisibility(View.VISIBLE);
                viewHolder.tvContactService.setBackground(viewHolder.defaultContactBackground);
                viewHolder.tvContactService.setTextColor(viewHolder.defaultContactTextColors);
            }


            viewHolder.tvContactService.setOnClickListener(v -> {
                // Checked again at click time so the greyed pad button shows a toast instead of
                // opening a chat.
                if (TextUtils.isEmpty(serviceName)) {
                    Toast.makeText(mContext, "该展商没有分配客服", Toast.LENGTH_LONG).show();
                } else {
                    contactServer(serviceName, exhibitId, bean.getEname(), logoUrl);
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list turns the single reported row into the empty view.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Never returns zero, so the empty view always has a row.
        return (mDatas.size() > 0 ? mDatas.size() : 1);
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup rlItem;
        private ImageView ivLiving;
        public ImageView ivImage;
        public TextView tvName, tvDescribe, tvContactService;
        /**
         * Captured from the inflated layout so that recycled rows can restore the look the
         * empty-service branch changed.
         */
        private Drawable defaultContactBackground;
        private ColorStateList defaultContactTextColors;

        public ItemViewHolder(View view) {
            super(view);
            rlItem = (ViewGroup) view.findViewById(R.id.rl_item);
            ivLiving = (ImageView) view.findViewById(R.id.iv_living);
            ivImage = (ImageView) view.findViewById(R.id.iv_image);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvDescribe = (TextView) view.findViewById(R.id.tv_describe);
            tvContactService = (TextView) view.findViewById(R.id.tv_contact_service);
            defaultContactBackground = tvContactService.getBackground();
            defaultContactTextColors = tvContactService.getTextColors();
        }
    }


    public interface ItemClickCallBack {
        void onItemClick(int pos);

    }

    /**
     * targetId is the service account name. Messages carry sender info. A pad opens the chat route
     * as a private conversation, while a phone opens the conversation route and also passes the
     * exhibitor logo.
     */
    private void contactServer(String targetId, String exhibitId, String ename, String imgUrl) {
        RongIM.getInstance().setMessageAttachedUserInfo(true);
        if (App.isPad()) {
            ARouter.getInstance().build("/app/chat").withString("exhibit", exhibitId).
                    withString("mtargetId", targetId).withString("exhibitName", ename).
                    withString("conversationType", "PRIVATE")
                    .navigation();
        } else {
            ARouter.getInstance().build("/app/conversation").withString("exhibitId", exhibitId)
                    .withString("mtargetId", targetId)
                    .withString("exhibitorName", ename)
                    .withString("exhibitorLogo", imgUrl)
                    .navigation();
        }
    }
}
