// Stand-in for the GroMore mediation SDK's entry point: initialize() gives it its config; loads wait for it.
package com.bytedance.msdk.api.v2;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import stubs.sdk.ad.AdStandIn;

public class GMMediationAdSdk {
    private static GMAdConfig config;
    private static final List<GMSettingConfigCallback> WAITING = new ArrayList<>();

    public static synchronized void initialize(Context context, GMAdConfig adConfig) {
        config = adConfig;
        final List<GMSettingConfigCallback> callbacks = new ArrayList<>(WAITING);
        WAITING.clear();
        AdStandIn.post(() -> {
            for (GMSettingConfigCallback c : callbacks) c.configLoad();
        });
    }

    public static synchronized boolean configLoadSuccess() {
        return config != null;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        if (config != null) {
            AdStandIn.post(callback::configLoad);
        } else {
            WAITING.add(callback);
        }
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        WAITING.remove(callback);
    }

    public static void initUnityForBanner(Activity activity) {
    }
}
