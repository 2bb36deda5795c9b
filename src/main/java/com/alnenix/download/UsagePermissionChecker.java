/*
 * Checks and requests usage-access, which is granted in system settings rather than in a runtime
 * dialog. checkContext asks AppOpsManager whether this app's uid may read usage stats, and treats
 * devices before Lollipop as allowed. checkActivity and prepareContext both open the usage access
 * settings screen.
 */
package com.alnenix.download;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class UsagePermissionChecker implements PermissionChecker2 {

    @Override
    public boolean checkContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = null;
            try {
                applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int stats = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        applicationInfo.uid, applicationInfo.packageName);
                // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give
                // false.
                return (stats == AppOpsManager.MODE_ALLOWED);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }else {
            return true;
        }
    }

    @Override
    public void prepareContext(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            // A failure to start the screen, such as no activity handling the intent, is ignored.
            context.startActivity(intent);
        }catch (Exception e){

        }
    }

    @Override
    public boolean checkActivity(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            activity.startActivity(intent);
        }catch (Exception e){

        }
        // Returns false even when settings opened; checkContext tells later whether access was
        // granted.
        return false;
    }
}
