package com.synolor.global.ui.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.synolor.global.R;

/**
 * Forgot password by phone: an SMS code, then the new password twice. The listener (DialogLogin)
 * does the requests and reads the values back through the getters.
 */
public class DialogForgetPwd extends ForgetPwdDialog<DialogForgetPwd.OnClickListener> {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_switch_mail)
    TextView tvSwitchMail;

    public DialogForgetPwd(Context context) {
        super(context, R.layout.dialog_forget_pwd, "^1[3456789]\\d{9}$", R.string.enter_valid_mobile);
    }

    @Override
    void initListener() {
        super.initListener();
        tvSwitchMail.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.switchMail();
            }
        });
    }

    @Override
    EditText accountField() {
        return etPhone;
    }

    public String getPhone() {
        return account();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener extends ForgetPwdDialog.Listener {
        void switchMail();
    }
}
