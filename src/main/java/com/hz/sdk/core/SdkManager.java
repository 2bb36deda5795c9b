package com.hz.sdk.core;

import android.content.Context;

/**
 * Start entry of the statistics sdk used by StatLauncher; it starts {@link HzSdk}.
 */
public class SdkManager {
    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String channel, String deviceKey, boolean convertDownloadTask) {
        HzSdk.getInstance().init(context, appId, channel, deviceKey, convertDownloadTask);
    }
}
