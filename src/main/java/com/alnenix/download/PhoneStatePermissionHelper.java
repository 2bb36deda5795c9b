/*
 * READ_PHONE_STATE checker: checkContext tests whether it is held, checkActivity requests it with
 * request code 122, and prepareContext opens the app settings.
 */
package com.alnenix.download;

import android.app.Activity;
import android.content.Context;

public class PhoneStatePermissionHelper implements PermissionChecker2 {

    @Override
    public boolean checkActivity(Activity activity) {
        DeviceHelper.requestPermissions(activity, 122, "android.permission.READ_PHONE_STATE");
        return false;
    }

    @Override
    public boolean checkContext(Context context) {
        return DeviceHelper.hasPermission(context, "android.permission.READ_PHONE_STATE");
    }

    @Override
    public void prepareContext(Context context) {
        DeviceHelper.openAppSettings(context);
    }

}
