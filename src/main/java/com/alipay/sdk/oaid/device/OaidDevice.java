package com.alipay.sdk.oaid.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the device's advertising id. Without a vendor OAID service the device reports itself
 * unsupported (init returns 0) and getOaid gives null.
 */
public class OaidDevice {
    public static final int RESULT_SUPPORTED = 1;
    public static final int RESULT_UNSUPPORTED = 0;

    private boolean supported;
    private String oaid;

    public int init(Context context, Object listener) {
        if (context == null) {
            return RESULT_UNSUPPORTED;
        }
        String id = null;
        try {
            id = Settings.Global.getString(context.getContentResolver(), "oaid");
        } catch (Throwable ignored) {
        }
        supported = id != null && !id.isEmpty();
        oaid = supported ? id : null;
        return supported ? RESULT_SUPPORTED : RESULT_UNSUPPORTED;
    }

    public boolean isSupported() {
        return supported;
    }

    public String getOaid() {
        return oaid;
    }
}
