package com.alipay.sdk.m.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/** System-service look-ups; the first argument is an optional cached service and may be null. */
public final class ServiceUtils {
    private ServiceUtils() {
    }

    public static WifiInfo getWifiInfo(WifiManager cached, Context context) {
        WifiManager wm = cached != null ? cached
                : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static NetworkInfo getNetworkInfo(ConnectivityManager cached, Context context) {
        ConnectivityManager cm = cached != null ? cached
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
