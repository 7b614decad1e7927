package com.synolor.global.ui.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.synolor.global.App;
import com.synolor.global.AppTestBase;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.stub.StubServer;

import org.junit.Before;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;

/** Helpers of the expo hall, exhibitor and product tests. */
public abstract class HallTestBase extends AppTestBase {

    /**
     * ButterKnife's click debouncer takes taps again only once the main looper runs its re-enable
     * task, which a test that ended after a tap never ran, so taps are let through again first.
     * ARouter and LoginManager keep the Application of the first test in the JVM; each test has a
     * new one, so they are pointed at it (else routes start on, and logins land in, the old one).
     */
    @Before
    public void useThisTestsApp() throws Exception {
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        ARouter.getInstance();
        Field router = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        router.setAccessible(true);
        router.set(null, App.get());
        Field login = LoginManager.class.getDeclaredField("mContext");
        login.setAccessible(true);
        login.set(LoginManager.getInstance(), App.get());
    }

    /** Taps the view and runs what the tap posted to the main looper. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs seeded user u1 in as LoginManager keeps a real login. */
    static void logIn() {
        LoginManager.getInstance().saveLoginUser(new Gson().fromJson(StubServer.state().user("13800138000"), LoginBean.class));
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
