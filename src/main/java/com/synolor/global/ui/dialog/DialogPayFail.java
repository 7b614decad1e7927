/*
 * Shows a dialog with a repay button and a cancel button, and forwards each press to a listener
 * the caller supplies. onCreate inflates the layout, binds the two button fields and then attaches
 * the click handlers. The listener is read at click time, so it may be set before or after show(),
 * and a press with no listener does nothing. The dialog never dismisses itself; the listener
 * decides that. Touching outside it does not close it.
 */
package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;

public class DialogPayFail extends Dialog {

    @BindView(R.id.btn_repay)
    Button btnRepay;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    Context context;

    private OnClickListener onClickListener;

    public DialogPayFail(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_fail_dark);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        // This must come after ButterKnife.bind, because that call fills btnRepay and btnCancel,
        // which the handlers are attached to.
        initListener();
    }

    private void initListener() {
        btnRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirm();

        void onExit();
    }

}
