package com.drabevia.sdk.mduisdk;

import android.content.Context;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.util.SharedPrefsManager;

/**
 * The monitored offers of the process, kept in the SDK's preferences so they outlive the page that
 * started them: the CPA offer being tried ({@link #getInstance()}, {@link #getCpaMonitorInfo()}) and the
 * task whose result the tb618 page asks for ({@link #getMonitorInfo()}).
 */
public final class AppState {
    static final String KEY_CPA = "cpa_monitor";
    static final String KEY_TASK = "task_monitor";

    private static CpaMonitorInfo cpaInfo;
    private static CpaMonitorInfo taskInfo;
    private static Context appContext;

    private AppState() {
    }

    /** Reads the kept records back (called when the SDK is set up). */
    public static synchronized void load(Context context) {
        appContext = context.getApplicationContext();
        String cpa = SharedPrefsManager.getInstance(context).getString(KEY_CPA);
        cpaInfo = TextUtils.isEmpty(cpa) ? null : CpaMonitorInfo.fromJson(cpa);
        String task = SharedPrefsManager.getInstance(context).getString(KEY_TASK);
        taskInfo = TextUtils.isEmpty(task) ? null : CpaMonitorInfo.fromJson(task);
    }

    /** The CPA offer being tried, or null. */
    public static synchronized CpaMonitorInfo getInstance() {
        return cpaInfo;
    }

    public static synchronized CpaMonitorInfo getCpaMonitorInfo() {
        return cpaInfo;
    }

    /** Keeps the record (an empty record clears the trial). */
    public static synchronized void saveCpaMonitorInfo(Context context, CpaMonitorInfo info) {
        cpaInfo = info;
        save(context, KEY_CPA, info);
    }

    /** The monitored task of the tb618 page; never null (an empty record when there is none). */
    public static synchronized CpaMonitorInfo getMonitorInfo() {
        return taskInfo == null ? new CpaMonitorInfo() : taskInfo;
    }

    public static synchronized void saveMonitorInfo(Context context, CpaMonitorInfo info) {
        taskInfo = info;
        save(context, KEY_TASK, info);
    }

    private static void save(Context context, String key, CpaMonitorInfo info) {
        Context c = context != null ? context : appContext;
        if (c == null) {
            return;
        }
        SharedPrefsManager.getInstance(c).putString(key, info == null ? "" : info.toJsonString());
    }
}
