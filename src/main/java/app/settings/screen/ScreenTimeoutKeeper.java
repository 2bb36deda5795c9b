package app.settings.screen;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

import sdk.novel.reader.manager.setting.ScreenTimeout;

/**
 * Applies the reader's "screen timeout" setting: the screen stays on while reading for the chosen
 * minutes after the last touch (then the system timeout takes over again); "always" keeps it on,
 * "system" leaves it to the system.
 */
public final class ScreenTimeoutKeeper {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> activityRef;
    private static final Runnable RELEASE = new Runnable() {
        @Override
        public void run() {
            Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    };

    private ScreenTimeoutKeeper() {
    }

    /** The reader was touched (or came to the front): the keep-on period starts again. */
    public static void onUserActivity(Activity activity, ScreenTimeout timeout) {
        if (activity == null || timeout == null) {
            return;
        }
        activityRef = new WeakReference<>(activity);
        HANDLER.removeCallbacks(RELEASE);
        if (timeout == ScreenTimeout.System) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (timeout != ScreenTimeout.Always) {
            HANDLER.postDelayed(RELEASE, timeout.value * 60_000L);
        }
    }

    /** The reader went to the back: the screen goes back to the system timeout. */
    public static void onPause(Activity activity) {
        HANDLER.removeCallbacks(RELEASE);
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /** Whether the keep-on period is running now (for tests). */
    public static boolean isKeepingOn(Activity activity) {
        return activity != null && (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }
}
