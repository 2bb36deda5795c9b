package app.network;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the background pool ({@link BackgroundExecutors}) or on the main thread. */
public class ThreadUtil {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runInBackground(Runnable runnable) {
        BackgroundExecutors.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN.post(runnable);
    }
}
