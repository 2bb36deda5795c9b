// Stand-in for the Kuaishou content SDK's entry point: init needs an app id; content pages come from its load manager.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import stubs.sdk.ad.AdStandIn;

public class KsAdSDK {
    public static final AtomicBoolean sHasInit = new AtomicBoolean(false);
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context context, final SdkConfig config) {
        final boolean ok = !TextUtils.isEmpty(config.appId);
        sHasInit.set(ok);
        if (config.initCallback != null) {
            AdStandIn.post(() -> {
                if (ok) config.initCallback.onSuccess();
                else config.initCallback.onFail(-1, "app id is empty");
            });
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
