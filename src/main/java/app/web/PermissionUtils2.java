/*
 * Helpers for runtime permission checks that depend on the platform version.
 */
package app.web;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtils2 {

    public static final boolean isAtLeastMarshmallow() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    public static final boolean hasPermission(Activity activity, String permission) {
        try {
            // Below API 23 permissions are granted at install time, so true is returned; any
            // exception prints its trace and yields false.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED : true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

}
