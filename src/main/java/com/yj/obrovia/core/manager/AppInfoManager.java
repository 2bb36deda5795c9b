package com.yj.obrovia.core.manager;

import android.content.Context;

/**
 * Choices the user made in the SDK's dialogs, kept across starts.
 */
public final class AppInfoManager {
    public static final AppInfoManager INSTANCE = new AppInfoManager();

    private AppInfoManager() {
    }

    private android.content.SharedPreferences prefs() {
        Context app = ActivityStackManager.getApplication();
        return app == null ? null : app.getSharedPreferences("zb_sdk", Context.MODE_PRIVATE);
    }

    /** Whether the hint before submitting an app-store task is no longer shown. */
    public void setAsoSubmitHint(boolean dontShowAgain) {
        android.content.SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean("aso_submit_hint_off", dontShowAgain).apply();
        }
    }
}
