// Stand-in for the Baidu ads SDK's app config: keeps the app name and app sid; init() marks the SDK as set up.
package com.baidu.mobads.sdk.api;

import android.content.Context;

public class BDAdConfig {
    private static volatile boolean initialized;
    private static String sAppsid;
    private static String sAppName;

    private final Context context;
    private final String appName;
    private final String appsid;

    private BDAdConfig(Context context, String appName, String appsid) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appName = appName;
        this.appsid = appsid;
    }

    public void init() {
        sAppsid = appsid;
        sAppName = appName;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppsid() {
        return sAppsid;
    }

    public static String getAppName() {
        return sAppName;
    }

    public static class Builder {
        private String appName;
        private String appsid;

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setAppsid(String appsid) {
            this.appsid = appsid;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(context, appName, appsid);
        }
    }
}
