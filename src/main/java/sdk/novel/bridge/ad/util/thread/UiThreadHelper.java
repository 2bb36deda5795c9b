package sdk.novel.bridge.ad.util.thread;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the UI thread: at once when already there, else posted. */
public class UiThreadHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
