package com.drabevia.sdk.mduisdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.jsbridge.ResultListener;
import com.drabevia.sdk.mduisdk.model.OfferInfo;
import com.drabevia.sdk.mduisdk.net.ApiUrls;
import com.drabevia.sdk.mduisdk.util.ApkDownloadManager;
import com.drabevia.sdk.mduisdk.util.AppLogger;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.HttpFetcher;
import com.drabevia.sdk.mduisdk.util.SharedPrefsManager;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.Map;

/**
 * The task hall SDK ("轻松赚"): registers the host's user with the SDK server ({@link #request}), opens
 * the hall ({@link #startTask}) or its news reading ({@link #startTaskPage}), and runs the CPA offers the
 * hall hands over ({@link #openOffer}): the offer's app is downloaded or opened and its trial is timed;
 * coming back to this app ends the trial, which the server then rewards when it lasted long enough.
 */
public class SdkConfig2 {
    /** Test environment of the SDK server (test host URLs). */
    public static boolean testEnv = false;
    public static final String sdkVersion = "2.6.3";
    /** Position id the server gave for this app. */
    public static int posId;
    /** Whether the X5 core came up. */
    public static boolean x5Success;
    /** Whether the pages should ask for the X5 core. */
    public static boolean useX5 = false;
    /** Hall position of the news task that was opened last. */
    public static int newsPosition;
    /** Console logging of the SDK. */
    public static boolean loggingEnabled = false;

    private static volatile SdkConfig2 instance;

    private final Context context;
    /** Set once the server accepted the user. */
    public boolean inited;
    private String taskName = "";
    private ActivityLauncher callback;
    private ResultListener resultListener;
    private CpaProgressListener progressListener;
    private boolean lifecycleWatched;

