package com.alnenix.download;

import java.util.concurrent.Future;

/**
 * One download request: the url (title) saved as fileName in the directory filePath, how far it got
 * (taskTime bytes of totalTime), its state, and the callback that hears about it (listener and callback
 * are the same {@link DownloadTask2.TaskCallback}). Requests are numbered and kept by {@link TaskManager}
 * while they run.
 */
public class RetryTask {
    public int requestKey;
    public final String title;
    public final String filePath;
    public final String fileName;
    /** Bytes downloaded so far. */
    public volatile long taskTime;
    /** Size of the whole file, 0 while unknown. */
    public volatile long totalTime;
    public volatile TaskStatus state = TaskStatus.QUEUED;
    /** Priority of the job on the download threads (lower runs first). */
    public int priority;
    public Object listener;
    public Object callback;
    public Future<?> future;

    public RetryTask(String url, String dir, String fileName) {
        this.title = url;
        this.filePath = dir;
        this.fileName = fileName;
    }

    /** The callback of the request, or null once it was released. */
    public DownloadTask2.TaskCallback taskCallback() {
        return callback instanceof DownloadTask2.TaskCallback ? (DownloadTask2.TaskCallback) callback : null;
    }

    /** Stops a running request: the download loop ends at its next block. */
    public void cancel(TaskStatus why) {
        state = why;
        if (future != null) {
            future.cancel(false);
        }
    }

    /** Forgets a finished request: it leaves the manager and its callback is dropped. */
    public static void release(RetryTask task) {
        TaskManager.getInstance().tasks.remove(task.requestKey);
        task.listener = null;
        task.callback = null;
    }
}
