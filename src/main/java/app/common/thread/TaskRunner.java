package app.common.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The novel part's task runner: work on a background pool, UI updates posted to the main thread. An instance
 * carries the context its error toasts are shown with.
 */
public class TaskRunner {
    private static final String TAG = "TaskRunner";
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final java.util.List<Future<?>> RUNNING = new java.util.ArrayList<>();

    public Context context;

    public TaskRunner() {
    }

    public TaskRunner(Context context) {
        this.context = context;
    }

    public static Context getContext(TaskRunner inst) {
        return inst == null ? null : inst.context;
    }

    /** Runs the task on the background pool. */
    public static void execute(Runnable task) {
        if (task != null) {
            POOL.execute(task);
        }
    }

    /** Runs the task on the background pool; name and priority only label it in the log. */
    public static Future<?> runTask(Runnable task, String name, int priority) {
        if (task == null) {
            return null;
        }
        Log.d(TAG, "run " + name + " (" + priority + ")");
        Future<?> future = POOL.submit(task);
        synchronized (RUNNING) {
            RUNNING.removeIf(Future::isDone);
            RUNNING.add(future);
        }
        return future;
    }

    /** Runs the task on the main thread (at once when already there). */
    public static void post(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** Queues the task on the main thread. */
    public static void postRunnable(Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }

    /** Queues the task on the main thread after delayMillis. */
    public static void postDelayed(Runnable task, String name, int delayMillis) {
        if (task != null) {
            MAIN.postDelayed(task, delayMillis);
        }
    }

    public static void logException(Exception e) {
        Log.w(TAG, e);
    }

    /** Drops the named background tasks not finished yet and the main-thread tasks still queued. */
    public static void cancelAll() {
        synchronized (RUNNING) {
            for (Future<?> future : RUNNING) {
                future.cancel(true);
            }
            RUNNING.clear();
        }
        MAIN.removeCallbacksAndMessages(null);
    }
}
