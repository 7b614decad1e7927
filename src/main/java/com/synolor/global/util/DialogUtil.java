/*
 * Shows three forms of one custom dialog, each built from layout_dialog_common: a two-button form,
 * a one-button form that reports the press, and a one-button form that only closes. Each method
 * creates and shows an AlertDialog, replaces its window content with the layout and looks up views
 * by id. It then picks which button row is visible, fills the text with defaults for empty
 * arguments and wires click listeners. The two interfaces at the end carry button presses back to
 * the caller.
 */
package com.synolor.global.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synolor.global.R;

public class DialogUtil {

    public static void showDialogCommon(Context context, boolean isOutside, String title, String msg, String ok, String cancel, DialogCallbackCommon dialogCallback) {

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // isOutside decides whether touching outside the dialog closes it. Closing that way calls
        // neither callback.
        dialog.setCanceledOnTouchOutside(isOutside);
        // The dialog is shown before its window content is replaced, so the layout set below is
        // what stays on screen, and the ids looked up after it exist only from that point.
        dialog.show();
        Window window = dialog.getWindow();
        // Clears FLAG_FULLSCREEN on the dialog window so it does not ask to hide the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setContentView(R.layout.layout_dialog_common);
        TextView tvTitle       = window.findViewById(R.id.confirm_dialog_title);
        TextView tvMsg         = window.findViewById(R.id.confirm_dialog_msg);
        RelativeLayout rlDouble = window.findViewById(R.id.rl_double);
        Button btnOk           = window.findViewById(R.id.confirm_dialog_ok);
        Button btnCancel       = window.findViewById(R.id.confirm_dialog_cancel);
        Button btnOKSingle     = window.findViewById(R.id.confirm_dialog_ok_single);

        // The layout holds both the two-button row and the single button. This form shows the row
        // and hides the single button; the other two forms do the reverse.
        rlDouble.setVisibility(View.VISIBLE);
        btnOKSingle.setVisibility(View.GONE);

        // A null or empty title falls back to a default heading and an empty message becomes
        // blank. Button labels likewise fall back to default confirm and cancel wording.
        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        tvMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        btnOk.setText(TextUtils.isEmpty(ok) ? "确定" : ok);
        btnCancel.setText(TextUtils.isEmpty(cancel) ? "取消" : cancel);

        // The callback runs before cancel(), while the dialog is still up. dialogCallback is not
        // checked, so it must be non-null by the time a button is pressed.
        btnOk.setOnClickListener(v -> {
            dialogCallback.confirmCallback();
            dialog.cancel();
        });

        btnCancel.setOnClickListener(v -> {
            dialogCallback.cancelCallback();
            dialog.cancel();
        });

    }


    public static void showDialogSingle(Context context, boolean isOutside, String title, String msg, String ok, DialogCallbackSingle dialogCallback) {

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(isOutside);
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setContentView(R.layout.layout_dialog_common);
        TextView tvTitle       = window.findViewById(R.id.confirm_dialog_title);
        TextView tvMsg         = window.findViewById(R.id.confirm_dialog_msg);
        RelativeLayout rlDouble = window.findViewById(R.id.rl_double);
        Button btnOKSingle     = window.findViewById(R.id.confirm_dialog_ok_single);

        rlDouble.setVisibility(View.GONE);
        btnOKSingle.setVisibility(View.VISIBLE);

        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        tvMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        btnOKSingle.setText(TextUtils.isEmpty(ok) ? "确定" : ok);

        // Reports the press first, then closes the dialog.
        btnOKSingle.setOnClickListener(v -> {
            dialogCallback.confirmCallback();
            dialog.cancel();
        });
    }

    public static void showDialogTip(Context context, boolean isOutside, String title, String msg, String ok) {

        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(isOutside);
        dialog.show();
        Window window = dialog.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setContentView(R.layout.layout_dialog_common);
        TextView tvTitle       = window.findViewById(R.id.confirm_dialog_title);
        TextView tvMsg         = window.findViewById(R.id.confirm_dialog_msg);
        RelativeLayout rlDouble = window.findViewById(R.id.rl_double);
        Button btnOKSingle     = window.findViewById(R.id.confirm_dialog_ok_single);

        rlDouble.setVisibility(View.GONE);
        btnOKSingle.setVisibility(View.VISIBLE);

        tvTitle.setText(TextUtils.isEmpty(title) ? "提示" : title);
        tvMsg.setText(TextUtils.isEmpty(msg) ? "" : msg);
        btnOKSingle.setText(TextUtils.isEmpty(ok) ? "确定" : ok);

        // Only closes the dialog; no caller is notified.
        btnOKSingle.setOnClickListener(v -> {
            dialog.cancel();
        });
    }

    /**
     * Implemented by callers of showDialogCommon. Exactly one of its two methods fires for each
     * button press.
     */
    public interface DialogCallbackCommon {
        public void confirmCallback();
        public void cancelCallback();
    }

    /**
     * Implemented by callers of showDialogSingle; it fires only when the single button is pressed.
     */
    public interface DialogCallbackSingle {
        public void confirmCallback();
    }

}
