package host.novel.adapter.util.thread.pool;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs view updates on the main thread.
 */
public final class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
