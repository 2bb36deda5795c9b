package com.drabevia.sdk.mduisdk;

import android.content.Context;

import com.drabevia.sdk.mduisdk.net.ApiUrls;
import com.drabevia.sdk.mduisdk.util.HttpFetcher;
import com.drabevia.sdk.mduisdk.util.SharedPrefsManager;

import java.util.Map;

/**
 * Reports that the APK of the monitored CPA offer finished downloading: the offer's version code and
 * name and package, for the user stored under userIdKey.
 */
public class SubmitDownloadTask implements Runnable {
    private final Context context;
    private final String versionCode;
    private final String userIdKey;
    private final String versionName;
    private final String packageName;

    public SubmitDownloadTask(Context context, String versionCode, String userIdKey, String versionName, String packageName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.versionCode = versionCode;
        this.userIdKey = userIdKey;
        this.versionName = versionName;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("type", "download");
        params.put("user", SharedPrefsManager.getInstance(context).getString(userIdKey));
        params.put("version_code", "" + versionCode);
        params.put("version_name", "" + versionName);
        params.put("package_name", "" + packageName);
        CpaMonitorInfo info = AppState.getCpaMonitorInfo();
        params.put("task_id", info == null ? "" : info.getTaskId());
        HttpFetcher.fetch(ApiUrls.appendEncodedParams(ApiUrls.getCpaMonitorUrl(), params), null);
    }
}
