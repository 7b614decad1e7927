package com.synolor.global.ui.activity.exhibition;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.synolor.global.AppTestBase;

import java.util.List;

/** Helpers of the expo hall, exhibitor and product tests. */
public abstract class HallTestBase extends AppTestBase {

    /** Taps the view and runs what the tap posted to the main looper. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the laid-out view tree (tall, so whole lists are bound). */
    static List<String> shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return texts(root);
    }
}