    private SdkConfig2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AppLogger.context = this.context;
        AppState.load(this.context);
    }

    public static SdkConfig2 getInstance(Context context) {
        if (instance == null) {
            synchronized (SdkConfig2.class) {
                if (instance == null) {
                    instance = new SdkConfig2(context);
                }
            }
        }
        return instance;
    }

    /**
     * Registers the user: cid is the channel the host was given, userId its user, key the channel's
     * secret (it signs the request: sign = md5(cid + userId + deviceId + timestamp + key)), params the
     * host's own data as JSON text. The answer's data carries the hall pages, token and position id;
     * they are kept and the SDK counts as set up. The callback gets the answer body, or the server's
     * message when it refused.
     */
    public void request(Context context, String cid, String userId, String key, String deviceId, String params, final HttpCallback callback) {
        final SharedPrefsManager prefs = SharedPrefsManager.getInstance(context);
        prefs.putString(ExtraKeys.KEY_CID, cid);
        prefs.putString(ExtraKeys.KEY_CUID, userId);
        prefs.putString(ExtraKeys.APP_KEY, key);
        prefs.putString(ExtraKeys.KEY_DEVICE_ID, deviceId);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        Map<String, String> query = ApiUrls.getCommonParams(context);
        query.put("timestamp", timestamp);
        query.put("sign", sign(cid, userId, deviceId, timestamp, key));
        query.put("params", URLEncoder.encode(params == null ? "" : params));
        HttpFetcher.fetch(ApiUrls.appendEncodedParams(ApiUrls.getAppInitUrl(), query), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject answer = new JSONObject(result);
                    if (answer.optInt("code") != 1) {
                        callback.onFailure(answer.optString("msg", "init refused"));
                        return;
                    }
                    keepConfig(prefs, answer.optJSONObject("data"));
                    inited = true;
                    callback.onSuccess(result);
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }

    /** md5 (lower-case hex) of cid + userId + deviceId + timestamp + key, nulls as "". */
    public static String sign(String cid, String userId, String deviceId, String timestamp, String key) {
        String text = nz(cid) + nz(userId) + nz(deviceId) + nz(timestamp) + nz(key);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private void keepConfig(SharedPrefsManager prefs, JSONObject data) {
        if (data == null) {
            return;
        }
        prefs.putString(ExtraKeys.KEY_TOKEN, data.optString("token"));
        prefs.putString(ExtraKeys.KEY_TASK_URL, data.optString("task_url"));
        prefs.putString(ExtraKeys.KEY_HOME_URL, data.optString("home_url"));
        prefs.putString(ExtraKeys.KEY_LIST_URL, data.optString("list_url"));
        prefs.putString(ExtraKeys.KEY_NEWS, data.optString("news_url"));
        prefs.putString(ExtraKeys.KEY_CONFIG_URL, data.optString("config_url"));
        prefs.putString(ExtraKeys.WECHAT_APP_ID, data.optString("wechat_app_id"));
        posId = data.optInt("pos_id", posId);
        JSONObject pages = data.optJSONObject("pages");
        if (pages != null) {
            Iterator<String> types = pages.keys();
            while (types.hasNext()) {
                String type = types.next();
                prefs.putString(ExtraKeys.KEY_INDEXED_PREFIX + type, pages.optString(type));
            }
        }
    }

    /** Opens the hall at the page of the given type. */
    public void startTask(Activity activity, int type) {
        open(activity, type, false);
    }

    /** Opens the hall's news reading (the outside tasks over the page of the given type). */
    public void startTaskPage(Activity activity, int type) {
        open(activity, type, true);
    }

    private void open(Activity activity, int type, boolean newsTask) {
        Intent intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra(ExtraKeys.EXTRA_PAGE_TYPE, type);
        intent.putExtra(ExtraKeys.EXTRA_NEWS_TASK, newsTask);
        intent.putExtra(ExtraKeys.KEY_TITLE, taskName);
        activity.startActivity(intent);
    }

    /** Title of the hall pages opened from now on. */
    public void setTaskName(String taskName) {
        this.taskName = taskName == null ? "" : taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    /**
     * Starts a CPA offer. A web offer ("http") opens its page; an installed app is opened and its trial
     * starts; otherwise its APK is downloaded (the trial starts when the app is opened from the hall
     * once installed). Mode 1 is the offer's sign-in trial (sign_duration instead of duration).
     */
    public void openOffer(Activity activity, OfferInfo offer, int mode) {
        CpaMonitorInfo info = new CpaMonitorInfo();
        info.setTaskId(offer.getId());
        info.setPackageName(offer.getPackageName());
        info.setAppType(offer.getType());
        info.setDuration(mode == 1 ? offer.getSignDuration() : offer.getDuration());
        info.setStatus(CpaMonitorInfo.STATUS_TRYING);
        if ("http".equals(offer.getType())) {
            info.setAppType("H5");
            info.setStartTime(System.currentTimeMillis());
            AppState.saveCpaMonitorInfo(context, info);
            CpaWebActivity.start(activity, offer.getDownloadLink(), offer.getName(), info.getDuration(), offer.getPrice());
        } else if (AppUtils2.isPackageInstalled(activity, offer.getPackageName())) {
            info.setStartTime(System.currentTimeMillis());
            AppState.saveCpaMonitorInfo(context, info);
            AppUtils2.startApp(activity, offer.getPackageName());
        } else {
            AppState.saveCpaMonitorInfo(context, info);
            ApkDownloadManager.getInstance(context).download(offer.getDownloadLink(), TextUtils.isEmpty(offer.getName()) ? offer.getPackageName() : offer.getName(), offer.getPackageName());
        }
        ActiveViewTracker.tracking = true;
        watchReturn(activity.getApplication());
    }

    /** Ends the trial being watched without a result. */
    public void stopMonitor() {
        ActiveViewTracker.tracking = false;
        AppState.saveCpaMonitorInfo(context, new CpaMonitorInfo());
    }

    private void watchReturn(Application application) {
        if (lifecycleWatched || application == null) {
            return;
        }
        lifecycleWatched = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                CpaMonitorInfo info = AppState.getCpaMonitorInfo();
                if (info != null && !"H5".equals(info.getAppType())) {
                    checkTrial(System.currentTimeMillis());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * The trial ends (the user is back in this app, or the web offer's page ended): a started trial ends. Long enough, it is reported to the server and
     * its reward answer goes to the callback; too short, it is marked so and the callback hears why.
     */
    public void checkTrial(long now) {
        final CpaMonitorInfo info = AppState.getCpaMonitorInfo();
        if (info == null || !ActiveViewTracker.tracking || info.getStatus() != CpaMonitorInfo.STATUS_TRYING || info.getStartTime() <= 0) {
            return;
        }
        ActiveViewTracker.tracking = false;
        int left = info.remainingSeconds(now);
        if (left > 0) {
            info.setStatus(CpaMonitorInfo.STATUS_TOO_SHORT);
            info.setReported(true);
            AppState.saveCpaMonitorInfo(context, info);
            if (callback != null) {
                callback.onFailure(info.toJsonString());
            }
            return;
        }
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("type", "finish");
        params.put("task_id", info.getTaskId());
        params.put("package_name", info.getPackageName());
        params.put("duration", "" + (now - info.getStartTime()) / 1000);
        HttpFetcher.fetch(ApiUrls.appendEncodedParams(ApiUrls.getCpaMonitorUrl(), params), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                boolean ok;
                try {
                    ok = new JSONObject(result).optInt("code") == 1;
                } catch (Exception e) {
                    ok = false;
                }
                info.setStatus(ok ? CpaMonitorInfo.STATUS_DONE : CpaMonitorInfo.STATUS_TOO_SHORT);
                info.setReported(true);
                AppState.saveCpaMonitorInfo(context, info);
                if (callback != null) {
                    if (ok) {
                        callback.onSuccess(info.toJsonString());
                    } else {
                        callback.onFailure(info.toJsonString());
                    }
                }
            }

            @Override
            public void onFailure(String error) {
                ActiveViewTracker.tracking = true;
                if (callback != null) {
                    callback.onFailure(info.toJsonString());
                }
            }
        });
    }

    public void setLogEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public void setCallback(ActivityLauncher callback) {
        this.callback = callback;
    }

    public ActivityLauncher getCallback() {
        return callback;
    }

    public ResultListener getResultListener() {
        return resultListener;
    }

    public void setProgressListener(CpaProgressListener listener) {
        this.progressListener = listener;
    }

    public CpaProgressListener getProgressListener() {
        return progressListener;
    }
}
