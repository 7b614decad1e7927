package com.synolor.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synolor.global.bean.LoginBean;
import com.synolor.global.manager.LoginManager;
import com.synolor.global.manager.RongImManager;
import com.synolor.global.stub.StubServer;
import com.synolor.global.ui.activity.exhibition.ExhibitionIndexActivity;
import com.synolor.global.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: one stub server per JVM on a loopback port (the app's HttpConfig setting
 * points at it), its data seeded anew before each test, and helpers that drive the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static StubServer server;
    private static int port;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = new StubServer();
            port = server.start(0);
        } else {
            server.reset();
        }
        System.setProperty("synolor.server", "http://127.0.0.1:" + port + "/");
        // Statics outlive a test: ARouter (routes started without a context), LoginManager (the
        // login kept in preferences) and RongImManager hold the first test's App; give them this test's.
        Object[][] holders = {{Class.forName("com.alibaba.android.arouter.launcher._ARouter"), null, "mContext"},
                {LoginManager.class, LoginManager.getInstance(), "mContext"}, {RongImManager.class, RongImManager.getInstance(), "mAppContext"}};
        for (Object[] holder : holders) {
            Field field = ((Class<?>) holder[0]).getDeclaredField((String) holder[2]);
            field.setAccessible(true);
            field.set(holder[1], RuntimeEnvironment.getApplication());
        }
        // ButterKnife's click debouncer takes taps again only once the main looper runs its re-enable
        // task, which a test that ended after a tap never ran: let taps through again.
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        // EventBus keeps earlier tests' screens registered, and a post (a paid sign-up refreshes the
        // expo lists) would reach them under this test's App: start it afresh.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Keeps seeded user u1 logged in, as a real login leaves it (LoginManager.saveLoginUser with the reply read by Gson). */
    protected static void logIn() {
        LoginManager.getInstance().saveLoginUser(new Gson().fromJson(StubServer.state().user("13800138000"), LoginBean.class));
    }

    /** Runs the main looper until the condition holds (network replies arrive on it), or fails. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the activity that the given activity (or the application, for ARouter's routes) started last, as the system would. */
    protected static <T extends Activity> T follow(ContextWrapper from, Class<T> expected) {
        // ARouter runs its interceptors on a pool thread and starts the screen back on the main one.
        waitFor(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The program's start: the launcher, then the home screen it opens. */
    protected static ExhibitionIndexActivity launch() {
        return follow(Robolectric.buildActivity(LauncherActivity.class).setup().get(), ExhibitionIndexActivity.class);
    }

    /** The captcha the server drew for this device, once the screen has fetched it. */
    protected static String captcha() {
        waitFor("the picture code", () -> StubServer.state().pictureCode(Util.getMacAddress()) != null);
        return StubServer.state().pictureCode(Util.getMacAddress());
    }

    /** Types the text into the screen's search box and runs the search, as the keyboard's search key does. */
    protected static void search(Activity screen, String text) {
        EditText box = screen.findViewById(R.id.et_searchall);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The value of the object's own private field. */
    protected static Object field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The visible texts of the screen, laid out at its window size. */
    protected static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
        return texts(root);
    }

    /** Every text that a visible TextView under the view shows, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
