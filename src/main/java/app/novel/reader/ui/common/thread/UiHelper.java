package app.novel.reader.ui.common.thread;

import android.os.Handler;
import android.os.Looper;

/** Posts view work of the chapter-tail ad to the main thread. */
public class UiHelper {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postToMain(Runnable task) {
        MAIN.post(task);
    }
}
