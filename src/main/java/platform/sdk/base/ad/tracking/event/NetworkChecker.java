package platform.sdk.base.ad.tracking.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Network state, and the background threads the novel API tasks run on.
 */
public final class NetworkChecker {
    private static final ExecutorService TASKS = Executors.newFixedThreadPool(3);

    private NetworkChecker() {
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Runs the task on a background thread; key names the task, priority only labels it. */
    public static void execute(Runnable task, String key, int priority) {
        TASKS.execute(task);
    }

    public static void query(Runnable task, String key) {
        TASKS.execute(task);
    }
}
