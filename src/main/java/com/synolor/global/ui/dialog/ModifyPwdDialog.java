/*
 * Builds on AccountCodeDialog, taking the layout, account pattern and message from the subclass.
 * initListener fills in the account, then wires the code request, confirm, exit and the two
 * show-password toggles. Confirm checks the account first, then the two passwords through
 * isNewPwd, then that the code is not empty. Only after all three pass does it call onConfirm,
 * which has no arguments, so the listener reads getPwd and getCode back from the dialog.
 */
package com.synolor.global.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.ToastUtils;

/**
 * The body of DialogModifyPwd and DialogModifyPwdEmail: account, code, new password twice. The
 * twins give the layout, the account field and its check.
 */
abstract class ModifyPwdDialog<L extends ModifyPwdDialog.Listener> extends AccountCodeDialog<L> {
    @BindView(R.id.tb_show_pwd)
    ToggleButton toggleBtnShowPwd;
    @BindView(R.id.tb_show_pwd_again)
    ToggleButton toggleBtnShowPwdAgain;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    ModifyPwdDialog(Context context, int layout, String accountPattern, int accountMessage) {
        super(context, layout, accountPattern, accountMessage);
    }

    @Override
    void initListener() {
        // Prefilled with the logged-in account, as ChangePasswordActivity does.
        String userName = LoginManager.getInstance().getUserName();
        // If the user name is empty or null, the account field keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(userName)) {
            accountField().setText(userName);
        }
        // With no listener set, the buttons do nothing. Checks stop at the first failure.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener != null && isAccount()) {
                onClickListener.onGetCode(account());
            }
        });
        btnConfirm.setOnClickListener(v -> {
            // An invalid account stops here before the passwords are looked at. The password pair
            // is checked before the code.
            if (onClickListener == null || !isAccount() || !isNewPwd(getPwd(), getPwdAgain())) {
                return;
            }
            // The code is checked last; an empty one only shows a toast and keeps the dialog open.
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
        // Each toggle controls only its own field. Checked shows the text; unchecked masks it.
        toggleBtnShowPwd.setOnCheckedChangeListener((button, isChecked) -> showPassword(etPwd, isChecked));
        toggleBtnShowPwdAgain.setOnCheckedChangeListener((button, isChecked) -> showPassword(etPwdAgain, isChecked));
    }

    private void showPassword(EditText editText, boolean show) {
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them.
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation can move the cursor, so this puts it after the last
        // character, for example at position 6 for a six-character password.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * The value is trimmed, so "  abc " is returned as "abc"; spaces at either end never reach the
     * check.
     */
    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public String getPwdAgain() {
        return etPwdAgain.getText().toString().trim();
    }

    interface Listener {
        void onGetCode(String account);

        void onExit();

        void onConfirm();
    }
}
