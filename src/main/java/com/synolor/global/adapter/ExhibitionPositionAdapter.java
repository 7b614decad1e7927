/*
 * Binds exhibitor booths to rows with a top-rounded image, name, booth number and a contact
 * button, and shows one placeholder row when the list is empty through the same count and
 * view-type pairing as the index adapter. Booths whose servicerNum is 0 get a greyed contact
 * button that only shows a toast. For the others, a tap on contact calls getServiceId. It sends a
 * signed request on an IO thread, stores the returned id in mTargetId on the main thread, and then
 * opens a chat screen through ARouter, with a different route and different extra keys on pad and
 * phone.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.ExpoPosition;
import com.synolor.global.ui.view.TopRoundImageView;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;

import java.util.Date;
import java.util.List;

public class ExhibitionPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Placeholder view type, distinct from the default type 0 of data rows.
     */
    private static final int EMPTY_VIEW = 1;
    /**
     * Overwritten by each successful getServiceId response and read right away for navigation; all
     * rows share it.
     */
    private String mTargetId;  //转换后客服id
    public Context mContext;
    public List<ExpoPosition> mDatas;

    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public ExhibitionPositionAdapter(Context context, List<ExpoPosition> data) {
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
        View view = inflater.inflate(R.layout.item_exhibition_position_dark, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            final ExpoPosition expoPosition = mDatas.get(position);
            final String exhibitId = expoPosition.getExhibitId();
            String img = expoPosition.getImg();
            // A null img or one shorter than four characters shows the error icon directly instead of being parsed.
            if (img == null || img.length() < 4) {
                Glide.with(mContext).load(R.mipmap.icon_error).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            } else {
                // Trims two characters from each end and keeps the text before the first `",`, so
                // ["a.jpg","b.jpg"] loads a.jpg.
                String first = img.substring(2, img.length() - 2).split("\",", 2)[0];
                Glide.with(mContext).load(first).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            }
            final int servicerNum = expoPosition.getServicerNum();
            // A servicerNum of 0 greys the contact button, with different drawables and colours on
            // pad and phone.
            if (servicerNum == 0) {
                if (App.isPad()) {
                    viewHolder.btnContact.setBackground(mContext.getResources().getDrawable(R.drawable.botton_shape_black_dark));
                    viewHolder.btnContact.setTextColor(Color.GRAY);
                } else {
                    viewHolder.btnContact.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_btn_unselected_phone));
                    viewHolder.btnContact.setTextColor(mContext.getResources().getColor(R.color.text_unselect_color));
                }
            } else {
                // Restores the background and text colours read from the freshly inflated button,
                // undoing any grey style that a recycled holder got from an earlier row.
                viewHolder.btnContact.setBackground(viewHolder.contactBackground);
                viewHolder.btnContact.setTextColor(viewHolder.contactTextColors);
            }
            viewHolder.tvName.setText(expoPosition.getName());
            // Prefixes the booth number with a fixed label.
            viewHolder.tvNumber.setText("展位号：" + expoPosition.getNumber());
            // Reports the position captured at bind time to the caller.
            viewHolder.rlItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });

            // The contact action runs only while a click callback is set, though it does not call
            // that callback; servicerNum is the value captured at bind time.
            viewHolder.btnContact.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    if (servicerNum == 0) {
                        Toast.makeText(mContext, "该展商没有分配客服", Toast.LENGTH_LONG).show();
                    } else {
                        getServiceId(exhibitId, expoPosition.getExhibitName());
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
        public TextView tvName;
        public TextView tvNumber;
        public Button btnContact;
        /**
         * Captured once when the holder is built, before any binding changes the button, so they
         * hold the layout's own style for later restoring.
         */
        private final Drawable contactBackground;
        private final ColorStateList contactTextColors;

        public ItemViewHolder(View view) {
            super(view);
            rlItem = view.findViewById(R.id.rl_item);
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_name);
            tvNumber = view.findViewById(R.id.tv_number);
            btnContact = view.findViewById(R.id.btn_contact);
            contactBackground = btnContact.getBackground();
            contactTextColors = btnContact.getTextColors();
        }
    }

    public interface ItemClickCallBack {
        void onItemClick(int p);
    }

    /**
     * Sends one signed request for an exhibitor's service id and, on success, opens the chat
     * screen for it. The timestamp is the current time in milliseconds as a string. It is both
     * sent and folded into the SHA-1 signature, so the two must come from the same value.
     */
    private void getServiceId(String exhibit, String exhibitName) {

        //1.获取时间
        Date date = new Date();
        String timistamp = String.valueOf(date.getTime());
        //2.对appKey、Nonce、Timestamp按序拼接，进行sha1加密
        String signature = Util.SHA1("YOUR_APP_KEYYOUR_APP_SECRET" + timistamp);
        //3.获取请求参数体
        JsonObject bodyInfo = new JsonObject();
        bodyInfo.addProperty("exhibitId", exhibit);
        // The body carries only exhibitId as JSON text. The call runs on an IO thread and its
        // result is handled on the main thread, where navigation and UI work are allowed.
        BaseRequest.getInstance().getApiService().getServiceId("YOUR_APP_ID",
                "YOUR_APP_KEY", timistamp, signature, "getServiceId", bodyInfo.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        // Logs the response code at error level before the results are used.
                        LogUtil.e(baseResponse.getCode());
                        //5.获取变换后的客服id
                        mTargetId = baseResponse.getResults();

                        // Turns on attaching the current user's info to outgoing messages before
                        // the chat opens.
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        //6.根据exhibitName和exhibitId来显示聊天界面的title
                        if (App.isPad()) {
                            // Pad opens /app/chat with keys exhibit, mtargetId, exhibitName and a
                            // PRIVATE conversation type; phone opens /app/conversation with
                            // exhibitId, mtargetId and exhibitorName, so each target screen must
                            // read its own key names.
                            ARouter.getInstance().build("/app/chat")
                                    .withString("exhibit", exhibit)
                                    .withString("mtargetId", mTargetId)
                                    .withString("exhibitName", exhibitName)
                                    .withString("conversationType", "PRIVATE")
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/app/conversation")
                                    .withString("exhibitId", exhibit)
                                    .withString("mtargetId", mTargetId)
                                    .withString("exhibitorName", exhibitName)
                                    .navigation();
                        }
                    }

                    // Neither failure path navigates or shows anything, so a failed lookup leaves
                    // the list as it was.
                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {
                    }
                });

    }
}
