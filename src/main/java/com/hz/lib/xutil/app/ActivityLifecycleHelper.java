package com.hz.lib.xutil.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks the activities of the process in start order and hands each lifecycle event on to the
 * tasks registered with {@link #addTask}.
 */
public class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, ActivityLifeCallback> tasks = new LinkedHashMap<>();
    private int startedCount;

    public synchronized void addTask(String key, ActivityLifeCallback callback) {
        tasks.put(key, callback);
    }

    public synchronized void removeTask(String key) {
        tasks.remove(key);
    }

    private synchronized List<ActivityLifeCallback> callbacks() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The activity below the current one, or null when there is none.
     */
    public synchronized Activity getPreActivity() {
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    public synchronized boolean isActivityExist(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    public boolean isRunningForeground() {
        return startedCount > 0;
    }

    public void finishAllActivity() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (this) {
            activities.add(activity);
        }
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount = Math.max(0, startedCount - 1);
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (this) {
            activities.remove(activity);
        }
        for (ActivityLifeCallback callback : callbacks()) {
            callback.onDestroyed(activity);
        }
    }

    public interface ActivityLifeCallback {
        void onCreated(Activity activity, Bundle savedInstanceState);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);
    }
}
