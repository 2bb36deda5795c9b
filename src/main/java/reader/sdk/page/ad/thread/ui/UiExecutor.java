package reader.sdk.page.ad.thread.ui;

/** Runs ad view work on the main thread. */
public class UiExecutor {
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());

    /** Runs task now when called on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (task == null) {
            return;
        }
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
