package lib.novel.base.task.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs named background tasks after a delay.
 */
public final class TaskExecutor {
    private static final ScheduledExecutorService SCHEDULER = Executors.newScheduledThreadPool(1);

    private TaskExecutor() {
    }

    /** Runs the task on a background thread after delayMs; name and priority only label it. */
    public static void executeDelayed(Runnable task, String name, int priority, long delayMs) {
        SCHEDULER.schedule(task, Math.max(0L, delayMs), TimeUnit.MILLISECONDS);
    }
}
