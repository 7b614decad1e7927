package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.util.ToastUtils;

import java.util.regex.Pattern;

/**
 * The body of DialogModifyPwd and DialogModifyPwdEmail: account, code, new password twice. The
 * twins give the layout, the account field and its check.
 */
abstract class ModifyPwdDialog<L extends ModifyPwdDialog.Listener> extends Dialog {
    Context context;
    @BindView(R.id.tb_show_pwd)
    ToggleButton toggleBtnShowPwd;
    @BindView(R.id.tb_show_pwd_again)
    ToggleButton toggleBtnShowPwdAgain;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_exit)
    ImageView btnExit;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    L onClickListener;
    private final int layout;
    private final String accountPattern;
    private final int accountMessage;

    ModifyPwdDialog(Context context, int layout, String accountPattern, int accountMessage) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.layout = layout;
        this.accountPattern = accountPattern;
        this.accountMessage = accountMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Prefilled with the logged-in account, as ChangePasswordActivity does.
        String userName = LoginManager.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            accountField().setText(userName);
        }
        initListener();
    }

    private void initListener() {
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
            if (!Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$").matcher(getPwd()).matches()) {
                ToastUtils.show(context.getString(R.string.enter_valid_passward));
            } else if (!getPwdAgain().equals(getPwd())) {
                ToastUtils.show(context.getString(R.string.enter_same_passward));
            } else if (TextUtils.isEmpty(getCode())) {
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
        toggleBtnShowPwd.setOnCheckedChangeListener((button, isChecked) -> showPassword(etPwd, isChecked));
        toggleBtnShowPwdAgain.setOnCheckedChangeListener((button, isChecked) -> showPassword(etPwdAgain, isChecked));
    }

    private boolean isAccount() {
        if (Pattern.compile(accountPattern).matcher(account()).matches()) {
            return true;
        }
        ToastUtils.show(context.getString(accountMessage));
        return false;
    }

    private void showPassword(EditText editText, boolean show) {
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * The phone or mail field.
     */
    abstract EditText accountField();

    String account() {
        return accountField().getText().toString().trim();
    }

    public String getPwd() {
        return etPwd.getText().toString().trim();
    }

    public String getPwdAgain() {
        return etPwdAgain.getText().toString().trim();
    }

    public String getCode() {
        return etCode.getText().toString().trim();
    }

    /**
     * Shows the whole seconds left on the code button and keeps it disabled; 0 restores it.
     */
    public void updateTimer(long millisUntilFinished) {
        if (millisUntilFinished > 0) {
            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            tvGetCode.setEnabled(false);
        } else {
            tvGetCode.setText(context.getString(R.string.send));
            tvGetCode.setEnabled(true);
        }
    }

    interface Listener {
        void onGetCode(String account);

        void onExit();

        void onConfirm();
    }
}
