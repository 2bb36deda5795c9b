package com.alnenix.download;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions and special accesses of the task SDK. Each one is a {@link PermissionChecker2}
 * (checkContext tells whether it is granted, checkActivity asks for it); results of system permission
 * requests come back through {@link #dispatchResults} to the listener of the pending request.
 */
public class PermissionManager {
    private static volatile PermissionManager instance;

    /** Listener of the request waiting for the user's answer. */
    public PermissionListener resultListener;

    public static PermissionManager getInstance() {
        if (instance == null) {
            synchronized (PermissionManager.class) {
                if (instance == null) {
                    instance = new PermissionManager();
                }
            }
        }
        return instance;
    }

    public boolean checkPermission(Context context, PermissionChecker2 checker) {
        return context != null && checker != null && checker.checkContext(context);
    }

    /**
     * Tells the listener at once when the permission is there; otherwise asks for it (system dialog or
     * settings page) and keeps the listener for the answer.
     */
    public void requestPermission(Activity activity, PermissionChecker2 checker, PermissionListener listener) {
        if (activity == null || checker == null) {
            return;
        }
        if (checker.checkContext(activity)) {
            if (listener != null) {
                listener.onPermissionsGranted(new ArrayList<String>());
            }
            return;
        }
        resultListener = listener;
        checker.checkActivity(activity);
    }

    /**
     * The checker of a permission the task pages name: "phone", "storage", "write", "overlay"/"float",
     * "usage", "notification", or an Android permission name; null for an unknown name.
     */
    public PermissionChecker2 findChecker(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        switch (name) {
            case "phone":
                return new PhoneStatePermissionHelper();
            case "storage":
                return new StoragePhonePermission();
            case "write":
                return new WriteStoragePermission();
            case "overlay":
            case "float":
                return new OverlayPermissionChecker();
            case "usage":
                return new UsagePermissionChecker();
            case "notification":
                return new NotificationPermissionHelper();
            default:
                return name.startsWith("android.permission.") ? new PermissionRequest(new String[]{name}) : null;
        }
    }

    /** Like {@link #findChecker}, but an unknown name is asked for as the Android permission it names. */
    public PermissionChecker2 parsePermission(String name) {
        PermissionChecker2 checker = findChecker(name);
        return checker != null ? checker : new PermissionRequest(new String[]{name});
    }

    /** Hands the system's answer to the pending listener (granted when every permission was granted). */
    public static void dispatchResults(String[] permissions, int[] grantResults, PermissionManager manager) {
        PermissionListener listener = manager.resultListener;
        manager.resultListener = null;
        if (listener == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && !granted.isEmpty()) {
            listener.onPermissionsGranted(granted);
        } else {
            listener.onPermissionsDenied(denied);
        }
    }
}
