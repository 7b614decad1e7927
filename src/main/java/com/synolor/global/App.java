/*
 * Application setup: the library base runs first. Next comes a lifecycle hook that keeps
 * listActivity holding every activity created and not yet destroyed, in creation order. Last come
 * the route groups, ARouter and the chat conversation template. The static instance is set only in
 * onCreate, so get returns null and isPad gets a null context before then.
 */
package com.synolor.global;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.brarelio.eyes3dlibrary.Display3dApplication;
import com.synolor.global.demo.rongim.MyPrivateConversationProvider;
import com.synolor.global.util.UIUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application. It joins the 3D library's Display3dApplication, registers the route
 * tables with ARouter, and keeps the list of live activities that finish() fallbacks and the
 * consent dialog's "disagree" read.
 */
public class App extends Display3dApplication {
    private static App instance;
    private static final List<Activity> listActivity = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Registered before routing and chat setup, so any activity created from then on is
        // recorded.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                listActivity.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                listActivity.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
        // No dex to scan for route tables here: the groups are added before init.
        try {
            LogisticsCenter.addRouteGroupDynamic("arouter", new ARouter$$Group$$arouter());
            LogisticsCenter.addRouteGroupDynamic("app", new ARouter$$Group$$app());
        } catch (Exception e) {
            // Rethrown unchecked so the failure escapes onCreate and start-up stops, instead of
            // ARouter starting without these groups.
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        RongIM.getInstance().registerConversationTemplate(new MyPrivateConversationProvider());
    }

    public static App get() {
        return instance;
    }

    public static boolean isPad() {
        return UIUtils.isPad(instance);
    }

    /**
     * Looks up this pid among the running processes. It returns null when the system gives no list
     * or none of the entries match.
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return null;
    }

    public static List<Activity> getListActivity() {
        // This is the live list, not a copy, so a caller that changes it changes the record the
        // lifecycle hook keeps.
        return listActivity;
    }

    public static void exitAllActivity() {
        // Loops over a copy, so a removal from listActivity during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(listActivity)) {
            activity.finish();
        }
    }
}
