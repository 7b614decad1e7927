/*
 * Feeds a RecyclerView whose position 0 is a header and whose later positions are product cards
 * from mDatas, shifted by one. The header holds an image banner, an optional video play button and
 * a product-type dropdown. Creating the header holder fires two requests: one fills the banner and
 * video fields, the other fills productTypeList for the dropdown. Picking a type stores
 * productTypeId, relabels the header and asks the fragment to reload products in REFRESH mode.
 * setExhibitData must be called before the header is created, because both requests read exhibitId
 * and expositionId at that moment.
 */
package com.synolor.global.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.ExhibitInfo;
import com.synolor.global.bean.ExhibitProduct;
import com.synolor.global.bean.ProductSecondType;
import com.synolor.global.bean.ProductType;
import com.synolor.global.helper.Play3dVideoHelper;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.ui.activity.exhibition.ExhibitorDetailActivity;
import com.synolor.global.ui.fragment.BaseFragment;
import com.synolor.global.ui.fragment.exhibition.BoothExhibitsFragment;
import com.synolor.global.ui.view.TopRoundImageView;
import com.synolor.global.util.LogUtil;
import com.synolor.global.util.Util;
import com.synolor.global.util.http.BaseObserver;
import com.synolor.global.util.http.BaseRequest;
import com.synolor.global.util.http.BaseResponse;
import com.google.gson.JsonObject;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BoothExhibitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The fragment's host activity, cast in the constructor; it is the context for Glide, the
     * popup and the 3D helper, and the lifecycle owner of the banner.
     */
    public ExhibitorDetailActivity mFragmentActiviy;
    private ItemClickCallBack clickCallBack;
    /**
     * Held by reference, not copied: adapter position n+1 shows mDatas[n], so the caller must
     * change this list and then notify the adapter.
     */
    public List<ExhibitProduct> mDatas;
    /**
     * Rebuilt from scratch on each exhibit-info success; with a video it holds the first image
     * twice.
     */
    List<String> bannerList = new ArrayList<>();
    /**
     * Empty means no video. Once set, banner page 0 acts as the video page for the play button,
     * page changes, banner clicks and playVideo.
     */
    private String bannerVideoUrl = "";
    private String img, bannerVideoType;
    private List<ProductType> productTypeList = new ArrayList<>();
    private PopupWindow productTpyePopupWindow;
    /**
     * Empty until a type is chosen; the chosen id is passed to the fragment's product search.
     */
    private String productTypeId = "";
    private BoothExhibitsFragment mExhibitsFragment;
    private String exhibitId;
    private String expositionId;


    /**
     * HeadView
     * <p>
     * 轮播图，产品类型
     */
    //添加头部
    private int TYPE_HEADER = 1001; //HEAD布局
    /**
     * The most recently created header holder, returned by getHeaderViewHolder; null until the
     * RecyclerView creates position 0.
     */
    private HeaderViewHolder mHeaderViewHolder;

    public BoothExhibitsAdapter(BoothExhibitsFragment fragment, List<ExhibitProduct> datas) {
        mExhibitsFragment = fragment;
        mFragmentActiviy = (ExhibitorDetailActivity) fragment.getActivity();
        mDatas = datas;
    }

    public void setClickCallBack(ItemClickCallBack callBack) {
        clickCallBack = callBack;
    }

    /**
     * Only stores the ids. The requests read them when the header holder is created, so a later
     * call does not refetch.
     */
    public void setExhibitData(String exhibitId, String expositionId) {
        this.exhibitId = exhibitId;
        this.expositionId = expositionId;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    /**
     * Changes only the stored id; it neither updates the header label nor reloads products.
     */
    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.head_booth_exhibits, parent, false);
            mHeaderViewHolder = new HeaderViewHolder(view);
            dealHeaderView(mHeaderViewHolder);

            return mHeaderViewHolder;
        } else {
            View view = inflater.inflate(R.layout.item_booth_exhibits, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Subtract one for the header: adapter position 3 reads mDatas[2].
            ExhibitProduct exhibitProduct = mDatas.get(position - 1);
            String logoUrl;
            // The image field is a JSON-style array string. Null, "[]" or anything shorter than
            // four characters counts as no image and shows the error icon.
            if (exhibitProduct.getImg() == null || "[]".equals(exhibitProduct.getImg()) || exhibitProduct.getImg().length() < 4) {
                Glide.with(mFragmentActiviy).load(R.mipmap.icon_error)
                        .error(R.mipmap.icon_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            } else {
                // Takes the first URL without parsing JSON. For ["u1","u2"], substring(2, len-2)
                // gives u1","u2, and splitting on the quote-comma pair (at most two parts) leaves
                // u1. A single ["u1"] gives u1 directly.
                logoUrl = exhibitProduct.getImg().substring(2, exhibitProduct.getImg().length() - 2).split("\",", 2)[0];
                Glide.with(mFragmentActiviy).load(logoUrl)
                        .error(R.mipmap.icon_error)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivImage);
            }
            // A badge shows only when its flag is exactly "1"; any other value, including null,
            // hides it.
            viewHolder.ivNew.setVisibility("1".equals(exhibitProduct.getNewFlag()) ? View.VISIBLE : View.GONE);
            viewHolder.ivRecommend.setVisibility("1".equals(exhibitProduct.getRecoFlag()) ? View.VISIBLE : View.GONE);
            viewHolder.tvName.setText(exhibitProduct.getName());
            viewHolder.tvType.setText(exhibitProduct.getPdctTypeName());

            // The callback receives the adapter position, which is one more than the index in
            // mDatas.
            viewHolder.rlItem.setOnClickListener(v -> {
                if (clickCallBack != null) {
                    clickCallBack.onItemClick(position);
                }
            });
        }
    }

    /**
     * Both requests are started here. The listeners read bannerVideoUrl when the event happens,
     * not when they are attached, so they behave correctly once the response arrives.
     */
    private void dealHeaderView(HeaderViewHolder holder) {
        exhibitInfo(holder);
        productTypeAll();

        holder.ivPlayVideo.setOnClickListener(v -> playVideo());

        holder.tvProductType.setOnClickListener(v -> showPopupWindowProductType(v));

        holder.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Without a video the play button's visibility is left alone. With a video it
                // shows only on page 0, the duplicated first image.
                if (!TextUtils.isEmpty(bannerVideoUrl)) {
                    holder.ivPlayVideo.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // A click on page 0 plays the video only when one exists; clicks on other pages do
                // nothing.
                if (!TextUtils.isEmpty(bannerVideoUrl) && position == 0) {
                    playVideo();
                }
            }
        });
    }

    public HeaderViewHolder getHeaderViewHolder() {
        return mHeaderViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Every other position keeps the default view type 0, which is distinct from TYPE_HEADER
        // (1001).
        if (position == 0)
            return TYPE_HEADER;
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Add one for the header, so an empty mDatas still yields one row, the header.
        return mDatas.size() + 1;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public ImageView ivRecommend, ivNew;
        public TextView tvType, tvName;
        public TopRoundImageView ivImage;

        public ItemViewHolder(View view) {
            super(view);
            rlItem = (LinearLayout) view.findViewById(R.id.rl_item);
            ivRecommend = (ImageView) view.findViewById(R.id.iv_recommend);
            ivImage = (TopRoundImageView) view.findViewById(R.id.iv_image);
            ivNew = (ImageView) view.findViewById(R.id.iv_new);
            tvName = (TextView) view.findViewById(R.id.tv_product_name);
            tvType = (TextView) view.findViewById(R.id.tv_product_type);
        }
    }


    /**
     * Not static, so the holder keeps a reference to its adapter.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public Banner banner;
        public ImageView ivPlayVideo;
        public TextView tvProductType;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            banner = (Banner) itemView.findViewById(R.id.banner);
            ivPlayVideo = (ImageView) itemView.findViewById(R.id.iv_playvideo);
            tvProductType = (TextView) itemView.findViewById(R.id.tv_product_type);
        }
    }

    /**
     * Signs the request with the current millisecond timestamp and a SHA-1 of a fixed string
     * joined with that timestamp. A success replaces productTypeList. Code errors and failures are
     * ignored, leaving the previous list.
     */
    private void productTypeAll() {
        String timeStamp = String.valueOf(new Date().getTime());
        String accessToken = Util.SHA1("YOUR_ACCESS_SECRET" + timeStamp);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("exhibitId", exhibitId);
        BaseRequest.getInstance().getApiService().productTypeTree("311032118", "YOUR_APP_TYPE", timeStamp, accessToken,
                "productTypeTree", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductType>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ProductType>> baseResponse) {
                        // Cleared first so repeated responses replace the list rather than append
                        // to it.
                        productTypeList.clear();
                        for (ProductType productType : baseResponse.getResults()) {
                            productTypeList.add(productType);
                        }
                        // Discards the cached popup, which was built from the old list, so the
                        // next open rebuilds it.
                        if (productTpyePopupWindow != null) {
                            productTpyePopupWindow.dismiss();
                            productTpyePopupWindow = null;
                        }
                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 显示产品类型下拉菜单
     *
     * @param view
     */
    private void showPopupWindowProductType(View view) {
        // The arrow turns up while the dropdown is open; the dismiss listener below turns it back
        // down.
        showArrowUp((TextView) view);

        LogUtil.d("expoTpyePopupWindow==" + productTpyePopupWindow);
        // The popup and its list adapter are built on the first open and reused on later opens;
        // a newly loaded type list drops them, so the next open builds them again.
        if (productTpyePopupWindow == null) {
            productTpyePopupWindow = new PopupWindow(mFragmentActiviy);
            productTpyePopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            productTpyePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            View subview = LayoutInflater.from(mFragmentActiviy).inflate(R.layout.layout_popup_category, null, false);
            productTpyePopupWindow.setContentView(subview);
            productTpyePopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            productTpyePopupWindow.setOutsideTouchable(true);
            productTpyePopupWindow.setFocusable(true);
            // If the list is still empty on the first open, the cached popup has no list adapter
            // and stays empty until a later type response drops it.
            if (!productTypeList.isEmpty()) {
                ExpandableListView listView = subview.findViewById(R.id.expandableList);
                final ProductExpandableListViewAdapter adapter = new ProductExpandableListViewAdapter(mFragmentActiviy, productTypeList);
                listView.setAdapter(adapter);
                // All groups are expanded up front, so every second-level entry is visible without
                // tapping.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
                // Tapping a group selects the group itself as the type. Returning true consumes
                // the click, so the group does not collapse.
                listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        ProductSecondType operationsGuide = adapter.getGroup(groupPosition);
                        productTypeId = operationsGuide.getId();
                        selectExpoType(productTpyePopupWindow, (TextView) view, operationsGuide.getTitle());
                        return true;
                    }
                });
                // Tapping a child selects that second-level type through the same path as a group.
                adapter.setOnChildItemClickListener(new ProductExpandableListViewAdapter.OnChildItemClickListener() {
                    @Override
                    public void onChildItemClick(ProductSecondType operationsGuide) {
                        productTypeId = operationsGuide.getId();
                        selectExpoType(productTpyePopupWindow, (TextView) view, operationsGuide.getTitle());
                    }
                });
            }

        }

        // Opens directly below the tapped label.
        productTpyePopupWindow.showAsDropDown(view);
        // Set again on every open, replacing the previous listener with one bound to the current
        // view.
        productTpyePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showArrowDown((TextView) view);
            }
        });
    }

    /**
     * setCompoundDrawables draws the drawable at its current bounds, so the bounds are set to its
     * intrinsic size first; without them it would not appear.
     */
    private void showArrowUp(TextView view) {
        Drawable drawable = ContextCompat.getDrawable(mFragmentActiviy, R.mipmap.phone_arrow_up);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        view.setCompoundDrawablePadding(3);
    }

    private void showArrowDown(TextView view) {
        Drawable drawable = ContextCompat.getDrawable(mFragmentActiviy, R.mipmap.phone_arrow_down);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        view.setCompoundDrawablePadding(3);
    }

    /**
     * 选择产品类型
     *
     * @param view
     * @param expoType
     */
    private void selectExpoType(PopupWindow popupWindow, TextView view, String expoType) {
        view.setText(expoType);
        popupWindow.dismiss();
        showArrowDown(view);

        mExhibitsFragment.findProduct(BaseFragment.Mode.REFRESH, productTypeId);
    }


    /**
     * 播放视频
     */
    private void playVideo() {
        if ("2D".equals(bannerVideoType)) {
            ARouter.getInstance().build("/app/video_play").withString("video", bannerVideoUrl).navigation();
        } else if ("3D".equals(bannerVideoType)) {
            Play3dVideoHelper play3dVideoHelper = new Play3dVideoHelper(mFragmentActiviy);
            play3dVideoHelper.setVideoInfo("play_type_web", bannerVideoUrl, "");
            play3dVideoHelper.play3dVideo();
        }
    }

    /**
     * The video field is a JSON array of objects, and only its first entry's url and videoType are
     * used. The image field is a JSON array of URLs that becomes the banner list.
     */
    private void exhibitInfo(HeaderViewHolder holder) {
        String timeStamp = String.valueOf(new Date().getTime());
        String accessToken = Util.SHA1("YOUR_ACCESS_SECRET" + timeStamp);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("expositionId", expositionId);
        jsonObject.addProperty("exhibitId", exhibitId);
        jsonObject.addProperty("userId", LoginManager.getInstance().getUserId());

        BaseRequest.getInstance().getApiService().exhibitInfo("311032118", "YOUR_APP_TYPE", timeStamp, accessToken, "exhibitInfo", jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ExhibitInfo>() {
                    @Override
                    public void onSuccess(BaseResponse<ExhibitInfo> baseResponse) {
                        String vidoTemp = baseResponse.getResults().getVideoUrl();
                        img = baseResponse.getResults().getImg();
                        JSONArray array = JSONArray.parseArray(vidoTemp);
                        // A null or empty video array leaves the earlier video fields and
                        // play-button state unchanged.
                        if (array != null && !array.isEmpty()) {
                            JSONObject jsonObject = (JSONObject) array.get(0);
                            bannerVideoUrl = jsonObject.getString("url");
                            bannerVideoType = jsonObject.getString("videoType");
                            holder.ivPlayVideo.setVisibility(View.VISIBLE);
                        }

                        bannerList.clear();
                        // The banner list is cleared even when img is null, but the banner is only
                        // rebound when img is present.
                        if (img != null) {
                            JSONArray jsonObjectImg = JSONArray.parseArray(img);

                            // 有视频时，第一张图片额外添加一次，作为第0页（视频页）
                            for (int i = 0; i < jsonObjectImg.size(); i++) {
                                // The duplicate is added only when a video exists. For images
                                // [a, b] the list then becomes [a, a, b], and the real images start at
                                // page 1.
                                if (i == 0 && !TextUtils.isEmpty(bannerVideoUrl)) {
                                    bannerList.add(jsonObjectImg.get(0).toString());
                                }
                                bannerList.add(jsonObjectImg.get(i).toString());
                            }
                            playBanner(holder.banner, bannerList);
                        }


                    }

                    @Override
                    public void onCodeError(BaseResponse baseResponse) {

                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 轮播图
     *
     * @param banner
     */
    private void playBanner(Banner banner, List<String> datas) {
        // A new adapter is built per response and replaces the banner's previous one; the banner
        // is tied to the activity's lifecycle and given a circle indicator.
        ImageBannerAdapter adapter = new ImageBannerAdapter(datas);
        adapter.setCycleRadius(6);
        banner.setAdapter(adapter, true).addBannerLifecycleObserver(mFragmentActiviy)
                .setIndicator(new CircleIndicator(mFragmentActiviy));
    }


    /**
     * Implemented by the owner to react to product-card taps.
     */
    public interface ItemClickCallBack {
        void onItemClick(int pos);
    }
}
