package com.hz.wzsdk.common.utils;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

/**
 * The runtime permissions the sdk asks for.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * What the app asks for at start: phone state (device id), storage and location.
     */
    public static String[] getAllPermission(Context context) {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
        };
    }

    public static String[] getExternalStoragePermission(Context context) {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static String[] getExternalStorageAndReadPhonePermission(Context context) {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE};
    }

    public static String[] getLocationPermission(Context context) {
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /**
     * Whether GPS or network location is switched on.
     */
    public static boolean checkGPSIsOpen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
