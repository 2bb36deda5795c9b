/*
 * Notification permission checker: checkContext reports whether notifications are enabled, while
 * checkActivity and prepareContext both send the user to the notification settings screen.
 */
package com.alnenix.download;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

public class NotificationPermissionHelper implements PermissionChecker2 {
    @Override
    public boolean checkActivity(@NonNull Activity activity) {
        DeviceHelper.openNotificationSettings(activity);
        return false;
    }

    @Override
    public boolean checkContext(@NonNull Context context) {
        boolean enabled = true;
        // If the lookup throws, enabled stays true, so an error counts as allowed.
        try {
            enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception ignored) {
        }
        return enabled;
    }

    @Override
    public void prepareContext(@NonNull Context context) {
        DeviceHelper.openNotificationSettings(context);
    }
}
