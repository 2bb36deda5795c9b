/*
 * Tracks the app's activities as a creation-ordered list of weak references and relays each
 * lifecycle callback to registered listeners. getInstance lazily builds the single tracker and
 * registers it with the application, so callbacks arrive only after the first getInstance call.
 * Created activities are appended and destroyed ones removed, so the last entry stands for the
 * current activity. A started-minus-stopped counter turns the first start into a foreground event
 * and the return to zero into a background event.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.base.AppUtils2;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak references keep this list from holding destroyed activities in memory.
     */
    public LinkedList<WeakReference<Activity>> activities = new LinkedList<>();
    public static ActivityTracker instance;
    /**
     * Number of activities started but not yet stopped. Moving from 0 to 1 fires onForeground and
     * moving from 1 to 0 fires onBackground.
     */
    public int startedCount;
    public boolean isForeground = false;

    public static ActivityTracker getInstance() {
        if (instance == null) {
            // The lock makes two threads that both pass the first null check create and register
            // only one tracker.
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                    AppUtils2.getApplication()
                            .registerActivityLifecycleCallbacks(instance);
                }
            }
        }
        return instance;
    }

    public CopyOnWriteArrayList<ActivityListener> listeners = new CopyOnWriteArrayList<>();

    public Activity getCurrentActivity() {
        if (!activities.isEmpty()) {
            // This is the most recently created live entry, not necessarily the resumed one, and
            // get() gives null if it was already collected.
            WeakReference<Activity> weakReference = activities.getLast();
            if (weakReference != null) {
                return weakReference.get();
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener activityListener : listeners) {
                activityListener.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (!activities.isEmpty()) {
            int index = -1;
            // Searches from the newest entry and removes only the first identity match. Entries
            // whose referent was collected are skipped and remain in the list.
            for (int i = activities.size() - 1; i >= 0; i--) {
                WeakReference<Activity> weakReference = activities.get(i);
                Activity get = weakReference.get();
                if (get != null && get == activity) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                activities.remove(index);
            }
        }
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener activityListener : listeners) {
                activityListener.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener activityListener : listeners) {
                activityListener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener activityListener : listeners) {
                activityListener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener activityListener : listeners) {
                activityListener.onActivitySaveInstanceState(activity, outState);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener activityListener : listeners) {
                activityListener.onActivityStarted(activity);
            }
        }
        // Trace: A starts (1, foreground), B starts (2), A stops (1), B stops (0, background).
        // Switching between activities never drops the count to zero, and listeners see
        // onActivityStarted before onForeground.
        if (++startedCount == 1) {
            isForeground = true;
            if (listeners != null && listeners.size() > 0) {
                for (ActivityListener activityListener : listeners) {
                    activityListener.onForeground(activity);
                }
            }
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (listeners != null && listeners.size() > 0) {
            for (ActivityListener activityListener : listeners) {
                activityListener.onActivityStopped(activity);
            }
        }
        // Mirrors the start count, so onBackground fires only after every started activity has
        // stopped, following that activity's onActivityStopped.
        if (--startedCount == 0) {
            isForeground = false;
            if (listeners != null && listeners.size() > 0) {
                for (ActivityListener activityListener : listeners) {
                    activityListener.onBackground(activity);
                }
            }

        }
    }
}
