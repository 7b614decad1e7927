/*
 * Mail flavour of the shared forgot-password dialog. The base class receives this layout, the mail
 * pattern and its error message. This class adds only the mail field and a link that reports a
 * switch-to-phone request to the listener.
 */
package com.synolor.global.ui.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.synolor.global.R;

/**
 * Forgot password by mail, the twin of DialogForgetPwd: a mailed code, then the new password twice.
 */
public class DialogForgetPwd2 extends ForgetPwdDialog<DialogForgetPwd2.OnClickListener> {
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.tv_switch_phone)
    TextView tvSwitchPhone;

    public DialogForgetPwd2(Context context) {
        super(context, R.layout.dialog_forget_pwd2,
                "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", R.string.enter_valid_email);
    }

    @Override
    void initListener() {
        // Calling super first keeps the handlers the base sets up; this override only adds the
        // switch link.
        super.initListener();
        tvSwitchPhone.setOnClickListener(v -> {
            // With no listener set the tap is ignored, and a listener set later is picked up
            // because the field is read at tap time.
            if (onClickListener != null) {
                onClickListener.switchPhone();
            }
        });
    }

    @Override
    EditText accountField() {
        return etMail;
    }

    public String getMail() {
        return account();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener extends ForgetPwdDialog.Listener {
        void switchPhone();
    }
}
