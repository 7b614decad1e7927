package com.synolor.global.util.http;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

import io.reactivex.ObservableTransformer;

/**
 * Shows a progress dialog from subscription until the request ends or is disposed. Compose it
 * after observeOn(mainThread), so the dialog is shown and closed on the main thread.
 */
public class ProgressTransformer {

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> create(Activity activity) {
        return upstream -> {
            ProgressDialog dialog = new ProgressDialog(activity);
            return upstream.doOnSubscribe(d -> {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            }).doFinally(() -> {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            });
        };
    }

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> create(Fragment fragment) {
        return create(fragment.requireActivity());
    }
}
