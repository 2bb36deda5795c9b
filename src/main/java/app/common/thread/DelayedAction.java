package app.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs UI work on the main thread, now or after a delay.
 */
public final class DelayedAction {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private DelayedAction() {
    }

    public static void post(Runnable task) {
        if (task != null) {
            MAIN.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        if (task != null) {
            MAIN.postDelayed(task, delayMillis);
        }
    }
}
