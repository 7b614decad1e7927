/*
 * onCreate sets the layout, binds the five views, turns off closing by an outside tap, and wires
 * the two buttons. Confirm and cancel only forward to the listener and neither one dismisses, so
 * the caller decides when the dialog closes. initValue writes straight into the bound views and
 * formats the cost and user lines.
 */
package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;

/**
 * Sign-up confirmation: shows the expo, its price and the user. initValue must follow show(),
 * since the views are bound in onCreate.
 */
public class DialogSubmitExpo extends Dialog {

    @BindView(R.id.tv_expo_name)
    TextView tvExpoName;
    @BindView(R.id.tv_cost)
    TextView tvCost;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    Context context;

    private OnClickListener onClickListener;

    public DialogSubmitExpo(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_submit_expo);
        ButterKnife.bind(this);
        // Only outside taps are blocked; the back key can still cancel, since setCancelable is
        // left unchanged.
        setCanceledOnTouchOutside(false);

        initListener();
    }

    /**
     * A cost of "0" or "0.00" is shown as free, as EnterNameManager treats it.
     */
    public void initValue(String cost, String exhibitionName, String nickName, String userName) {
        tvExpoName.setText(exhibitionName);
        // This is an exact string match. "0.0" or " 0" is not treated as free and is shown through
        // expo_cost. For example, "12.50" gives expo_cost formatted with "12.50".
        if ("0".equals(cost) || "0.00".equals(cost)) {
            tvCost.setText(context.getString(R.string.expo_free));
        } else {
            tvCost.setText(context.getString(R.string.expo_cost, cost));
        }
        // An empty or null nickName shows the user name alone. nickName "nick" with userName
        // "user1" gives "nick (user1)".
        if (TextUtils.isEmpty(nickName)) {
            tvUser.setText(userName);
        } else {
            tvUser.setText(nickName + " (" + userName + ")");
        }
    }

    private void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, both buttons do nothing and the dialog stays open.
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
        void onExit();

        void onConfirm();
    }

}
