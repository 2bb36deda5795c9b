/*
 * Holds process-wide SDK configuration in public static fields. getInstance records the first
 * non-null Application it receives and returns a lazily created singleton. setConfig then copies
 * the supplied settings into those statics, so every caller shares the values and the last
 * setConfig call wins.
 */
package com.velnevia.sdk;

import android.app.Application;

public class MiniAppSdk {

    public static String appId;
    public static String appKey;
    public static String serverUrl;
    public static String sdkVersion;
    public static String token;
    public static String appSecret;
    public static String channel;
    public static String language;
    public static Float screenScale;
    public static Application app;


    /**
     * Holder idiom: INSTANCE is created the first time getInstance touches this class, and class
     * initialization guarantees only one instance.
     */
    private static class InstanceHolder {
        private static final MiniAppSdk INSTANCE = new MiniAppSdk();
    }


    public static MiniAppSdk getInstance(Application application) {
        // Only the first non-null Application is kept; later calls with a different Application do
        // not replace it.
        if (app == null) {
            app = application;
        }
        return InstanceHolder.INSTANCE;
    }

    public void setConfig(String appId, String appKey, String appSecret, String token, String serverUrl, String sdkVersion, float screenScale, String channel, String language) {
        this.appId = appId;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.token = token;
        this.serverUrl = serverUrl;
        this.sdkVersion = sdkVersion;
        // The primitive float is autoboxed into the Float field.
        this.screenScale = screenScale;
        this.channel = channel;
        this.language = language;

    }

    public interface ResultCallback {
        public void onResult(String resultCode, String err);
    }
}
