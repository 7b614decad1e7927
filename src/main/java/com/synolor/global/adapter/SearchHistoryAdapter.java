/*
 * Turns search history entries into tags for a TagFlowLayout by inflating one TextView per entry
 * and showing its content text.
 */
package com.synolor.global.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.synolor.global.R;
import com.synolor.global.bean.SearchHistoryBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SearchHistoryAdapter extends TagAdapter<SearchHistoryBean> {
    private TagFlowLayout tagFlowLayout;
    private final LayoutInflater mLayoutInflater;

    public SearchHistoryAdapter(TagFlowLayout tfl, List<SearchHistoryBean> datas) {
        super(datas);
        this.tagFlowLayout = tfl;
        // The inflater comes from the flow layout's context, so tags use that context's theme.
        mLayoutInflater = LayoutInflater.from(tfl.getContext());
    }

    @Override
    public View getView(FlowLayout parent, int position, SearchHistoryBean bean) {
        // Inflates against the stored flow layout to get its layout params but leaves the view
        // unattached, returning it for the flow layout to place.
        TextView tv = (TextView) mLayoutInflater.inflate(R.layout.text_view_search_history,
                tagFlowLayout, false);
        tv.setText(bean.getContent());
        return tv;
    }
}
