package com.synolor.global.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.util.ToastUtils;

/**
 * The body of DialogModifyPhone and DialogModifyMail: the new account and its code. The twins give
 * the layout, the account field and its check.
 */
abstract class ModifyAccountDialog<L extends ModifyAccountDialog.Listener> extends AccountCodeDialog<L> {
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    ModifyAccountDialog(Context context, int layout, String accountPattern, int accountMessage) {
        super(context, layout, accountPattern, accountMessage);
    }

    @Override
    void initListener() {
        // With no listener set, the buttons do nothing. Checks stop at the first failure.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener != null && isAccount()) {
                onClickListener.onGetCode(account());
            }
        });
        btnConfirm.setOnClickListener(v -> {
            if (onClickListener == null || !isAccount()) {
                return;
            }
            if (TextUtils.isEmpty(getCode())) {
                ToastUtils.show(context.getString(R.string.enter_verification_code));
            } else {
                onClickListener.onConfirm();
            }
        });
        btnExit.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onExit();
            }
        });
    }

    interface Listener {
        void onGetCode(String account);

        void onExit();

        void onConfirm();
    }
}
