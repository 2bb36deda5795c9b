/*
 * Checks and requests the draw-over-other-apps permission for PermissionChecker2. checkContext
 * asks AppOpsManager by reflection and reports granted only when the result is 0. checkActivity
 * and prepareContext both open the system overlay settings for this package. checkActivity always
 * returns false after launching, so the outcome must come from the activity result with request
 * code 1001 or a later checkContext.
 */
package com.alnenix.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

import androidx.annotation.NonNull;

import java.lang.reflect.Method;

/**
 * 应用悬浮窗提示层权限
 */
public class OverlayPermissionChecker implements PermissionChecker2 {
    @Override
    public boolean checkContext(@NonNull Context context) {
        try {
            Object systemService = context.getSystemService(Context.APP_OPS_SERVICE);
            if (systemService != null) {
                // checkOp is called by reflection with this process's uid and package; mode 0 is
                // AppOpsManager's allowed mode, and any exception counts as not granted.
                Method method = systemService.getClass().getMethod("checkOp", new Class[]{int.class, int.class, String.class});
                if (method != null) {
                    int invoke = (int) method.invoke(systemService, new Object[]{24, Binder.getCallingUid(), context.getPackageName()});
                    return invoke == 0;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public final void openOverlaySettings(Context context) {
        // Only an Activity can start for result, so other contexts do nothing.
        if (context instanceof Activity) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + context.getPackageName()));
                ((Activity) context).startActivityForResult(intent, 1001);
            } catch (Exception e) {
                // If the overlay settings screen cannot be started, the app's details screen opens
                // with the same request code.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                ((Activity) context).startActivityForResult(intent, 1001);
            }
        }

    }


    @Override
    public boolean checkActivity(@NonNull Activity activity) {
        openOverlaySettings(activity);
        return false;
    }

    @Override
    public void prepareContext(@NonNull Context context) {
        openOverlaySettings(context);
    }
}
