package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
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
 * The body of DialogRegister and DialogRegisterMail: a picture code unlocks the code request, then
 * account, password and code register. The twins give the layout, the account field and its check.
 */
abstract class RegisterDialog<L extends RegisterDialog.Listener> extends Dialog {
    Context context;
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.iv_exit)
    ImageView btnExit;

    L onClickListener;
    private final int layout;
    private final String accountPattern;
    private final int accountMessage;

    RegisterDialog(Context context, int layout, String accountPattern, int accountMessage) {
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
        initListener();
    }

    /**
     * The twins add their switch link.
     */
    void initListener() {
        // With no listener set, the buttons do nothing. Checks stop at the first failure.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            if (!Pattern.compile(accountPattern).matcher(account()).matches()) {
                ToastUtils.show(context.getString(accountMessage));
            } else if (TextUtils.isEmpty(getImageCode())) {
                ToastUtils.show(context.getString(R.string.enter_graphic_verification_code));
            } else {
                onClickListener.onGetCode(account(), getImageCode());
            }
        });
        btnRegister.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            if (!Pattern.compile(accountPattern).matcher(account()).matches()) {
                ToastUtils.show(context.getString(accountMessage));
            } else if (!Pattern.compile("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$").matcher(getPwd()).matches()) {
                ToastUtils.show(context.getString(R.string.enter_valid_passward));
            } else if (TextUtils.isEmpty(getCode())) {
                ToastUtils.show(context.getString(R.string.enter_verification_code));
            } else {
                onClickListener.onRegister();
            }
        });
        ivImageCode.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onGetImageCode();
            }
        });
        tvLogin.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onLogin();
            }
        });
        btnExit.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onExit();
            }
        });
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

    /**
     * The SMS or mailed code, not the picture code.
     */
    public String getCode() {
        return etCode.getText().toString().trim();
    }

    private String getImageCode() {
        return etImageCode.getText().toString().trim();
    }

    /**
     * Expects "header,payload" like DialogLogin.setCode: only the text after the first comma is
     * decoded into the picture code image.
     */
    public void setCode(String base64) {
        byte[] decode = Base64.decode(base64.split(",")[1], Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        ivImageCode.setImageBitmap(bitmap);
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
        void onRegister();

        void onExit();

        void onGetCode(String account, String picCode);

        void onLogin();

        void onGetImageCode();
    }
}
