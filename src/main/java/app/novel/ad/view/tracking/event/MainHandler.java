package app.novel.ad.view.tracking.event;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread (now or after a delay).
 */
public class MainHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }
}
