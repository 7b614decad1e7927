package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;
import com.synolor.global.util.ToastUtils;

import java.util.regex.Pattern;

/**
 * The part all the phone/mail twins share: an account field, a code with its send button and
 * timer, the exit button. The bases give the rest of the form.
 */
abstract class AccountCodeDialog<L> extends Dialog {
    static final String PWD_PATTERN = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])[A-Za-z0-9._~!@#$^&*]{8,20}$";

    Context context;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.iv_exit)
    ImageView btnExit;

    L onClickListener;
    private final int layout;
    private final String accountPattern;
    private final int accountMessage;

    AccountCodeDialog(Context context, int layout, String accountPattern, int accountMessage) {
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

    abstract void initListener();

    /**
     * The phone or mail field.
     */
    abstract EditText accountField();

    String account() {
        return accountField().getText().toString().trim();
    }

    /**
     * Toasts the account message when the account doesn't match.
     */
    boolean isAccount() {
        if (Pattern.compile(accountPattern).matcher(account()).matches()) {
            return true;
        }
        ToastUtils.show(context.getString(accountMessage));
        return false;
    }

    /**
     * The new password and its repeat; toasts the first failure.
     */
    boolean isNewPwd(String pwd, String again) {
        if (!Pattern.compile(PWD_PATTERN).matcher(pwd).matches()) {
            ToastUtils.show(context.getString(R.string.enter_valid_passward));
            return false;
        }
        if (!again.equals(pwd)) {
            ToastUtils.show(context.getString(R.string.enter_same_passward));
            return false;
        }
        return true;
    }

    /**
     * The SMS or mailed code, not RegisterDialog's picture code.
     */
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
}
