package com.alnenix.download;

/**
 * The work of one download request on the download threads, ordered by the request's priority.
 */
public class PrioritizedJob implements Runnable {
    public final int priority;
    public final RetryTask task;

    public PrioritizedJob(RetryTask task) {
        this.task = task;
        this.priority = task.priority;
    }

    @Override
    public void run() {
        new DownloadTask(task).run();
    }
}
