package lib.core.task.queue.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One named task of the elastic scheduler, run on a worker; its run time is measured.
 */
public class AsyncTasks implements Runnable {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();

    public final Runnable runnable;
    public final String name;
    public final int level;
    public volatile long startTime;
    public volatile long endTime;

    public AsyncTasks(Runnable runnable, String name, int level) {
        this.runnable = runnable;
        this.name = name;
        this.level = level;
    }

    public void start() {
        WORKERS.execute(this);
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        try {
            runnable.run();
        } finally {
            endTime = System.currentTimeMillis();
        }
    }

    /** Milliseconds the task ran (0 before it ended). */
    public long getDuration() {
        return endTime >= startTime && startTime > 0 ? endTime - startTime : 0;
    }
}
