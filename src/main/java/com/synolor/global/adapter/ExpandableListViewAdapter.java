/*
 * Feeds an ExpandableListView with a category tree taken from the first element of the given list.
 * Each SecondType under that root is a group, and the group's own children are laid out three per
 * child row, each row being a GridView. getChildrenCount and getCurrentPositionChildren share that
 * three-per-row rule, so a change to it must be made in both. A tap on a grid cell passes the
 * tapped SecondType to the optional OnChildItemClickListener.
 */
package com.synolor.global.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.synolor.global.R;
import com.synolor.global.bean.ExpoTypeTree;
import com.synolor.global.bean.SecondType;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private List<SecondType> dataList;
    private Context mContext;
    private ExpandableListViewAdapter.OnChildItemClickListener onChildIItemClickListener;

    public ExpandableListViewAdapter(Context context, List<ExpoTypeTree> data) {

        mContext = context;
        // Only the first tree root is used; the list must be non-empty or get(0) throws.
        dataList = data.get(0).getChildren();

    }
    public void setOnChildItemClickListener(ExpandableListViewAdapter.OnChildItemClickListener listener){
        this.onChildIItemClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = dataList.get(groupPosition).getChildren().size();
        // Rounds up: 7 children give 7 / 3 = 2 full rows plus 1 for the remainder, so 3 rows,
        // while 6 children give exactly 2.
        if (size % 3 == 0) {
            return size / 3;
        } else {
            return size / 3 + 1;
        }
    }

    @Override
    public SecondType getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public SecondType getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout root's layout params are not applied; a
            // recycled view only has its title reset.
            convertView = View.inflate(mContext, R.layout.expandablelist_group, null);
        }

        TextView tv = convertView.findViewById(R.id.tv_group);
        tv.setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.expandablelist_child, null);
        }

        // The child layout's root must be a GridView, or this cast fails.
        GridView gridView = (GridView) convertView;
        List<SecondType> currentPositionChildren = getCurrentPositionChildren(groupPosition, childPosition);
        // A fresh grid adapter and listener are set on every call, so a recycled grid always shows
        // the current row's items.
        ExpoTypeGridViewAdapter gridViewAdapter = new ExpoTypeGridViewAdapter(mContext, currentPositionChildren);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(onChildIItemClickListener != null){
                    // The position is relative to this row's grid, so the item is looked up
                    // through that row's adapter rather than the group.
                    onChildIItemClickListener.onChildItemClick(gridViewAdapter.getItem(position));
                }
            }
        });

        return convertView;
    }

    // Each child row shows up to three items of the group
    private List<SecondType> getCurrentPositionChildren(int groupPosition, int childPosition) {
        List<SecondType> secondTypes = getGroup(groupPosition).getChildren();
        List<SecondType> list = new ArrayList<>();
        // Keeps indices childPosition*3 through childPosition*3+2; with 7 children, row 2 keeps
        // only index 6.
        for (int i = 0; i < secondTypes.size(); i++) {
            SecondType secondType = secondTypes.get(i);
            if (childPosition * 3 > i || i >= childPosition * 3 + 3) {
                continue;
            }
            list.add(secondType);
        }
        return list;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows themselves are not selectable; taps are handled by each grid's item listener.
        return false;
    }

    public interface OnChildItemClickListener{
        void onChildItemClick(SecondType secondType);
    }
}
