package support.core.async.thread.dispatch.main;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands tasks to the main thread.
 */
public final class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void submit(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
