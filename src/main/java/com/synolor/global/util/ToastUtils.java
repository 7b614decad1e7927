/*
 * Shows toasts from any thread by posting the work to the main looper. One shared Toast is reused,
 * so a new message replaces the text of the visible one rather than queueing another.
 */
package com.synolor.global.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.synolor.global.App;

public class ToastUtils {
    static Handler handler = new Handler(Looper.getMainLooper());
    static Toast toast ;
    /**
     * The application context is taken once, when the class loads.
     */
    static Context context = App.get();

    public static void show(final String text) {

        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A reused toast keeps the duration it was created with, so showLong after
                    // show still uses LENGTH_SHORT.
                    if (toast != null) {
                        toast.setText(text);
                    } else {
                        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(final String text) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (toast != null) {
                        toast.setText(text);
                    } else {
                        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                    }
                    toast.show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
