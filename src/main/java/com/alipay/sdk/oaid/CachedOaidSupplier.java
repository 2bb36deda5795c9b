/*
 * Returns the device OAID by creating and initialising one OaidDevice on the first call that has a
 * non-null context. Whether init reported support is cached in a flag. Later calls reuse that
 * device and flag, and a null context returns before any of this runs.
 */
package com.alipay.sdk.oaid;

import android.content.Context;

import com.alipay.sdk.oaid.ReaderTtsHolder;
import com.alipay.sdk.oaid.device.OaidDevice;
import com.alipay.sdk.oaid.log.Logger2;

/**
 * oaid拿取的主控类
 */
public class CachedOaidSupplier implements ReaderTtsHolder.OaidService {

    public static final int SUPPORTED_RESULT = 1;

    public OaidDevice device;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // The device is initialised only once; the result is cached for later calls
        if (!initialized) {
            device = new OaidDevice();
            supported = device.init(context, null) == SUPPORTED_RESULT;
            initialized = true;
        }
        Logger2.log("getOAID","isSupported", supported);

        // Both the cached init result and the device's own current check must hold, otherwise null
        // is returned.
        if (supported && device.isSupported()) {
            return device.getOaid();
        }
        return null;
    }
}
