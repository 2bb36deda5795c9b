/*
 * Gathers device details. A lazily created shared instance holds the Wi-Fi MAC address, which it
 * reads once at construction. Static helpers read the locale and classify the active network
 * without needing that instance. The device id joins two fixed fifteen-zero fields with a bar, and
 * the short id takes its first eight characters. Failures become an empty string, the zero MAC or
 * NONE instead of propagating.
 */
package com.alipay.sdk.m.device;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alipay.sdk.m.service.ServiceUtils;

public class DeviceInfo2 {

    public static final String defaultMac = "00:00:00:00:00:00";
    public static DeviceInfo2  instance   = null;
    public String              macAddress;

    /**
     * The return in the catch still runs the finally block. So a failed read, including a null
     * Wi-Fi info, also ends with the zero address.
     */
    public DeviceInfo2(Context paramContext) {
        try {
            this.macAddress = ServiceUtils.getWifiInfo(null, paramContext).getMacAddress();
        } catch (Exception localException) {
            ErrorReporter.report(localException);
            return;
        } finally {
            // fall back to a zero address when none could be read
            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = defaultMac;
            }
        }
    }

    public static String getLocale(Context paramContext) {
        if (paramContext == null) {
            return "";
        }
        try {
            String str = paramContext.getResources().getConfiguration().locale.toString();
            return str;
        } catch (Throwable localThrowable) {
            return "";
        }
    }

    public static NetworkType2 getNetworkType(Context paramContext) {
        try {
            NetworkInfo localNetworkInfo = ServiceUtils.getNetworkInfo(null, paramContext);
            // In ConnectivityManager, type 0 is mobile data and 1 is Wi-Fi; any other type, or no
            // active network, maps to NONE.
            if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 0))
                return NetworkType2.fromSubtype(localNetworkInfo.getSubtype());
            if ((localNetworkInfo != null) && (localNetworkInfo.getType() == 1)) {
                return NetworkType2.WIFI;
            }
            NetworkType2 localNetworkInfo2 = NetworkType2.NONE;
            return localNetworkInfo2;
        } catch (Exception localException) {
        }
        return NetworkType2.NONE;
    }

    public static String getShortDeviceId(Context paramContext) {
        String str = getInstance(paramContext).getDeviceId();
        return str.substring(0, 8);
    }

    /**
     * Only the context of the first call builds the instance, and later contexts are ignored.
     */
    public static DeviceInfo2 getInstance(Context paramContext) {
        if (instance == null)
            instance = new DeviceInfo2(paramContext);
        return instance;
    }

    public String getDeviceId() {
        String str = getImei() + "|";
        String ss = getMeid();
        if (TextUtils.isEmpty(ss))
            return str + "000000000000000";
        return str + ss;
    }

    public String getMacAddress2() {
        return this.macAddress;
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getMeid() {
        return "000000000000000";
    }
}
