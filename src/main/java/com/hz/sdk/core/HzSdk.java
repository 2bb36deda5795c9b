package com.hz.sdk.core;

import android.content.Context;

import com.hz.sdk.core.utils.DeviceIdUtils;

/**
 * The statistics sdk's core: the application context, the app id and channel it was started
 * with, and whether its start (device ids, OAID) has finished.
 */
public class HzSdk {

    public static Context context;
    public static Context appContext;
    public static boolean enableNativeInit;

    private static String channel = "";
    private static String appId = "";
    private static final HzSdk INSTANCE = new HzSdk();

    private volatile boolean ready;
    private volatile boolean oaidReady;

    public static HzSdk getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * The app's id at the backend (the numeric id, e.g. "10175"): what the ad stats parse as their appId and the
     * risk requests send as "appId". Same as {@link #getAppId()}.
     */
    public static String getAppKey() {
        return appId;
    }

    /**
     * The channel id ("cid") the sdk was started with.
     */
    public static String getCid() {
        return channel;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setChannel(String channelId) {
        channel = channelId == null ? "" : channelId;
    }

    private static void setContext(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        appContext = context;
        SdkCore.context = context;
    }

    /**
     * Runs first in the process: the sdk's stores need the context before anything else starts.
     */
    public void migrateSharedPreferences(Context ctx) {
        setContext(ctx);
    }

    /**
     * Starts the sdk: keeps its parameters, then looks up the OAID (once the privacy protocol is
     * accepted) off the calling thread. isOaidReady turns true when that lookup has finished.
     */
    /**
     * @param id        the app id
     * @param deviceKey the device-id sdk's (cn.shuzilm) key; its stand-in needs none
     */
    public void init(Context ctx, String id, String channelId, String deviceKey, boolean nativeInit) {
        setContext(ctx);
        appId = id == null ? "" : id;
        if (channelId != null && !channelId.isEmpty()) {
            channel = channelId;
        }
        enableNativeInit = nativeInit;
        ready = true;
        TaskExecutor.getInstance().execute(() -> {
            try {
                DeviceIdUtils.getOaid();
            } finally {
                oaidReady = true;
            }
        });
    }

    /**
     * Started, and the backend address is known (the domain probe has set SdkConstants.baseUrl), so requests can go.
     */
    public boolean isReady() {
        return ready && SdkConstants.baseUrl != null && !SdkConstants.baseUrl.isEmpty();
    }

    public boolean isOaidReady() {
        return oaidReady;
    }
}
