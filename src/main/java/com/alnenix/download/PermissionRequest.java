/*
 * Checks, requests, or opens app settings for a caller-supplied array of permissions through
 * DeviceHelper.
 */
package com.alnenix.download;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public class PermissionRequest implements PermissionChecker2 {

    public String[] permissions;

    public PermissionRequest(@NonNull String[] permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean checkActivity(Activity activity) {
        // Uses request code 125.
        DeviceHelper.requestPermissions(activity, 125, permissions);
        // Returns false whatever the outcome of the request.
        return false;
    }

    @Override
    public boolean checkContext(Context context) {
        return DeviceHelper.hasPermissions(context, permissions);
    }

    @Override
    public void prepareContext(Context context) {
        DeviceHelper.openAppSettings(context);
    }
}
