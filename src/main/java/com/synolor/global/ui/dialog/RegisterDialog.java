package com.synolor.global.ui.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.synolor.global.R;
import com.synolor.global.util.ToastUtils;

import java.util.regex.Pattern;

/**
 * The body of DialogRegister and DialogRegisterMail: a picture code unlocks the code request, then
 * account, password and code register. The twins give the layout, the account field and its check.
 */
abstract class RegisterDialog<L extends RegisterDialog.Listener> extends AccountCodeDialog<L> {
    @BindView(R.id.et_image_code)
    EditText etImageCode;
    @BindView(R.id.iv_image_code)
    ImageView ivImageCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;

    RegisterDialog(Context context, int layout, String accountPattern, int accountMessage) {
        super(context, layout, accountPattern, accountMessage);
    }

    /**
     * The twins add their switch link.
     */
    @Override
    void initListener() {
        // With no listener set, the buttons do nothing. Checks stop at the first failure.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener == null || !isAccount()) {
                return;
            }
            if (TextUtils.isEmpty(getImageCode())) {
                ToastUtils.show(context.getString(R.string.enter_graphic_verification_code));
            } else {
                onClickListener.onGetCode(account(), getImageCode());
            }
        });
        btnRegister.setOnClickListener(v -> {
            if (onClickListener == null || !isAccount()) {
                return;
            }
            if (!Pattern.compile(PWD_PATTERN).matcher(getPwd()).matches()) {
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

    public String getPwd() {
        return etPwd.getText().toString().trim();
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

    interface Listener {
        void onRegister();

        void onExit();

        void onGetCode(String account, String picCode);

        void onLogin();

        void onGetImageCode();
    }
}
