package com.obrevel.sdk.service;

import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

import app.sdk.config.ApiClient;

/**
 * Open-app task: watches which app is on top (usage access) and, once the task's app was in front
 * for its run time in seconds, reports the task step done ("3") and stops. It gives up after ten
 * minutes.
 */
public class GetTopTaskService extends Service {
    public static final long CHECK_INTERVAL = 1000L;
    public static final int MAX_CHECKS = 600;

    public String packageName;
    public String appName;
    public String taskId;
    public String type;
    public String request;
    public int needRunTime;
    public int secondsInFront;
    public int checks;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static Intent createIntent(Context context, String packageName, String appName, String taskId,
                                      String type, int needRunTime, String request) {
        Intent intent = new Intent(context, GetTopTaskService.class);
        intent.putExtra("packageName", packageName);
        intent.putExtra("appName", appName);
        intent.putExtra("taskId", taskId);
        intent.putExtra("type", type);
        intent.putExtra("needRunTime", needRunTime);
        intent.putExtra("request", request);
        return intent;
    }

    /** The package used last within the window (ms), from the usage stats; null without access. */
    public static String getTopPackage(Context context, long window) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) return null;
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - window, now);
        if (stats == null) return null;
        UsageStats last = null;
        for (UsageStats s : stats) {
            if (last == null || s.getLastTimeUsed() > last.getLastTimeUsed()) last = s;
        }
        return last == null ? null : last.getPackageName();
    }

    final Runnable check = new Runnable() {
        @Override
        public void run() {
            checks++;
            if (packageName.equals(getTopPackage(GetTopTaskService.this, 60000L))) {
                secondsInFront++;
                if (secondsInFront >= needRunTime) {
                    ApiClient.reportTaskEvent(taskId, type, "3");
                    stopSelf();
                    return;
                }
            }
            if (checks >= MAX_CHECKS) {
                stopSelf();
                return;
            }
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(check);
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("packageName"))) {
            stopSelf();
            return START_NOT_STICKY;
        }
        packageName = intent.getStringExtra("packageName");
        appName = intent.getStringExtra("appName");
        taskId = intent.getStringExtra("taskId");
        type = intent.getStringExtra("type");
        request = intent.getStringExtra("request");
        needRunTime = intent.getIntExtra("needRunTime", 30);
        secondsInFront = 0;
        checks = 0;
        handler.postDelayed(check, CHECK_INTERVAL);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
