package com.bytedance.applog;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The AppLog entry the app starts the SDK through: it keeps the start configuration and the user
 * profile it is given (the analytics service itself is not part of this build).
 */
public final class NCJhUlu100NCJhUlu739u100 {
    private static PcgqOu117PcgqOuf56u117_2 config;
    private static final Map<String, Object> profile = new HashMap<>();

    private NCJhUlu100NCJhUlu739u100() {
    }

    public static synchronized void YwTBAņYwTBAအņ(Context context, PcgqOu117PcgqOuf56u117_2 initConfig) {
        config = initConfig;
        if (config.getLogger() != null) {
            config.getLogger().log("AppLog started for " + config.getAppId() + " / " + config.getChannel(), null);
        }
    }

    public static synchronized void vVlWSƙvVlWSऐƙ(HashMap<String, Object> values) {
        profile.putAll(values);
    }
}
