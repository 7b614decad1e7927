package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Binds a new phone number (pad): the new number and its SMS code. The listener does the requests
 * and reads the values back through the getters.
 */
public class DialogModifyPhone extends Dialog {
    Context context;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_exit)
    ImageView btnExit;

    private OnClickListener onClickListener;

    public DialogModifyPhone(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_modify_phone);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        initListener();
    }

    private void initListener() {
        // With no listener set, the buttons do nothing. Checks stop at the first failure.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            if (isPhone()) {
                onClickListener.onGetCode(getPhone());
            }
        });
        btnConfirm.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            if (!isPhone()) {
                return;
            }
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
    }

    private boolean isPhone() {
        if (Pattern.compile("^1[3456789]\\d{9}$").matcher(getPhone()).matches()) {
            return true;
        }
        ToastUtils.show(context.getString(R.string.enter_valid_mobile));
        return false;
    }

    public String getPhone() {
        return etPhone.getText().toString().trim();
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
        void onGetCode(String phone);

        void onExit();

        void onConfirm();
    }
}
