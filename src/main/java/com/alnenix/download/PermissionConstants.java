package com.alnenix.download;

import android.Manifest;

/**
 * Permissions the task SDK asks for.
 */
public final class PermissionConstants {
    private PermissionConstants() {
    }

    public static final String STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    public static final String PHONE_PERMISSION = Manifest.permission.READ_PHONE_STATE;
    public static final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
}
