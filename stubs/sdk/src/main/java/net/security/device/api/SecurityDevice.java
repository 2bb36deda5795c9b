// Stand-in for the device-security SDK: without its service no device token is issued, so the token is empty.
package net.security.device.api;

import android.content.Context;

public class SecurityDevice {
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private String appKey;

    public static SecurityDevice getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String key, Object callback) {
        appKey = key;
    }

    public SecurityToken getDeviceToken() {
        return new SecurityToken("");
    }
}
