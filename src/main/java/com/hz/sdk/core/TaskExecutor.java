package com.hz.sdk.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The sdk's background work: a shared pool for tasks, a scheduler for delayed tasks and the main
 * thread handler for postDelayed/runOnMainThread. The names below are the several names callers use for
 * the same two operations (run in the background, run on the main thread).
 */
public class TaskExecutor {

    public static final Companion Companion = new Companion();

    private static volatile TaskExecutor instance;

    private final ExecutorService pool;
    private final ScheduledExecutorService scheduler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected TaskExecutor() {
        pool = Executors.newCachedThreadPool(factory("hz-task"));
        scheduler = Executors.newSingleThreadScheduledExecutor(factory("hz-delay"));
    }

    private static ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    public static TaskExecutor getExecutor() {
        return getInstance();
    }

    public static TaskExecutor loading() {
        return getInstance();
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }

    public Future<?> submit(Runnable task) {
        return pool.submit(task);
    }

    public void executeAsync(Runnable task) {
        execute(task);
    }

    public void runAsync(Runnable task) {
        execute(task);
    }

    public void executeTask(Runnable task) {
        execute(task);
    }

    public void runTask(Runnable task) {
        execute(task);
    }

    public void initTask(Runnable task) {
        execute(task);
    }

    public void executeCallback(Runnable task) {
        execute(task);
    }

    public void executeDelayed(Runnable task, long delayMillis) {
        scheduler.schedule(() -> execute(task), delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the task on the pool: its callers post work that goes to the network or to files (the web bridge's api
     * requests, stat reports, image saves), which a phone refuses on the main thread.
     */
    public void post(Runnable task) {
        execute(task);
    }

    public void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    /**
     * Kotlin-style companion some callers reach the executor through.
     */
    public static final class Companion {
        public TaskExecutor getExecutor() {
            return TaskExecutor.getInstance();
        }
    }
}
