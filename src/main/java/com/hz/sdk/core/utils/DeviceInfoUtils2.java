/*
 * Provides static getters for android.os.Build fields and a few derived device traits, plus a
 * one-shot location lookup. Most methods return a Build value as is. A few choose a field by SDK
 * level or normalise it. getLocation shares the public cachedLocation and the single listener
 * sLocationListener across calls, so once a fix is cached, later calls return it without touching
 * LocationManager.
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * <pre>
 *   desc   :  设备相关工具类
 * </pre>
 */

@SuppressWarnings({"SameParameterValue"})
public final class DeviceInfoUtils2 {

    // The constructor throws, so the class is only reachable through its static methods.
    private DeviceInfoUtils2() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getModel() {
        String manufacturer = Build.MODEL;
        if (manufacturer != null) {
            // Removes all whitespace, not only the ends; for example "Pixel 7 Pro" becomes
            // "Pixel7Pro". A null MODEL yields "".
            return manufacturer.trim().replaceAll("\\s*", "");
        }
        return "";
    }

    public static String getIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String[] getAbis() {
        // SUPPORTED_ABIS exists from API 21. Older devices build the list from CPU_ABI, then add
        // CPU_ABI2 only when it is non-empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return Build.SUPPORTED_ABIS;
        } else {
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                return new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            }
            return new String[]{Build.CPU_ABI};
        }
    }

    public static String getRadioVersion() {
        return Build.getRadioVersion();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    // Holds the last result of getLocation, which can be null. While it holds a value, getLocation
    // returns it at once and never refreshes it.
    public static Location cachedLocation;

    // Keeps the listener from the previous getLocation call so that the next call can unregister
    // it before registering a new one.
    private static LocationListener sLocationListener;

    // Returns null when neither location permission is granted, when GPS is disabled, when no
    // enabled provider matches the criteria, or when anything throws. Otherwise it returns the
    // chosen provider's last known fix.
    public static Location getLocation(final Context context) {
        Location location = null;
        try {
            if (cachedLocation != null) {
                return cachedLocation;
            }
            // Either fine or coarse permission is enough; the method gives up only when both are
            // missing.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            // 获取位置管理服务
            LocationManager locationManager;
            String serviceName = Context.LOCATION_SERVICE;
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(serviceName);
            // 查找到服务信息
            if (!locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
                // GPS must be enabled even though the provider picked below may be a different
                // one.
                return null;
            }
            // Asks for a coarse, low-power provider that needs no altitude or bearing and may
            // incur cost.
            Criteria criteria = new Criteria();
            criteria.setAccuracy(Criteria.ACCURACY_COARSE); // 设置为粗略精度
            criteria.setAltitudeRequired(false); // 不要求海拔信息
            criteria.setBearingRequired(false); // 不要求方位信息
            criteria.setCostAllowed(true); // 是否允许付费
            criteria.setPowerRequirement(Criteria.POWER_LOW); // 对电量的要求
            String provider;
            // With enabledOnly set to true, only enabled providers are considered, and null comes
            // back when none fits.
            provider = locationManager.getBestProvider(criteria, true);

            // requestLocationUpdates delivers callbacks on the calling thread's Looper and fails
            // on a thread without one. Preparing happens before the provider check, so it also
            // runs on calls that then return null.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            if (provider == null) {
                return null;
            }
            // Unregisters the previous call's listener so that this class holds at most one
            // registration.
            if (sLocationListener != null) {
                locationManager.removeUpdates(sLocationListener);
            }
            // The callbacks only log. cachedLocation is filled from getLastKnownLocation, not from
            // these updates.
            sLocationListener = new LocationListener() {
                @Override
                public void onLocationChanged(@NonNull Location location) {
                    SdkLogger.debugMessage("定位监听onLocationChanged");
                }

                @Override
                public void onProviderDisabled(@NonNull String provider) {
                    SdkLogger.debugMessage("定位监听onProviderDisabled");
                }

                @Override
                public void onProviderEnabled(@NonNull String provider) {
                    SdkLogger.debugMessage("定位监听onProviderEnabled");
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    SdkLogger.debugMessage("定位监听onStatusChanged");
                }
            };
            // Requests updates at most every 100000 ms and only after a move of 500 m.
            locationManager.requestLocationUpdates(provider, 100000, 500, sLocationListener);
            location = locationManager.getLastKnownLocation(provider);
            // A null result is cached as well, which leaves the cache empty so that the next call
            // tries again.
            cachedLocation = location;
            // The listener stays registered only when no last known fix was available.
            if (location != null) {
                locationManager.removeUpdates(sLocationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    public static long getBuildTime() {
        return Build.TIME;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getHost() {
        return Build.HOST;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isTablet() {

        // Compares the screen-size bits of screenLayout, so both LARGE and XLARGE layouts count as
        // tablets.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static String getCodename() {
        return Build.VERSION.CODENAME;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getSecurityPatch() {
        // SECURITY_PATCH exists from API 23 (M). Earlier levels get "".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "";
        }
        return Build.VERSION.SECURITY_PATCH;
    }

    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }


}
