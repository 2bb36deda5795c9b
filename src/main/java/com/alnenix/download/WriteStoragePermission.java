/*
 * Checks, requests, or opens app settings for the write-external-storage permission alone, through
 * DeviceHelper.
 */
package com.alnenix.download;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

public class WriteStoragePermission implements PermissionChecker2 {

    @Override
    public boolean checkActivity(Activity activity) {
        // Uses request code 123 and returns false whatever the outcome of the request.
        DeviceHelper.requestPermissions(activity, 123, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return false;
    }

    @Override
    public boolean checkContext(Context context) {
        return DeviceHelper.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void prepareContext(Context context) {
        DeviceHelper.openAppSettings(context);
    }


}
