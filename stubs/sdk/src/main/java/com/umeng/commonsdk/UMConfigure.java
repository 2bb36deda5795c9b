// Stand-in for the UMeng common SDK: it keeps the app key and channel it was started with; nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void init(Context context, String key, String ch, int deviceType, String pushSecret) {
        appKey = key;
        channel = ch;
        if (logEnabled) {
            Log.i("UMConfigure", "init " + appKey + " channel " + channel);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
