/*
 * Lists a user's saved exhibit products in a RecyclerView and lets each row switch its saved state
 * over the network. When the backing list is empty, getItemCount and getItemViewType together
 * report one row of the empty type, so onCreateViewHolder inflates the empty layout instead of a
 * product card. For product rows, onBindViewHolder loads the first image URL, shows the name,
 * sends row and detail taps to ItemClickCallBack, and wires the like button to like or unlike.
 * Those two send a timestamped, SHA-1 signed request and show the server message as a toast on the
 * main thread.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.ui.view.TopRoundImageView;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.NoDoubleClickListener;
import com.synolor.global.util.SharedPreferenceUtils;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

public class MyFavouriteProductFragment2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returned for the single placeholder row; product rows get the superclass default type 0, so
     * the two never collide.
     */
    private static final int EMPTY_VIEW = 1;
    public Context mContext;
    public List<ExhibitProduct> mDatas;
    private ItemClickCallBack clickCallBack;
    /**
     * Shared by all rows and rewritten by every bind, every like-button tap and the ifcollect
     * response; the state the button actually reads is kept per row in the rowFlag array inside
     * onBindViewHolder.
     */
    private int btnflag;
    /**
     * Sent unchanged as the "flag" field of both the collect and cancelCollect requests.
     */
    private String pflag = "02";
    private String userId;

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }


    public MyFavouriteProductFragment2Adapter(Context context, List<ExhibitProduct> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // 给我们想要的viewTpye 绑定 我们自定义的布局
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_myfavourite_product2_dark, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Re-read on every bind, defaulting to an empty string when absent; the like listener
        // reads this field at tap time, so it sends whatever the latest bind stored.
        userId = SharedPreferenceUtils.getData(mContext, "userId", "").toString();
        if (viewHolder instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            ExhibitProduct product = mDatas.get(position);
            String rowid = product.getRow_id();//注意!下面点赞使用的此处定义变量!
            // "01" marks a saved product and picks the filled icon; any other non-null value picks
            // the unfilled one, and a null flag throws NullPointerException here.
            if (product.getCollectFlag().equals("01")){
                btnflag = 1;
                holder.btnlike.setBackgroundResource(R.mipmap.icon_like_select);
            }else {
                btnflag = 0;
                holder.btnlike.setBackgroundResource(R.mipmap.icon_unlike_unselect);
            }
            // A one-element array because the anonymous listener below may capture only
            // effectively final locals; it lets each row flip its own state between taps.
            final int[] rowFlag = {btnflag};

            // The length of at least 4 keeps the substring bounds below valid, since shorter
            // strings would put the end index before the start.
            if (product.getImg() != null && !"[]".equals(product.getImg()) && product.getImg().length() >= 4) {
                String a = product.getImg();
                // Strips the leading [" and trailing "], then splits once on ", to keep the first
                // URL. Example: ["a.jpg","b.jpg"] becomes a.jpg","b.jpg, which splits into a.jpg
                // and "b.jpg, so c[0] is a.jpg.
                String[] c = a.substring(2, a.length() - 2).split("\",", 2);
                String url = c[0];
                Glide.with(mContext).load(url).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivImage);
            } else {
                Glide.with(mContext).load(R.mipmap.icon_error).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.ivImage);
            }
            holder.tvName.setText(product.getName());

            // position is fixed at bind time, so the callback gets the index this holder was last
            // bound to.
            holder.rlItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
            holder.btndetail.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
            holder.btnlike.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {



                    // The icon and both flags change at once, before the request finishes; the
                    // response only produces a toast and does not touch the icon.
                    switch (rowFlag[0]) {
                        case 0: //未收藏,设置为已收藏
                            like(userId, pflag, rowid);
                            holder.btnlike.setBackgroundResource(R.mipmap.icon_like_select);
                            btnflag = 1;
                            rowFlag[0] = 1;

                            break;
                        case 1: //已收藏，设置为未收藏
                            unlike(userId, pflag, rowid);
                            holder.btnlike.setBackgroundResource(R.mipmap.icon_unlike_unselect);
                            btnflag = 0;
                            rowFlag[0] = 0;

                            break;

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
        // Reports one slot for an empty list so the placeholder can show: 0 items gives 1, 5 items
        // gives 5.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public TopRoundImageView ivImage;
        public TextView tvName;
        public Button btndetail;
        public Button btnlike;

        public ItemViewHolder(View view) {
            super(view);
            rlItem = view.findViewById(R.id.rl_item);
            ivImage = view.findViewById(R.id.iv_image);
            tvName = view.findViewById(R.id.tv_product_name);
            btndetail = view.findViewById(R.id.btn_detail);
            btnlike = view.findViewById(R.id.btn_like);
        }
    }

    private void like(String userId, String pflag,String id) {
        String time = String.valueOf(new Date().getTime());
        // The signature is the SHA-1 of key, secret and timestamp joined in that order, so it
        // changes with every millisecond timestamp sent alongside it.
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        //参数1
        JsonObject object = new JsonObject();//创建json;
        object.addProperty("userId", userId);
        object.addProperty("flag", pflag);
        object.addProperty("collectIds", id);

        // The call runs on the IO scheduler and its callbacks arrive on the main thread, which the
        // Toast in onSuccess needs.
        BaseRequest.getInstance().getApiService()
                .collect("YOUR_APP_ID", "YOUR_APP_KEY", time, sign, "collect", object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onSuccess(BaseResponse<String> BaseResponse) {
                        LogUtil.e(BaseResponse.getCode());
                        String msg = BaseResponse.getMessage();
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                        System.out.println(1);

                    }

                    @Override
                    public void onCodeError(BaseResponse BaseResponse) {
                        System.out.println(1);
                    }
                });
    }

    /**
     * Same body and signing as like, sent to the cancelCollect endpoint instead.
     */
    private void unlike(String userId, String pflag,String id) {
        String time = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        //参数1
        JsonObject object = new JsonObject();//创建json;
        object.addProperty("userId", userId);
        object.addProperty("flag", pflag);
        object.addProperty("collectIds", id);

        BaseRequest.getInstance().getApiService()
                .cancelCollect("YOUR_APP_ID", "YOUR_APP_KEY", time, sign, "cancelCollect", object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onSuccess(BaseResponse<String> BaseResponse) {
                        LogUtil.e(BaseResponse.getCode());
                        String msg = BaseResponse.getMessage();
                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                        System.out.println(1);
                    }

                    @Override
                    public void onCodeError(BaseResponse BaseResponse) {
                        System.out.println(1);
                    }
                });
    }

    /**
     * Asks whether one exhibit is saved for the user, signed the same way as like.
     */
    private void ifcollect(String exhibitId,String userId) {
        String time = String.valueOf(new Date().getTime());
        String sign = Util.SHA1("YOUR_APP_KEY" + "YOUR_APP_SECRET" + time);
        //参数1
        JsonObject object = new JsonObject();//创建json;
        object.addProperty("exhibitId", exhibitId);
        object.addProperty("userId", userId);


        BaseRequest.getInstance().getApiService()
                .ifcollect("YOUR_APP_ID", "YOUR_APP_KEY", time, sign, "ifCollect", object.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {

                    @Override
                    public void onSuccess(BaseResponse<String> BaseResponse) {
                        LogUtil.e(BaseResponse.getCode());
                        String msg = BaseResponse.getResults().toString();

                        // results is turned back into text and reparsed with fastjson to read
                        // collectFlag.
                        com.alibaba.fastjson.JSONObject jo = JSON.parseObject(msg);

                        // A missing collectFlag makes get return null and toString throw; a
                        // non-numeric value throws NumberFormatException. The result overwrites
                        // the shared btnflag but no row's rowFlag.
                        btnflag = Integer.parseInt(jo.get("collectFlag").toString());
                        switch (btnflag) {
                            case 0: //未收藏

                                break;
                            case 1: //已收藏

                                break;

                        }

                    }

                    @Override
                    public void onFailure(Throwable throwable, boolean isNetWorkError) throws Exception {

                    }

                    @Override
                    public void onCodeError(BaseResponse BaseResponse) {
                    }
                });
    }

    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
