/*
 * Main-looper handler for messages sent by EventPoster.post. For what 0 it takes the EventPoster
 * from obj, asks its event for the key, reads its tag and calls SchemeRouter.preload, swallowing
 * any exception; other message codes are ignored. The nested ThreadUtils posts runnables to the
 * main looper or schedules them on one background scheduled thread.
 */
package app.bus.runtime.main.handler;

import ads.cache.TailRefreshTask;
import app.scheme.dispatch.SchemeRouter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MainThreadHandler extends Handler {

    public MainThreadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            EventPoster eventWrap = (EventPoster) msg.obj;
            try {
                eventWrap.event.getKey();
                String tag = eventWrap.tag;
                SchemeRouter.preload();
            } catch (Exception e) {
            }
        }
    }

    /** Posts work to the main thread or, delayed, to a background worker. */
    public static class ThreadUtils {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());
        private static final java.util.concurrent.ScheduledExecutorService WORKER =
                java.util.concurrent.Executors.newSingleThreadScheduledExecutor();

        public static void postDelayedOnElastic(Runnable runnable, long time) {
            WORKER.schedule(runnable, time, java.util.concurrent.TimeUnit.MILLISECONDS);
        }

        public static void postOnMainThreadDelayed(Runnable runnable, long delay) {
            MAIN.postDelayed(runnable, delay);
        }

        public static void runOnMainThread(Runnable runnable) {
            // On the main thread already, the runnable runs inline at once instead of after work
            // already queued there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                MAIN.post(runnable);
            }
        }
    }
}
