package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.drabevia.sdk.mduisdk.ExtraKeys;

import java.io.File;
import java.security.MessageDigest;

/**
 * What the SDK reports about the device: the ids the host app registered it with, screen, network and
 * a few environment checks.
 */
public final class DeviceInfo2 {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static String userAgent;

    private DeviceInfo2() {
    }

    /** The device id the host app passed when it registered the user. */
    public static String getDeviceId(Context context) {
        String id = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_DEVICE_ID);
        return TextUtils.isEmpty(id) ? getAndroidId(context) : id;
    }

    /** No IMEI can be read by apps: the registered device id stands in for it. */
    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    /** The advertising id is the registered device id as well (the host passes its OAID there). */
    public static String getOaid(Context context) {
        return getDeviceId(context);
    }

    /** Machine id: md5 of the device id and the app's package. */
    public static String getMid(Context context) {
        return md5(getDeviceId(context) + context.getPackageName());
    }

    /** Virtual machine id: md5 of the Android id. */
    public static String getVmid(Context context) {
        return md5(getAndroidId(context));
    }

    static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVendor() {
        return Build.MANUFACTURER;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static String getUserAgent(Context context) {
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isOffline(Context context) {
        return !isNetworkConnected(context);
    }

    /** Without a network the task page shows its kept offline page instead of loading. */
    public static boolean shouldShowCachedPage(Context context) {
        return isOffline(context);
    }

    /** 0 none, 1 wifi, 2 mobile. */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /** Whether a proxy is set for the connection (task pages refuse proxied devices). */
    public static boolean isWifiProxy(Context context) {
        String host = System.getProperty("http.proxyHost");
        return !TextUtils.isEmpty(host);
    }

    public static boolean isRoot() {
        String[] dirs = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"};
        for (String dir : dirs) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
