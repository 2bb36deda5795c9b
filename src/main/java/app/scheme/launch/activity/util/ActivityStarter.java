package app.scheme.launch.activity.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Starts the activities scheme routes open; a missing activity is logged, not thrown.
 */
public class ActivityStarter {

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, boolean withAnim, boolean quiet) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("ActivityStarter", "cannot start " + intent, e);
        }
    }

    public static boolean startActivitySafely(Context context, Intent intent, boolean withAnim) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w("ActivityStarter", "cannot start " + intent, e);
            return false;
        }
    }
}
