package app.novel.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;

/**
 * Shared helpers of the novel reader: resources, ids of the device and the user, JSON and number
 * parsing, background tasks and click throttling.
 */
public class NovelUtils {

    public static final String TAG = "NovelUtils";
    private static final String PREFS = "sp_novel";

    public static Context appContext;
    /** Book, key type and chapter of the last welfare answer. */
    public static String bookGid;
    public static String keyType;
    public static String chapterId;
    /** Region the novel web pages last reported. */
    public static String sCurrentRegion;

    private static String cuid;
    private static long lastClickTime;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2);

    public static Context getContext() {
        if (appContext != null) {
            return appContext;
        }
        return NovelSdk.getAppContext();
    }

    // ---- resources

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int getColor(Integer resId) {
        return getColor(resId.intValue());
    }

    public static Drawable loadDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isPortrait() {
        return getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- ids

    /** The device id of this install: made once and kept in the novel preferences. */
    public static synchronized String getCuid() {
        if (cuid == null) {
            SharedPreferences sp = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            cuid = sp.getString("key_novel_cuid", null);
            if (TextUtils.isEmpty(cuid)) {
                cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                sp.edit().putString("key_novel_cuid", cuid).apply();
            }
        }
        return cuid;
    }

    /** The signed-in user's id, empty while nobody is signed in. */
    public static String getUserId() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("key_novel_uid", "");
    }

    public static void setUserId(String uid) {
        getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("key_novel_uid", uid).apply();
    }

    // ---- parsing

    public static long parseLongSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static int parseIntSafe(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The string field key of the JSON object text, empty when missing or not JSON. */
    public static String getJsonField(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    // ---- threads and clicks

    /** Runs the task on a background thread after the delay; the name and priority only label it. */
    public static void scheduleTask(Runnable task, String name, int priority, long delayMillis) {
        EXECUTOR.schedule(task, Math.max(0L, delayMillis), TimeUnit.MILLISECONDS);
    }

    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** True when the previous throttled click was less than interval ms ago. */
    public static synchronized boolean isTooFrequent(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static void showToastMessage(String message) {
        ToastHelper.makeText(getContext(), message).show();
    }
}
