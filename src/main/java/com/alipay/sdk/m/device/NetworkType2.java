package com.alipay.sdk.m.device;

import android.telephony.TelephonyManager;

/** Network class of the active connection. */
public enum NetworkType2 {
    NONE(0), WIFI(1), G2(2), G3(3), G4(4), G5(5), UNKNOWN(9);

    private final int code;

    NetworkType2(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** Maps a mobile subtype (TelephonyManager.NETWORK_TYPE_*) to its generation. */
    public static NetworkType2 fromSubtype(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return G2;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return G3;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return G4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return G5;
            default:
                return UNKNOWN;
        }
    }
}
