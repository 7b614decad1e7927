package com.synolor.global.ui.dialog;

import android.content.Context;
import android.widget.EditText;

import butterknife.BindView;

import com.synolor.global.R;

/**
 * Changes the password of a phone account (pad): phone, SMS code, new password twice. The
 * listener does the requests and reads the values back through the getters.
 */
public class DialogModifyPwd extends ModifyPwdDialog<DialogModifyPwd.OnClickListener> {
    @BindView(R.id.et_phone)
    EditText etPhone;

    public DialogModifyPwd(Context context) {
        super(context, R.layout.dialog_modify_pwd, "^1[3456789]\\d{9}$", R.string.enter_valid_mobile);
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

    public interface OnClickListener extends ModifyPwdDialog.Listener {
    }
}
