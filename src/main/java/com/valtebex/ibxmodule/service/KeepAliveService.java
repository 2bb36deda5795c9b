package com.valtebex.ibxmodule.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

/**
 * 后台服务
 */

public class KeepAliveService extends Service {

    public static final String EXTRA_PACKAGE_NAME = "packageName";
    private static final int INTERVAL_MS = 3000;

    private Handler handler = new Handler();
    private String currentPackage;
    /**
     * This is static, so the total is shared and can be read without a service reference. It grows
     * by 3000 on every matching check.
     */
    public static long elapsedMillis;

    private Runnable periodicCheck = new Runnable() {
        @Override
        public void run() {
            String top = getTopPackageName(getApplicationContext());
            // top is never null, so a null currentPackage is allowed. It simply never matches.
            if (top.equals(currentPackage)) {
                // This adds a fixed 3000 rather than INTERVAL_MS. Keep the two equal, or the total
                // drifts from the real time between checks.
                elapsedMillis += 3000;
            }

            // The runnable reschedules itself, so the loop keeps running until onDestroy removes
            // the pending callbacks.
            handler.postDelayed(periodicCheck, INTERVAL_MS);
        }
    };

    public static String getTopPackageName(Context context) {
        // On Lollipop and later this empty string is returned unchanged.
        String topPackageName = "";

        // 这种方法在Android 5.0以上失效
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(ACTIVITY_SERVICE) ;

            List<ActivityManager.RunningTaskInfo> run = mActivityManager.getRunningTasks(1);

            topPackageName = run.get(0).topActivity.getPackageName();
        }

        return topPackageName;
    }

    public static void startService(Context context, String pkgName) {
        // The service is only started below API 21, the same range in which getTopPackageName
        // reads a package.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(context, KeepAliveService.class);
            intent.putExtra(KeepAliveService.EXTRA_PACKAGE_NAME, pkgName);
            context.startService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e("AppService", "onDestroy");

        handler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.postDelayed(periodicCheck, INTERVAL_MS);
        // 粘性服务被系统重启时 intent 为 null
        if (intent != null) {
            currentPackage = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        }

        // With START_STICKY the system can restart the service with a null intent. The null check
        // above keeps the previous currentPackage in that case.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
