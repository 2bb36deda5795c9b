// Stand-in for the Yw ("鱼玩") CPA SDK: keeps the media's app key, app id, user and device, and opens a
// task's page (YwSDK_WebActivity) on the Yw server the labor settings point at.
package com.component.dly.xzzq_ywsdk;

import android.content.Context;

public final class YwSDK {
    static String appKey = "";
    static String appId = "";
    static String mediaUserId = "";
    static String deviceId = "";
    static Context context;

    private YwSDK() {
    }

    public static void init(Context context, String appKey, String appId, String mediaUserId, String deviceId) {
        YwSDK.context = context.getApplicationContext();
        YwSDK.appKey = appKey == null ? "" : appKey;
        YwSDK.appId = appId == null ? "" : appId;
        YwSDK.mediaUserId = mediaUserId == null ? "" : mediaUserId;
        YwSDK.deviceId = deviceId == null ? "" : deviceId;
    }

    /** The user changed (e.g. after logging in). */
    public static void refreshMediaUserId(String mediaUserId) {
        YwSDK.mediaUserId = mediaUserId == null ? "" : mediaUserId;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getDeviceId() {
        return deviceId;
    }
}
