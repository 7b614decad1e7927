/*
 * Shows expo type entries as RecyclerView rows, pairing each entry's name with an icon chosen by
 * row position from the icons array rather than from the entry itself. An empty list yields one
 * placeholder row of type EMPTY_VIEW, and taps go by position to an optional ItemClickCallBack.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synolor.global.R;
import com.synolor.global.bean.ExpoType;

import java.util.List;

public class ExpoTypeIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int EMPTY_VIEW = 1;
    private ItemClickCallBack clickCallBack;
    public Context mContext;
    public List<ExpoType> mDatas;

    /**
     * Icons indexed by row position: positions 0 to 2 each get their own icon, and 3 to 5 share
     * the fourth; the array has six entries.
     */
    int[] icons = {R.mipmap.icon_first, R.mipmap.icon_second, R.mipmap.icon_third, R.mipmap.icon_fourth,R.mipmap.icon_fourth,R.mipmap.icon_fourth};

    public ExpoTypeIndexAdapter(Context context, List<ExpoType> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setClickCallBack(ItemClickCallBack callBack) {
        this.clickCallBack = callBack;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == EMPTY_VIEW) {
            View view = inflater.inflate(R.layout.layout_empty, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = inflater.inflate(R.layout.item_expo_type_index, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Only item holders carry views to fill; the placeholder holder is left as inflated.
        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            //通过mDatas可以得到一些实体类
            ExpoType exhibitorBean = mDatas.get(position);

            // The icon's resource id goes through Glide, which shows the placeholder until it
            // decodes and the error icon on failure.
            Glide.with(mContext).load(icons[position]).placeholder(R.mipmap.icon_exhibition_index_type).error(R.mipmap.icon_error).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(viewHolder.ivType);

            viewHolder.tvType.setText(exhibitorBean.getName());

            //设置点击事件
            viewHolder.rlItem.setOnClickListener(view -> {
                //点击事件的回调方法，在activity中使用
                if (clickCallBack != null) {
                    // Sends the position captured when the row was bound.
                    clickCallBack.onItemClick(position);
                }
            });

        }
    }

    //空布局的判断方法
    @Override
    public int getItemViewType(int position) {
        // With empty data, the single reported row becomes the placeholder.
        if (mDatas.size() == 0) {
            return EMPTY_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // Returns 1 for an empty list so the placeholder row is displayed.
        return mDatas.size() > 0 ? mDatas.size() : 1;
    }


    //此类中有什么view
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout rlItem;
        public ImageView ivType;
        public TextView tvType;

        public ItemViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rl_item);
            ivType = itemView.findViewById(R.id.iv_type);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }


    //activity或fragment中回调
    public interface ItemClickCallBack {
        void onItemClick(int position);
    }
}
