package com.alnenix.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings a download's events to the main thread and hands them to the request's callback: what 1
 * progress ({@link ProgressMessage}), 2 done, 3 failed (obj = message), 4 paused.
 */
public class ProgressHandler extends Handler {
    public static final int PROGRESS = 1;
    public static final int DONE = 2;
    public static final int FAILED = 3;
    public static final int PAUSED = 4;

    private final RetryTask task;

    public ProgressHandler(RetryTask task) {
        super(Looper.getMainLooper());
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadTask2.TaskCallback callback = task.taskCallback();
        if (callback == null) {
            return;
        }
        switch (msg.what) {
            case PROGRESS:
                ProgressMessage p = (ProgressMessage) msg.obj;
                callback.onProgress(p.current, p.total);
                break;
            case DONE:
                callback.onComplete();
                new CleanupTask(task).run();
                break;
            case FAILED:
                callback.onFailed(String.valueOf(msg.obj));
                new CleanupTask(task).run();
                break;
            case PAUSED:
                callback.onPaused();
                break;
            default:
                break;
        }
    }
}
