package com.synolor.global.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import butterknife.BindView;

import com.synolor.global.R;

/**
 * Binds a new e-mail address (pad): the new address and its mailed code. The listener does the
 * requests and reads the values back through the getters.
 */
public class DialogModifyMail extends ModifyAccountDialog<DialogModifyMail.OnClickListener> {
    @BindView(R.id.et_mail)
    EditText etMail;

    public DialogModifyMail(Context context) {
        super(context, R.layout.dialog_modify_mail,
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

    public interface OnClickListener extends ModifyAccountDialog.Listener {
    }
}
