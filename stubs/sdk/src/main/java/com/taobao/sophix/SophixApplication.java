// Stand-in for the Sophix hot-patch SDK's stub application: it creates the real Application named by the
// @SophixEntry class nested in the subclass and hands the app on to it (context, onCreate, activity lifecycle).
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.reflect.Method;

public class SophixApplication extends Application {

    private Application realApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Class<?> entry = findEntry();
        if (entry == null) {
            return;
        }
        try {
            realApplication = (Application) entry.getDeclaredConstructor().newInstance();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(realApplication, base);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot start the @SophixEntry application " + entry, e);
        }
    }

    private Class<?> findEntry() {
        for (Class<?> c = getClass(); c != null && c != SophixApplication.class; c = c.getSuperclass()) {
            for (Class<?> inner : c.getDeclaredClasses()) {
                SophixEntry entry = inner.getAnnotation(SophixEntry.class);
                if (entry != null) {
                    return entry.value();
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (realApplication == null) {
            return;
        }
        registerActivityLifecycleCallbacks(new Forwarder(realApplication));
        realApplication.onCreate();
    }

    /**
     * Hands the activity lifecycle on to the real application's registered callbacks.
     */
    private static final class Forwarder implements ActivityLifecycleCallbacks {
        private final Application target;

        Forwarder(Application target) {
            this.target = target;
        }

        private void call(String name, Class<?>[] types, Object... args) {
            try {
                Method m = Application.class.getDeclaredMethod(name, types);
                m.setAccessible(true);
                m.invoke(target, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle b) {
            call("dispatchActivityCreated", new Class<?>[]{Activity.class, Bundle.class}, a, b);
        }

        @Override
        public void onActivityStarted(Activity a) {
            call("dispatchActivityStarted", new Class<?>[]{Activity.class}, a);
        }

        @Override
        public void onActivityResumed(Activity a) {
            call("dispatchActivityResumed", new Class<?>[]{Activity.class}, a);
        }

        @Override
        public void onActivityPaused(Activity a) {
            call("dispatchActivityPaused", new Class<?>[]{Activity.class}, a);
        }

        @Override
        public void onActivityStopped(Activity a) {
            call("dispatchActivityStopped", new Class<?>[]{Activity.class}, a);
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
            call("dispatchActivitySaveInstanceState", new Class<?>[]{Activity.class, Bundle.class}, a, b);
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            call("dispatchActivityDestroyed", new Class<?>[]{Activity.class}, a);
        }
    }
}
