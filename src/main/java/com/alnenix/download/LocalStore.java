package com.alnenix.download;

import android.os.Process;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The threads of the downloader: download jobs run by priority on a small pool, other background work
 * (clean-ups) on one thread, and results on the main thread.
 */
public class LocalStore implements TaskObserver {
    static final int DOWNLOAD_THREADS = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public final ThreadPoolExecutor downloadExecutor = new ThreadPoolExecutor(DOWNLOAD_THREADS, DOWNLOAD_THREADS,
            0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>(), new PriorityThreadFactory(Process.THREAD_PRIORITY_BACKGROUND));
    public final Executor backgroundExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
    public final Executor mainThreadExecutor = new MainThreadExecutor();

    /** Queues a download job; the returned future cancels it. */
    public Future<?> submitDownload(PrioritizedJob job) {
        PriorityTask task = new PriorityTask(job);
        downloadExecutor.execute(task);
        return task;
    }
}
