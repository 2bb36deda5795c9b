/*
 * Gathers phone identifiers (IMEI and MEID) into a map keyed "imei1", "imei2" and "meid".
 * getImeiMap picks a lookup strategy by SDK level, and getImei, getImei1 and getImei2 read from
 * that map. Every path first checks READ_PHONE_STATE. When it is denied, getImei returns null,
 * getImeiMap returns an empty map, and getImei1 and getImei2 return "".
 */
package com.hz.sdk.core.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ImeiUtils {
    @Nullable
    private static String getImeiAt(int index, Context context) {
        // This private helper repeats the permission check on its own, so it does not depend on
        // its caller for it.
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method method;
            // Looks up TelephonyManager.getImei(int) by reflection at run time. Any failure, such
            // as a missing method or a SecurityException, turns into null.
            method = TelephonyManager.class.getMethod("getImei", int.class);
            method.setAccessible(true);
            return (String) method.invoke(tm, index);
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * Tries the legacy device ID first, then imei1, then imei2. It returns "" when all three are
     * empty, which keeps this case apart from the null returned on denied permission.
     */
    @Nullable
    public static String getImei(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        String deviceId = getDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // A key can be present with a null or empty value, so each value is checked as well as the
        // key.
        Map<String, String> imeiMap = getImeiMap(context);
        if (imeiMap.containsKey("imei1")) {
            String imei1 = imeiMap.get("imei1");
            if (!TextUtils.isEmpty(imei1)) {
                return imei1;
            }
        }
        if (imeiMap.containsKey("imei2")) {
            String imei1 = imeiMap.get("imei2");
            if (!TextUtils.isEmpty(imei1)) {
                return imei1;
            }
        }
        return "";
    }

    /**
     * Reads the IMEI list and the MEID from system properties through reflection on
     * android.os.SystemProperties, with "" as the default. It falls back to getDeviceId(slot) when
     * the property gives no usable value. Any throwable yields null.
     */
    @SuppressLint("MissingPermission")
    @TargetApi(23)
    private static Map getImeisViaSystemProperties(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Map map = new HashMap<String, String>();
        TelephonyManager tm = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            @SuppressLint("PrivateApi")
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method method = SystemProperties.getMethod("get", String.class, String.class);
            String imeisString = (String) method.invoke(null, "ril.gsm.imei", "");
            String meid = (String) method.invoke(null, "ril.cdma.meid", "");
            // MEID is always stored, even when it is "".
            map.put("meid", meid);
            if (!TextUtils.isEmpty(imeisString)) {
                // A comma-separated list is expected, for example "111,222" gives imei1 "111" and
                // imei2 "222".
                String[] split = imeisString.split(",");
                // A value made only of commas splits into an empty array, so this else branch
                // reads both slots from TelephonyManager instead.
                if (split != null && split.length > 0) {
                    map.put("imei1", split[0]);
                    if (split.length > 1) {
                        map.put("imei2", split[1]);
                    } else {
                        // With a single listed IMEI, slot 1 is read directly to fill imei2.
                        @SuppressLint({"MissingPermission", "HardwareIds"}) String imei2 = tm.getDeviceId(1);
                        map.put("imei2", imei2);
                    }
                } else {
                    @SuppressLint({"MissingPermission", "HardwareIds"}) String imei1 = tm.getDeviceId(0);
                    @SuppressLint({"MissingPermission", "HardwareIds"}) String imei2 = tm.getDeviceId(1);
                    map.put("imei1", imei1);
                    map.put("imei2", imei2);
                }

            } else {
                @SuppressLint({"MissingPermission", "HardwareIds"}) String imei1 = tm.getDeviceId(0);
                @SuppressLint({"MissingPermission", "HardwareIds"}) String imei2 = tm.getDeviceId(1);
                map.put("imei1", imei1);
                map.put("imei2", imei2);
            }
            return map;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * getImei(int) and getMeid(int) exist from API 26 (O), so lower levels get an empty map. Each
     * value is stored only when it is non-null. A throw leaves whatever was already collected.
     */
    @SuppressLint("MissingPermission")
    private static Map<String, String> getImeisApi26(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return map;
        }
        try {
            final TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                final String imei = tm.getImei(0);
                if (imei != null)
                    map.put("imei1", imei);
                final String imei2 = tm.getImei(1);
                if (imei2 != null)
                    map.put("imei2", imei2);
                final String meid = tm.getMeid(0);
                if (meid != null)
                    map.put("meid", meid);
            }
        } catch (Throwable ignored) {
        }
        return map;
    }

    /**
     * Returns the legacy single device ID. It is null when permission is denied, when there is no
     * TelephonyManager, or when the call throws an Exception.
     */
    @Nullable
    @SuppressLint("MissingPermission")
    private static String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                return telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A key can map to null, as with the reflection path, so this can return null as well as "".
     */
    public static String getImei2(Context context) {
        Map<String, String> imeiMap = getImeiMap(context);
        if (imeiMap.containsKey("imei2")) {
            return imeiMap.get("imei2");
        }
        return "";
    }

    /**
     * Routes by SDK level. Below 21, the legacy device ID goes under imei1. From 21 to 23, system
     * properties are used. From 24 to 27, reflective getImei is used for slots 0 and 1. From 28
     * on, getImeisApi26 is used.
     */
    public static Map<String, String> getImeiMap(Context context) {
        Map<String, String> map = new HashMap<>();
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return map;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            map.put("imei1", getDeviceId(context));
            return map;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // the system-properties lookup yields null on failure; callers expect a map
            Map<String, String> propertiesMap = getImeisViaSystemProperties(context);
            return propertiesMap != null ? propertiesMap : map;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Both keys are always stored here, with null values when the reflective call fails.
            String imei1 = getImeiAt(0, context);
            String imei2 = getImeiAt(1, context);
            map.put("imei1", imei1);
            map.put("imei2", imei2);
            return map;
        }
        return getImeisApi26(context);
    }

    public static String getImei1(Context context) {
        Map<String, String> imeiMap = getImeiMap(context);
        if (imeiMap.containsKey("imei1")) {
            return imeiMap.get("imei1");
        }
        return "";
    }

    public ImeiUtils() {
    }
}
