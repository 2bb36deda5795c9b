package com.hz.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Asks the device's OAID provider for the advertising id and reports it to the callback.
 */
public class OaidHelper {

    public interface IdsCallback {
        void OnIdsAvalid(String ids);

        void onIdsError(String errorMsg);
    }

    private final IdsCallback callback;

    public OaidHelper(IdsCallback callback) {
        this.callback = callback;
    }

    /**
     * The flags choose which ids are wanted (OAID, VAID, AAID); only the OAID is reported.
     */
    public void getDeviceIds(Context context, boolean oaid, boolean vaid, boolean aaid) {
        String id = oaid ? com.github.gzuliyujiang.oaid.r352BHu102r352BHu556u102.JLBjXĉJLBjXիĉ(context) : "";
        if (TextUtils.isEmpty(id)) {
            callback.onIdsError("no OAID provider on this device");
        } else {
            callback.OnIdsAvalid(id);
        }
    }
}
