/*
 * Adapts a list of SecondType to plain TextView cells, using the position as the item id. Each
 * cell shows the item's title, centred, with 8 dp padding on all sides.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synolor.global.bean.SecondType;
import com.synolor.global.util.DensityUtil;

import java.util.List;

/**
 * One grid row of second-level expo types in the category popup; each cell shows a type's title.
 */
public class ExpoTypeGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<SecondType> dataList;

    public ExpoTypeGridViewAdapter(Context context, List<SecondType> data) {
        mContext = context;
        dataList = data;
    }

    @Override
    public int getCount() {
        // dataList must not be null. Its size is read on every call, so changes to the list appear
        // after the adapter is notified.
        return dataList.size();
    }

    @Override
    public SecondType getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes every recycled view came from this method, so all of them are
        // TextViews.
        TextView textView = convertView == null ? new TextView(mContext) : (TextView) convertView;
        // The dp value is converted to pixels for the current density on every bind.
        int padding = DensityUtil.dp2px(mContext, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getItem(position).getTitle());
        return textView;
    }
}
