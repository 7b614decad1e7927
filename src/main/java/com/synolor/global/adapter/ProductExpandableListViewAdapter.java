/*
 * Shows product categories as an expandable list: the groups are the children of the first
 * top-level type, and each group's own children are laid out three per child row. Each child row
 * is a GridView given a new ProductTypeGridViewAdapter over that row's slice, taken by
 * getCurrentPositionChildren. Taps on grid items reach OnChildItemClickListener with the tapped
 * item, since the child rows themselves are not selectable.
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
import com.synolor.global.bean.ProductSecondType;
import com.synolor.global.bean.ProductType;

import java.util.ArrayList;
import java.util.List;

/**
 * 展开列表视图适配器
 */
public class ProductExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ProductSecondType> dataList;
    private OnChildItemClickListener onChildIItemClickListener;


    public ProductExpandableListViewAdapter(Context context, List<ProductType> datas) {
        this.mContext = context;
        // Only the first element of datas is used; an empty list throws IndexOutOfBoundsException,
        // and a null children list makes getGroupCount throw later.
        dataList = datas.get(0).getChildren();
    }

    public void setOnChildItemClickListener(OnChildItemClickListener onChildIItemClickListener) {
        this.onChildIItemClickListener = onChildIItemClickListener;
    }


    /**
     * 获取组的个数
     */
    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    /**
     * 获取指定组的子元素的个数
     * 特定组中包含的子项目数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int size = dataList.get(groupPosition).getChildren().size();
        // Rounds up so a partial last row still appears: 7 items give 7/3+1 = 3 rows, 6 give 2, 0
        // give 0.
        if (size % 3 == 0) {
            return size / 3;
        } else {
            return size / 3 + 1;
        }
    }

    /**
     * 获取指定的组
     * 给定组的数据
     */
    @Override
    public ProductSecondType getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    /**
     * 获取指定组中的指定子元素的数据
     * 组内子项的数据
     */
    @Override
    public ProductSecondType getChild(int groupPosition, int childPosition) {
        return dataList.get(groupPosition).getChildren().get(childPosition);
    }

    /**
     * 获取组的指定ID
     * 为该组提供一个独特的ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Group and child IDs are plain positions, and hasStableIds returns false, so they carry
        // no identity across data changes.
        return groupPosition;
    }

    /**
     * 获取组中一个子元素的ID
     * 该组内的子元素提供独特的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 判断ID是稳定的还是不依赖于基础数据。
     * 该组ID引用相同的对象将总是返回相同的ID。
     * true:表示使用稳定的ID;否则为假
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 填充和绑定组级别的视图
     * 为给定组返回View
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent and reused through convertView when the list recycles the
            // row.
            convertView = View.inflate(mContext, R.layout.expandablelist_group, null);
        }

        TextView textId = convertView.findViewById(R.id.tv_group);
        textId.setText(getGroup(groupPosition).getTitle());
        return convertView;
    }

    /**
     * 填充和绑定子级视图
     * 为给定组的给定子节点返回View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.expandablelist_child, null);
        }
        // The cast needs expandablelist_child's root to be a GridView; any other root throws
        // ClassCastException.
        GridView gridView = (GridView) convertView;
        final List<ProductSecondType> gridDatas = getCurrentPositionChildren(groupPosition, childPosition);
        // A new grid adapter and click listener are set on every call, replacing what a recycled
        // view held.
        final ProductTypeGridViewAdapter gridViewAdapter = new ProductTypeGridViewAdapter(mContext, gridDatas);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (onChildIItemClickListener != null) {
                    // Passes on the grid adapter's item at the tapped grid position; nothing
                    // happens when no listener is set.
                    onChildIItemClickListener.onChildItemClick(gridViewAdapter.getItem(position));
                }
            }
        });
        return convertView;
    }

    /**
     *  返回当前page应该显示的items
     */
    private List<ProductSecondType> getCurrentPositionChildren(int groupPosition, int childPosition) {
        List<ProductSecondType> groupData = getGroup(groupPosition).getChildren();
        List<ProductSecondType> displayData = new ArrayList<>();
        for (int i = 0; i < groupData.size(); i++) {
            ProductSecondType item = groupData.get(i);
            // Keeps indices childPosition*3 through childPosition*3+2. Example: with 7 items, row
            // 0 keeps 0, 1 and 2, while row 2 keeps only index 6.
            if (i >= childPosition * 3 && i < (childPosition + 1) * 3) {
                displayData.add(item);
            }
        }
        return displayData;
    }


    /**
     * 指定组中的子元素是否可选中
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable themselves; taps reach callers only through the grid item
        // listener set in getChildView.
        return false;
    }


    public interface OnChildItemClickListener {
        void onChildItemClick(ProductSecondType type);
    }
}
