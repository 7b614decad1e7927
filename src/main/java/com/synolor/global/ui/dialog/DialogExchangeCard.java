/*
 * A two-button dialog that passes its confirm and cancel clicks to a listener set by the caller.
 * Without a listener, the buttons do nothing.
 */
package com.synolor.global.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;

/**
 * Asks whether to exchange business cards with the exhibitor. The caller closes it.
 */
public class DialogExchangeCard extends Dialog {

    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    Activity context;

    private OnClickListener onClickListener;

    public DialogExchangeCard(Activity context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the buttons up in the
        // dialog's window.
        setContentView(R.layout.dialog_exchange_card);
        ButterKnife.bind(this);

        // Listeners are added after binding, once btnConfirm and btnCancel are no longer null.
        initListener();
    }

    private void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it may be set before or after
                // show().
                if (onClickListener != null) {
                    onClickListener.onConfirm();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onExit();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirm();

        void onExit();
    }

}
