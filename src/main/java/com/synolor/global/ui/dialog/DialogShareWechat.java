/*
 * Shows a three-choice share dialog. onCreate inflates the layout, binds the views and only then
 * wires the clicks. The friend and moments choices both go through share, with true or false;
 * cancel only dismisses. The listener is read when the click happens, so it may be set before or
 * after show.
 */
package com.synolor.global.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;

/**
 * Asks where to share: a WeChat friend (true) or WeChat Moments (false), as WXEntryActivity reads
 * it. The dialog closes itself on any choice, so callers may keep and show it again.
 */
public class DialogShareWechat extends Dialog {

    @BindView(R.id.tv_share_friend)
    TextView tvShareFriend;
    @BindView(R.id.tv_share_moments)
    TextView tvShareMoments;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    Activity context;

    private OnShareListener onShareListener;

    public DialogShareWechat(Activity context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_wechat);
        // Must follow setContentView, because the views are looked up in the window. Without it
        // every field stays null and initListener throws a NullPointerException.
        ButterKnife.bind(this);

        initListener();
    }

    private void initListener() {
        tvShareFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(true);
            }
        });
        tvShareMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(false);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void share(boolean isShareFriend) {
        // Closes the dialog before the callback, so the listener runs with the dialog already
        // gone.
        dismiss();
        // With no listener, a choice only closes the dialog.
        if (onShareListener != null) {
            onShareListener.onClickShare(isShareFriend);
        }
    }

    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public interface OnShareListener {
        void onClickShare(boolean isShareFriend);
    }

}
