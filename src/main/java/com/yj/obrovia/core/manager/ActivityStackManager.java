package com.yj.obrovia.core.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The application the help-earn SDK was installed in and its open activities (newest last).
 */
public final class ActivityStackManager {
    public static Application application;
    private static final List<WeakReference<Activity>> STACK = new ArrayList<>();
    private static boolean registered;

    private ActivityStackManager() {
    }

    public static Application getApplication() {
        return application;
    }

    /** Remembers the application and follows its activities. */
    public static synchronized void init(Application app) {
        application = app;
        if (registered) {
            return;
        }
        registered = true;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityStackManager.class) {
                    STACK.add(new WeakReference<>(activity));
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityStackManager.class) {
                    STACK.removeIf(r -> r.get() == null || r.get() == activity);
                }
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
    }

    /** The newest open activity, or null. */
    public static synchronized Activity top() {
        for (int i = STACK.size() - 1; i >= 0; i--) {
            Activity a = STACK.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }
}
