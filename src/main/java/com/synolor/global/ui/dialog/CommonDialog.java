/*
 * A title dialog with confirm and cancel buttons that report to a DialogCleanCache.OnClickListener
 * set by the caller: confirm calls onConfirm and cancel calls onExit. The constructor sets the
 * layout before ButterKnife.bind so the annotated fields resolve, then wires the buttons. Neither
 * button calls dismiss here, and outside touches do not cancel it.
 */
package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;

public class CommonDialog extends Dialog {
    Context context;
    @BindView(R.id.tv_title)
    TextView titleTxt;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;

    public CommonDialog(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
        // The content view must be set before bind, because binding looks up these views inside
        // it.
        this.setContentView(R.layout.layout_common_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initListener();
    }

    private void initListener() {
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, both buttons do nothing and the dialog stays open.
                if(onClickListener!=null){
                    onClickListener.onConfirm();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListener!=null){
                    onClickListener.onExit();
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence text) {
        if(titleTxt!=null){
            titleTxt.setText(text);
        }
    }

    public void setButtonText(CharSequence pos, CharSequence neg){
        if(btn_confirm!=null){
            btn_confirm.setText(pos);
        }
        if(btn_cancel!=null){
            btn_cancel.setText(neg);
        }
    }

    /**
     * Reuses DialogCleanCache's listener interface, so callers implement onConfirm and onExit.
     */
    private  DialogCleanCache.OnClickListener onClickListener;

    public void setOnClickListener(DialogCleanCache.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
