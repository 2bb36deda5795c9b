package com.alnenix.download;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Brings the app back after the trial float was tapped: some systems ignore the first
 * moveTaskToFront, so it is repeated a few times until the app is in front.
 */
public class TaskLaunchRunnable implements Runnable {
    static final int TRIES = 5;
    static final long PAUSE_MS = 300;

    private final TaskFloatWindow window;
    private final Context context;
    private final ActivityManager activityManager;
    private final ActivityManager.RunningTaskInfo appTask;

    public TaskLaunchRunnable(TaskFloatWindow window, Context context, ActivityManager activityManager, ActivityManager.RunningTaskInfo appTask) {
        this.window = window;
        this.context = context;
        this.activityManager = activityManager;
        this.appTask = appTask;
    }

    @Override
    public void run() {
        for (int i = 0; i < TRIES; i++) {
            if (TaskFloatWindow.isAppForeground(window, context)) {
                return;
            }
            try {
                Thread.sleep(PAUSE_MS);
            } catch (InterruptedException e) {
                return;
            }
            activityManager.moveTaskToFront(appTask.id, 0);
        }
    }
}
