/*
 * Shows a single field for a new nickname. onCreate inflates the layout, binds the views and wires
 * the confirm and exit buttons to the listener. Confirm reaches the listener only when the trimmed
 * text is at most ten characters; otherwise a toast is shown.
 */
package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;
import com.synolor.global.util.ToastUtils;

/**
 * Edits the nickname (pad). The listener sends it, reading it back through getNickname.
 */
public class DialogModifyNickname extends Dialog {
    /**
     * Used to load the toast text from string resources.
     */
    Context context;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.iv_exit)
    ImageView btnExit;

    /**
     * Null until setOnClickListener is called; while it is null, both buttons do nothing.
     */
    private OnClickListener onClickListener;

    public DialogModifyNickname(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before bind, which looks up the views in this layout.
        setContentView(R.layout.dialog_modify_nickname);
        ButterKnife.bind(this);
        // Taps outside do not close the dialog; the back key is not disabled here.
        setCanceledOnTouchOutside(false);
        btnConfirm.setOnClickListener(v -> {
            // With no listener, even an over-long name gets no toast.
            if (onClickListener == null) {
                return;
            }
            // Same limit as ChangeNickNameActivity: at most 10 characters after trimming.
            if (getNickname().length() > 10) {
                // Length counts UTF-16 units, so ten letters pass but six emoji (twelve units) do
                // not; the dialog stays open either way.
                ToastUtils.show(context.getString(R.string.nickname_limit));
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

    public String getNickname() {
        // The view exists only after onCreate, so call this once the dialog has been shown; "  Ann
        // " yields "Ann".
        return etNickname.getText().toString().trim();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onExit();

        void onConfirm();
    }
}
