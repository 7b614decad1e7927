/*
 * Shows exhibitor search results as RecyclerView rows with an image, a name, the expo number
 * behind a fixed label, and a contact button. It uses the same empty-placeholder scheme as the
 * other list adapters: one EMPTY_VIEW row when the list is empty. Row taps go by position to an
 * optional ItemClickCallBack. The contact button's style and action follow the record's servicer
 * count: with none it is greyed and shows a toast. Otherwise getServiceId asks the server for a
 * chat target id and, on success, opens a chat screen through ARouter, using different routes and
 * button styles on pads and phones.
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.App;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitorSearch;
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

public class ExhibitorSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int EMPTY_VIEW = 1;
    /**
     * Request credentials sent with every getServiceId call; TOKEN and SECRET_KEY are also hashed
     * into the signature.
     */
    private static final String APP_ID = "YOUR_APP_ID";
    private static final String TOKEN = "YOUR_TOKEN";
    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
    private ItemClickCallBack clickCallBack;
    public Context mContext;
    public List<ExhibitorSearch> mDatas;
    /**
     * Last chat target id returned by the server; each successful request overwrites it before
     * navigating.
     */
    private String mTargetId;

    public void setClickCallBack(ItemClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    public ExhibitorSearchAdapter(Context context, List<ExhibitorSearch> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_exhibition_position_dark, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            //通过mDatas可以得到一些实体类
            ExhibitorSearch search = mDatas.get(position);
            // Captured here so the contact-button lambda below sends the id of the record bound at
            // this position.
            String rowId = search.getRow_id();

            String logo = search.getImg();
            // Any failed image load shows the error icon, and RESOURCE caching stores only the
            // decoded result.
            Glide.with(mContext).load(logo).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            viewHolder.tvName.setText(search.getEname());

            viewHolder.tvNumber.setText("展位号："+ search.getExpono());

            //设置点击事件
            viewHolder.rlItem.setOnClickListener(view -> {
                //点击事件的回调方法，在activity中使用
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });

            // Read once per bind and captured by the click lambda, so the button's style and its
            // action agree for this record.
            int servicerNum = search.getServicerNum();

            // Zero servicers means there is no one to contact. Pads get one greyed drawable with
            // gray text; phones get another drawable and the unselected text color.
            if (servicerNum == 0) {
                if(App.isPad()){
                    viewHolder.btnContact.setBackground(mContext.getResources().getDrawable(R.drawable.botton_shape_black_dark));
                    viewHolder.btnContact.setTextColor(Color.GRAY);
                }else{
                    viewHolder.btnContact.setBackground(mContext.getResources().getDrawable(R.drawable.bg_item_btn_unselected_phone));
                    viewHolder.btnContact.setTextColor(mContext.getResources().getColor(R.color.text_unselect_color));
                }
            } else {
                // Restores the style captured when the holder was created. Without this, a
                // recycled holder last bound to a record with no servicers would keep the grey
                // style.
                viewHolder.btnContact.setBackground(viewHolder.contactBackground);
                viewHolder.btnContact.setTextColor(viewHolder.contactTextColors);
            }

            viewHolder.btnContact.setOnClickListener(v -> {
                // The contact button does nothing when no click callback has been set, even though
                // the callback itself is not invoked here.
                if (clickCallBack != null) {
                    if (servicerNum == 0) {
                        // Shows a long toast instead of requesting a chat when the exhibitor has
                        // no servicers.
                        Toast.makeText(mContext, "该展商没有分配客服", Toast.LENGTH_LONG).show();
                    } else {
                        getServiceId(rowId, search.getEname());
                    }
                }
            });
        }
    }

    //空布局的判断方法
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


    //此类中有什么view
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public TopRoundImageView ivImage;
        public TextView tvName;
        public TextView tvNumber;
        public Button btnContact;
        /**
         * Snapshot of the button's layout-defined background and text colors, taken before any
         * bind changes them and used to undo the greyed style.
         */
        private final Drawable contactBackground;
        private final ColorStateList contactTextColors;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNumber = itemView.findViewById(R.id.tv_number);
            btnContact = itemView.findViewById(R.id.btn_contact);
            contactBackground = btnContact.getBackground();
            contactTextColors = btnContact.getTextColors();
        }
    }


    //activity或fragment中回调
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }

    /**
     * Builds a signed request for the exhibitor's chat target. The timestamp is the current time
     * in milliseconds as a decimal string. The signature is Util.SHA1 of TOKEN, SECRET_KEY and
     * that timestamp joined in that order. The body is a JSON object with a single exhibitId
     * property.
     */
    private void getServiceId(String ExhibitId, String exhibitName) {
        String timeStamp = String.valueOf(new Date().getTime());
        String ciphertext = TOKEN + SECRET_KEY + timeStamp;
        String signature = Util.SHA1(ciphertext);
        JsonObject object = new JsonObject();
        object.addProperty("exhibitId", ExhibitId);
        // The call runs on the IO scheduler and its result is delivered on the main thread, so the
        // navigation in onSuccess happens on the UI thread.
        BaseRequest.getInstance()
                .getApiService()
                .getServiceId(APP_ID, TOKEN, timeStamp, signature, "getServiceId", object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onCodeError(BaseResponse response) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        LogUtil.e(response.getCode());
                        // The response results hold the chat target id, which both routes receive
                        // as mtargetId.
                        mTargetId = response.getResults();
                        // Makes RongIM attach the current user's info to outgoing messages before
                        // the chat opens.
                        RongIM.getInstance().setMessageAttachedUserInfo(true);
                        // Pads open /app/chat with exhibit, exhibitName and a PRIVATE conversation
                        // type; phones open /app/conversation with exhibitId and exhibitorName.
                        // The key names differ per route, so each must match what its target
                        // screen reads.
                        if(App.isPad()){
                            ARouter.getInstance().build("/app/chat")
                                    .withString("exhibit", ExhibitId)
                                    .withString("mtargetId", mTargetId)
                                    .withString("exhibitName", exhibitName)
                                    .withString("conversationType", "PRIVATE")
                                    .navigation();
                        }else{
                            ARouter.getInstance().build("/app/conversation")
                                    .withString("exhibitId", ExhibitId)
                                    .withString("mtargetId", mTargetId)
                                    .withString("exhibitorName", exhibitName)
                                    .navigation();
                        }

                    }
                });
    }
}
