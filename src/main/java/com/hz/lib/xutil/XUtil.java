package com.hz.lib.xutil;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hz.lib.xutil.app.ActivityLifecycleHelper;

/**
 * Entry of the utility library: holds the application context, the activity lifecycle helper and
 * the main thread handler that the other utilities use.
 */
public final class XUtil {

    private static Context sContext;
    private static ActivityLifecycleHelper sLifecycleHelper;
    private static boolean sLifecycleRegistered;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private XUtil() {
    }

    /**
     * Registers the lifecycle helper once; a later call only updates the context.
     */
    public static void init(Application application) {
        sContext = application.getApplicationContext();
        if (!sLifecycleRegistered) {
            sLifecycleRegistered = true;
            application.registerActivityLifecycleCallbacks(getActivityLifecycleHelper());
        }
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof Application) {
            init((Application) app);
        } else {
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static ActivityLifecycleHelper getActivityLifecycleHelper() {
        if (sLifecycleHelper == null) {
            sLifecycleHelper = new ActivityLifecycleHelper();
        }
        return sLifecycleHelper;
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }
}
