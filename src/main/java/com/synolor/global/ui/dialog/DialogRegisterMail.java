/*
 * Mail flavour of the shared registration dialog. The base class receives this layout, the mail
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
 * Mail registration, the twin of DialogRegister: a picture code unlocks the mailed code request,
 * then mail, password and mailed code register.
 */
public class DialogRegisterMail extends RegisterDialog<DialogRegisterMail.OnClickListener> {
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.tv_switch_phone)
    TextView tvSwitchPhone;

    public DialogRegisterMail(Context context) {
        super(context, R.layout.dialog_register_mail,
                "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", R.string.enter_valid_email);
    }

    @Override
    void initListener() {
        // super runs first so the shared handlers stay in place; this override only adds the
        // switch link.
        super.initListener();
        tvSwitchPhone.setOnClickListener(v -> {
            // The listener is read at tap time, so with none set the tap is ignored.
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

    public interface OnClickListener extends RegisterDialog.Listener {
        void switchPhone();
    }
}
