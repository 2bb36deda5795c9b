package app.novel.hudong.comment.tracking.event;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread posting of the comment screens.
 */
public final class HandlerUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HandlerUtils() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
