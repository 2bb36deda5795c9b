package runtime.common.base.thread.pool.main;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the main thread, one task after another. */
public final class EventDispatcher {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "EventDispatcher");
        thread.setDaemon(true);
        return thread;
    });

    private EventDispatcher() {
    }

    public static void post(Runnable task) {
        WORKER.execute(task);
    }
}
