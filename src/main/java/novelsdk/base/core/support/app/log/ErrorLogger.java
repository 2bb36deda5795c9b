package novelsdk.base.core.support.app.log;

import android.util.Log;

/** The novel SDK's error log: an exception its loaders catch and go on from is written to the device log. */
public class ErrorLogger {

    private static final String TAG = "NovelError";

    public static void logError(Exception exception) {
        Log.e(TAG, String.valueOf(exception), exception);
    }
}
