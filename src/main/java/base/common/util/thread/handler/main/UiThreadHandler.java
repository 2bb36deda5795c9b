package base.common.util.thread.handler.main;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main (UI) thread. */
public final class UiThreadHandler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private UiThreadHandler() {
    }

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static void remove(Runnable task) {
        HANDLER.removeCallbacks(task);
    }
}
