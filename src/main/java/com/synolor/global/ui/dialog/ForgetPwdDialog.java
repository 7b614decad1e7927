package com.synolor.global.ui.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.synolor.global.R;

/**
 * The body of DialogForgetPwd and DialogForgetPwd2: a code, then the new password twice. The twins
 * give the layout, the account field and its check.
 */
abstract class ForgetPwdDialog<L extends ForgetPwdDialog.Listener> extends AccountCodeDialog<L> {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    ForgetPwdDialog(Context context, int layout, String accountPattern, int accountMessage) {
        super(context, layout, accountPattern, accountMessage);
    }

    /**
     * The twins add their switch link.
     */
    @Override
    void initListener() {
        // With no listener set, the buttons do nothing. Checks stop at the first failure, as on
        // ChangePasswordActivity; the code is sent as entered.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener != null && isAccount()) {
                onClickListener.onGetCode(account());
            }
        });
        btnConfirm.setOnClickListener(v -> {
            if (onClickListener != null && isAccount() && isNewPwd(getPwd(), getPwdAgain())) {
                onClickListener.onConfirm();
            }
        });
        btnExit.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onExit();
            }
        });
    }

    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public String getPwdAgain() {
        return etPwdAgain.getText().toString().trim();
    }

    interface Listener {
        void onConfirm();

        void onExit();

        void onGetCode(String account);
    }
}
