package com.synolor.global.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import butterknife.BindView;

import com.synolor.global.R;

/**
 * Changes the password of an e-mail account (pad): mail, mailed code, new password twice. The
 * listener does the requests and reads the values back through the getters.
 */
public class DialogModifyPwdEmail extends ModifyPwdDialog<DialogModifyPwdEmail.OnClickListener> {
    @BindView(R.id.et_mail)
    EditText etMail;

    public DialogModifyPwdEmail(Context context) {
        super(context, R.layout.dialog_modify_pwd_email,
                "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", R.string.enter_valid_email);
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

    public interface OnClickListener extends ModifyPwdDialog.Listener {
    }
}
