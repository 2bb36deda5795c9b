/*
 * Returns the OAID via DeviceInfo2, re-checking support on every call with nothing cached; a null
 * context gives null.
 */
package com.alipay.sdk.oaid;

import android.content.Context;

import com.alipay.sdk.module.oaid.DeviceInfo2;
import com.alipay.sdk.oaid.ReaderTtsHolder;
import com.alipay.sdk.oaid.log.Logger2;

/**
 * oaid拿取的主控类
 */
public class OaidSupplier implements ReaderTtsHolder.OaidService {

    @Override
    public String getOaid(Context context) {
        if (context == null) {
            return null;
        }
        // loading must report success before getOaid is queried for the same context.
        boolean supported = DeviceInfo2.loading(context);
        Logger2.log("getOAID","isSupported", supported);
        if (supported) {
            return DeviceInfo2.getOaid(context);
        } else {
            return null;
        }
    }
}
