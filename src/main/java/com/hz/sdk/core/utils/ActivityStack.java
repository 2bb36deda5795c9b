/*
 * Keeps a process-wide list of activities in one static LinkedList, reached through a lazily
 * created singleton. Callers register and unregister activities, can finish them all at once, and
 * treat the head of the list as the top activity; bringToFront is what moves an activity to that
 * head or inserts it there.
 */
package com.hz.sdk.core.utils;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {

    /**
     * Static, so every instance reads and changes the same list; the singleton only gives access
     * to it.
     */
    private static LinkedList<Activity> activities = new LinkedList<>();

    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        synchronized (ActivityStack.class) {
            if (instance == null) {
                synchronized (ActivityStack.class) {
                    instance = new ActivityStack();
                }
            }
            return instance;
        }
    }

    public LinkedList<Activity> getActivities() {
        return activities;
    }

    public void addActivity(Activity activity) {
        if (activities != null && activity != null) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null && activities.size() > 0) {
            if (activity != null) {
                activities.remove(activity);
            }
        }
    }

    /**
     * Finishes every listed activity in list order, then empties the list so no finished activity
     * stays registered.
     */
    public void finishAll() {
        if (activities != null && activities.size() > 0) {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }

    /**
     * Returns the head of the list, or null when it is empty; addActivity appends at the tail, so
     * it changes the head only when the list was empty.
     */
    public Activity getTopActivity() {
        if (!activities.isEmpty()) {
            return activities.getFirst();
        }
        return null;
    }

    /**
     * An activity already at the head is left alone, one elsewhere in the list is moved to the
     * head, and one not listed is inserted at the head, so it appears once either way.
     */
    public void bringToFront(Activity activity) {
        if (activities.contains(activity)) {
            if (!activities.getFirst().equals(activity)) {
                activities.remove(activity);
                activities.addFirst(activity);
            }
        } else {
            activities.addFirst(activity);
        }
    }
}
