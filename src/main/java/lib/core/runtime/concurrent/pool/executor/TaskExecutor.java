package lib.core.runtime.concurrent.pool.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on a background pool.
 */
public final class TaskExecutor {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

    private TaskExecutor() {
    }

    public static void submit(Runnable task) {
        POOL.execute(task);
    }

    /** The name only labels the task. */
    public static void execute(Runnable task, String name) {
        POOL.execute(task);
    }
}
