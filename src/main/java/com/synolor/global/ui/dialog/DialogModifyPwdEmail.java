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
 * Changes the password of an e-mail account (pad): mail, mailed code, new password twice. The
 * listener does the requests and reads the values back through the getters.
 */
public class DialogModifyPwdEmail extends Dialog {
    Context context;
    @BindView(R.id.et_mail)
    EditText etMail;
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

    private OnClickListener onClickListener;

    public DialogModifyPwdEmail(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_pwd_email);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        // Prefilled with the logged-in account, as ChangePasswordActivity does.
        String userName = LoginManager.getInstance().getUserName();
        if (!TextUtils.isEmpty(userName)) {
            etMail.setText(userName);
        }
        initListener();
    }

    private void initListener() {
        // With no listener set, the buttons do nothing. Checks stop at the first failure.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener != null && isAccount()) {
                onClickListener.onGetCode(getMail());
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
        if (Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(getMail()).matches()) {
            return true;
        }
        ToastUtils.show(context.getString(R.string.enter_valid_email));
        return false;
    }

    private void showPassword(EditText editText, boolean show) {
        editText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().toString().length());
    }

    public String getMail() {
        return etMail.getText().toString().trim();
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

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onGetCode(String mail);

        void onExit();

        void onConfirm();
    }
}
