package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

/** Creates the API for an activity once init() has set the client key; before that create() gives null. */
public final class DouYinOpenApiFactory {
    private static volatile DouYinOpenConfig sConfig;

    private DouYinOpenApiFactory() {
    }

    public static boolean init(DouYinOpenConfig config) {
        if (config == null || config.clientKey == null || config.clientKey.isEmpty()) {
            return false;
        }
        sConfig = config;
        return true;
    }

    public static DouYinOpenConfig getConfig() {
        return sConfig;
    }

    public static DouYinOpenApi create(Activity activity) {
        DouYinOpenConfig config = sConfig;
        if (config == null || activity == null) {
            return null;
        }
        return new DouYinOpenApiImpl(activity, config.clientKey);
    }
}
