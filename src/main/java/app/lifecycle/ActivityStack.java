package app.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * The stack of live activities that an ActivityTracker keeps, oldest first.
 */
public class ActivityStack {
    public final LinkedList<WeakReference<Activity>> activities;

    public ActivityStack(ActivityTracker tracker) {
        this.activities = tracker.activities;
    }

    public static Activity getTopActivity() {
        return ActivityTracker.getInstance().getCurrentActivity();
    }
}
