package app.novel.ad.view.tracking.event;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the novel database's named background jobs, and list updates on the main thread.
 */
public final class TaskExecutor {
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    /** Runs the task on a background thread; name and priority only label it. */
    public static void postTask(Runnable task, String name, int priority) {
        BACKGROUND.execute(task);
    }

    /** Runs the task on the main thread. */
    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
