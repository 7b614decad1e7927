package com.synolor.global.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synolor.global.R;

/**
 * Asks the user to turn notifications on; the open button goes to the system's notification
 * settings for this app, the other only closes the dialog.
 */
public class DialogOpenNotification extends Dialog {
    Context context;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    public DialogOpenNotification(Context context) {
        super(context, R.style.dialog_theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_notification);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        btnConfirm.setOnClickListener(v -> {
            dismiss();
            openNotificationSettings();
        });
        btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Android 8 and later have a page for the app's notifications; before that, the app's details
     * page holds the switch.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        context.startActivity(intent);
    }
}
