/*
 * Holds the empty-list placeholder row shared by several adapters. ButterKnife fills tvText from
 * the layout's tv_empty_text view when the holder is built.
 */
package com.synolor.global.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;

/**
 * 空布局
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_empty_text)public TextView tvText;
    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
