/*
 * Asks an activity for a callback's runtime permissions and sends the outcome back to that
 * callback. requestPermissions asks only for those not yet granted and calls onGranted at once
 * when none are missing. Otherwise the activity's onRequestPermissionsResult has to forward to
 * handlePermissionResult, which matches the request code and calls onGranted or onDenied.
 */
package app.sign.task.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public Activity activity;

    public PermissionCallback callback;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void requestPermissions() {
        int SDK_INT = android.os.Build.VERSION.SDK_INT;
        Context mContext = activity;
        String[] neededPermissions = callback.getPermissions();
        String[] permissions = null;
        // Below API 23 permissions are granted at install, so permissions stays null and onGranted
        // runs directly.
        if (SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> denied = new ArrayList<String>();
            for (String p : neededPermissions) {
                if (mContext.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(p);
                }
            }
            // Left null when every permission is already held, which sends control to the
            // onGranted branch.
            if (denied.size() > 0) {
                permissions = denied.toArray(new String[denied.size()]);
            }
        }
        if (permissions != null && permissions.length > 0) {
            int REQUEST_CODE_PERMISSION = callback.getRequestCode();
            Activity mActivity = activity;
            if (SDK_INT >= Build.VERSION_CODES.M) {
                mActivity.requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            }
        } else {
            callback.onGranted();
        }
    }

    /**
     * Returns true only for this callback's request code, so the caller can tell the result was
     * handled. An empty grantResults array counts as denied.
     */
    public boolean handlePermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == callback.getRequestCode()) {
            // Starts true only if there is at least one result. For example, [GRANTED, DENIED]
            // ends false at the second entry.
            boolean granted = grantResults.length > 0;
            for (int i : grantResults) {
                if (i == PackageManager.PERMISSION_DENIED) {
                    granted = false;
                    break;
                }
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
            return true;
        }
        return false;
    }
}
