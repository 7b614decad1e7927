package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.synolor.global.App;
import com.synolor.global.AppTestBase;

import org.robolectric.Robolectric;

import java.util.List;

/** Helpers of the expo hall, exhibitor and product tests. */
public abstract class HallTestBase extends AppTestBase {

    /** Taps the view and runs what the tap posted to the main looper. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that ARouter started from the application, as the system would. */
    static <T extends Activity> T routed(Class<T> expected) {
        waitFor(expected.getSimpleName() + " to start", () -> shadowOf(App.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(App.get()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The texts of the laid-out view tree (tall, so whole lists are bound). */
    static List<String> shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        return texts(root);
    }
}
