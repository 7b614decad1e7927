package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;
import com.synolor.global.util.ToastUtils;

import java.util.regex.Pattern;

/**
 * Forgot password by mail, the twin of DialogForgetPwd: a mailed code, then the new password twice.
 */
public class DialogForgetPwd2 extends Dialog {
    Context context;
    @BindView(R.id.et_mail)
    EditText etMail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_pwd_again)
    EditText etPwdAgain;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_switch_phone)
    TextView tvSwitchPhone;
    @BindView(R.id.iv_exit)
    ImageView btnExit;

    private OnClickListener onClickListener;

    public DialogForgetPwd2(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forget_pwd2);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initListener();
    }

    private void initListener() {
        // With no listener set, the buttons do nothing. Checks stop at the first failure, as on
        // ChangePasswordActivity; the code is sent as entered.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            if (Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(getMail()).matches()) {
                onClickListener.onGetCode(getMail());
            } else {
                ToastUtils.show(context.getString(R.string.enter_valid_email));
            }
        });
        btnConfirm.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            if (!Pattern.compile("^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$").matcher(getMail()).matches()) {
                ToastUtils.show(context.getString(R.string.enter_valid_email));
            } else if (!Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$").matcher(getPwd()).matches()) {
                ToastUtils.show(context.getString(R.string.enter_valid_passward));
            } else if (!getPwdAgain().equals(getPwd())) {
                ToastUtils.show(context.getString(R.string.enter_same_passward));
            } else {
                onClickListener.onConfirm();
            }
        });
        tvSwitchPhone.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.switchPhone();
            }
        });
        btnExit.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onExit();
            }
        });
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
        void onConfirm();

        void onExit();

        void onGetCode(String mail);

        void switchPhone();
    }
}
