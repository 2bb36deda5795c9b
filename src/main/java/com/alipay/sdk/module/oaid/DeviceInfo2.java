package com.alipay.sdk.module.oaid;

import android.content.Context;

import com.alipay.sdk.oaid.device.OaidDevice;

/** Static OAID entry: loading() probes the device once, getOaid() returns what it found. */
public final class DeviceInfo2 {
    private static OaidDevice device;

    private DeviceInfo2() {
    }

    public static synchronized boolean loading(Context context) {
        if (device == null) {
            device = new OaidDevice();
            device.init(context, null);
        }
        return device.isSupported();
    }

    public static synchronized String getOaid(Context context) {
        return loading(context) ? device.getOaid() : null;
    }
}
