package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The AppLog entry the app starts the SDK through: it keeps the start configuration and the user
 * profile it is given, and the device id it goes by (made on the first start of the install and
 * kept); observers waiting for that id are told once it is known. (The analytics service itself
 * is not part of this build.)
 */
public final class NCJhUlu100NCJhUlu739u100 {
    private static PcgqOu117PcgqOuf56u117_2 config;
    private static final Map<String, Object> profile = new HashMap<>();
    private static final List<KFAizu10fKFAizuc83u10f> idObservers = new ArrayList<>();
    private static String deviceId = "";

    private NCJhUlu100NCJhUlu739u100() {
    }

    public static void YwTBAņYwTBAအņ(Context context, PcgqOu117PcgqOuf56u117_2 initConfig) {
        List<KFAizu10fKFAizuc83u10f> waiting;
        synchronized (NCJhUlu100NCJhUlu739u100.class) {
            config = initConfig;
            SharedPreferences prefs = context.getSharedPreferences("applog_device", Context.MODE_PRIVATE);
            deviceId = prefs.getString("did", "");
            if (deviceId.isEmpty()) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("did", deviceId).apply();
            }
            waiting = new ArrayList<>(idObservers);
            idObservers.clear();
        }
        if (config.getLogger() != null) {
            config.getLogger().log("AppLog started for " + config.getAppId() + " / " + config.getChannel(), null);
        }
        for (KFAizu10fKFAizuc83u10f observer : waiting) {
            observer.NCJhUlĀNCJhUlܹĀ(new KFAizu10fKFAizuc83u10f.NCJhUlu100NCJhUlu739u100(deviceId));
        }
    }

    public static synchronized void vVlWSƙvVlWSऐƙ(HashMap<String, Object> values) {
        profile.putAll(values);
    }

    /** The device id AppLog goes by; empty until it has started. */
    public static synchronized String HwwT4ęHwwT4Դę() {
        return deviceId;
    }

    /** Tells the observer the device id once AppLog has started (at once when it has). */
    public static void Uc50RyāUc50Ryбā(KFAizu10fKFAizuc83u10f observer) {
        String known;
        synchronized (NCJhUlu100NCJhUlu739u100.class) {
            known = deviceId;
            if (known.isEmpty()) {
                idObservers.add(observer);
                return;
            }
        }
        observer.NCJhUlĀNCJhUlܹĀ(new KFAizu10fKFAizuc83u10f.NCJhUlu100NCJhUlu739u100(known));
    }
}
