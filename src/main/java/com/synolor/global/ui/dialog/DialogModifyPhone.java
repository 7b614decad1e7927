package com.synolor.global.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import butterknife.BindView;

import com.synolor.global.R;

/**
 * Binds a new phone number (pad): the new number and its SMS code. The listener does the requests
 * and reads the values back through the getters.
 */
public class DialogModifyPhone extends ModifyAccountDialog<DialogModifyPhone.OnClickListener> {
    @BindView(R.id.et_phone)
    EditText etPhone;

    public DialogModifyPhone(Context context) {
        super(context, R.layout.dialog_modify_phone, "^1[3456789]\\d{9}$", R.string.enter_valid_mobile);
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

    public interface OnClickListener extends ModifyAccountDialog.Listener {
    }
}
