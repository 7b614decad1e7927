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
 * The body of DialogModifyPhone and DialogModifyMail: the new account and its code. The twins give
 * the layout, the account field and its check.
 */
abstract class ModifyAccountDialog<L extends ModifyAccountDialog.Listener> extends Dialog {
    Context context;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_exit)
    ImageView btnExit;

    L onClickListener;
    private final int layout;
    private final String accountPattern;
    private final int accountMessage;

    ModifyAccountDialog(Context context, int layout, String accountPattern, int accountMessage) {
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

    private void initListener() {
        // With no listener set, the buttons do nothing. Checks stop at the first failure.
        tvGetCode.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            if (isAccount()) {
                onClickListener.onGetCode(account());
            }
        });
        btnConfirm.setOnClickListener(v -> {
            if (onClickListener == null) {
                return;
            }
            if (!isAccount()) {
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

    private boolean isAccount() {
        if (Pattern.compile(accountPattern).matcher(account()).matches()) {
            return true;
        }
        ToastUtils.show(context.getString(accountMessage));
        return false;
    }

    /**
     * The phone or mail field.
     */
    abstract EditText accountField();

    String account() {
        return accountField().getText().toString().trim();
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
