package com.yj.obrovia.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.wzsdk.labor.LaborSettings;

/**
 * The help-earn SDK's settings and session: the host's app id and key, the title of its pages, whether
 * the float is shown, the logged-in user and token (kept across starts), and the server address.
 */
public class ConfigManager {
    /** The SDK server the host is registered with (pointed at the backend by the labor settings). */
    public static final String SERVER = "https://help.sdk-host.example";

    private static final ConfigManager INSTANCE = new ConfigManager();

    public String appId = "";
    public String appKey = "";
    public String appTitle = "帮帮赚";
    public boolean floatingWindow;
    public String userId = "";
    public String deviceId = "";
    public String token = "";

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public String getBaseUrl() {
        return LaborSettings.rewrite(SERVER);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("zb_sdk", Context.MODE_PRIVATE);
    }

    /** Keeps the session (user and token). */
    public void save(Context context) {
        prefs(context).edit().putString("userId", userId).putString("token", token).apply();
    }

    /** Reads the kept session back; the token counts only for the same user. */
    public void load(Context context, String forUser) {
        SharedPreferences p = prefs(context);
        if (forUser != null && forUser.equals(p.getString("userId", null))) {
            token = p.getString("token", "");
        } else {
            token = "";
        }
    }
}
