/*
 * Checks, requests, or opens app settings for write-external-storage and read-phone-state
 * together, as one set through DeviceHelper.
 */
package com.alnenix.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

public class StoragePhonePermission implements PermissionChecker2 {
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE
    };

    @Override
    public boolean checkActivity(Activity activity) {
        // Uses request code 124 and returns false whatever the outcome of the request.
        DeviceHelper.requestPermissions(activity, 124, PERMISSIONS);
        return false;
    }

    @Override
    public boolean checkContext(Context context) {
        return DeviceHelper.hasPermissions(context, PERMISSIONS);
    }

    @Override
    public void prepareContext(Context context) {
        DeviceHelper.openAppSettings(context);
    }


}
