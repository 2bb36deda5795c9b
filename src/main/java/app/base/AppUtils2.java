/*
 * Resolves the host Application lazily from the service registry's HostInfo and caches it in a
 * shared static field, reports whether the running package is the search box host, and finishes
 * activities whose intent extras cannot be read. The context getters all go through
 * resolveApplication, so the first call that finds a HostInfo fills the cache for every later
 * caller.
 */
package app.base;

import app.novel.ad.ThemeSupport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.baidu.searchbox.service.registry.provider.HostInfo;

public abstract class AppUtils2 implements ThemeSupport {
    public static volatile Application application;
    public static String packageName;

    public static boolean isEnabled() {
        return true;
    }


    public static boolean isNotSearchBox() {
        // The package name is read once and cached in the static field; empty means not yet read.
        // The first call needs resolveApplication to return an Application.
        if (TextUtils.isEmpty(packageName)) {
            packageName = resolveApplication().getPackageName();
        }

        boolean equals = TextUtils.equals(packageName, "com.baidu.searchbox");

        return !equals;
    }

    /**
     * 检查extras，如果发现崩溃则结束activity
     *
     * @return 如果发现extras崩溃并finish activity，返回true；否则返回false
     */
    public static boolean finishActivityIfExtrasBroken(Activity activity) {
        boolean needFinish = false;

        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    try {
                        // Calling isEmpty makes the Bundle read its parceled contents, so extras
                        // that cannot be read throw here and mark the activity to be finished.
                        extras.isEmpty();
                    } catch (Exception e) {
                        needFinish = true;
                    }
                }
            }
        }

        if (needFinish) {
            try {
                // Any exception from finish is dropped, and true is still returned because the
                // extras were found unreadable.
                activity.finish();
            } catch (Exception e) {
            }

            return true;
        }

        return false;
    }


    public static Application getApplication() {
        if (application == null) {
            // With no cached Application and no HostInfo, null is returned and the next call tries
            // the registry again.
            HostInfo hostInfo = ServiceRegistry.getHostInfo();
            if (hostInfo != null) {
                application = hostInfo.getApplicationContext();
            }
        }
        return application;
    }

    public static Application resolveApplication() {
        Application application2;
        if (application != null) {
            return application;
        }
        HostInfo hostInfo = ServiceRegistry.getHostInfo();
        // The early return above covers a cached value, so without HostInfo this returns null.
        if (hostInfo == null) {
            application2 = application;
        } else {
            application2 = hostInfo.getApplicationContext();
            application = application2;
        }
        return application2;
    }

    public static Context getAppContext() {
        return resolveApplication();
    }

    public static Context getContext() {
        return resolveApplication();
    }

    public static Context appContext;

    public static void init() {
    }
}
