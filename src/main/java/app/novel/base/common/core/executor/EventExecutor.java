package app.novel.base.common.core.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the shelf's background work (database reads, download polling) off the main thread, one
 * task after another.
 */
public class EventExecutor {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "novel_shelf_worker");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** The name and priority only label the task; tasks run in the order given. */
    public static void execute(Runnable task, String name, int priority) {
        EXECUTOR.execute(task);
    }
}
