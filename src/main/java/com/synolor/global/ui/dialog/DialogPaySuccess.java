/*
 * Shows a pay-success notice with one confirm button that reports to the listener; onCreate sets
 * the layout, binds the button and then attaches its handler.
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

public class DialogPaySuccess extends Dialog {

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    Context context;

    /**
     * Null until setOnClickListener is called; a tap before that does nothing.
     */
    private OnClickListener onClickListener;

    public DialogPaySuccess(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        ButterKnife.bind(this);
        // Taps outside do not close the dialog; the back key still can.
        setCanceledOnTouchOutside(false);

        // This must run after bind, which fills btnConfirm.
        initListener();
    }

    private void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // The dialog does not dismiss itself, so the listener has to close it if
                    // confirm should end it.
                    onClickListener.onConfirm();
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onConfirm();
    }

}
