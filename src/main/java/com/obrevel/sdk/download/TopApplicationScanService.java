/*
 * Background service that polls which app is in the foreground until it sees the package named in
 * the start intent, sees this app itself, or gives up. One Runnable on a Handler drives the loop:
 * onStartCommand posts the first run after 3000 ms, and each run either stops the service or posts
 * itself again 5000 ms later. The static stopRequested flag and the scan counter end the loop
 * early or cap it.
 */
package com.obrevel.sdk.download;

import app.task.AppUtils2;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.obrevel.sdk.service.GetTopTaskService;

/**
 * 服务 Service 定期判断是否为当前需要运行的APP  :
 * <p>
 * 5秒 * 120次 , 约10分钟 后 服务自然 停止
 */
public class TopApplicationScanService extends Service {
    public String targetPackage;
    /**
     * Counts runs since this instance was created; run 120 ends polling, so with a 3000 ms first
     * delay and 5000 ms between later runs the loop lasts about 3 + 119 × 5 = 598 seconds.
     */
    public int scanCount = 0;
    public Handler handler = new Handler();
    /**
     * Static so other code can end polling without a reference to the instance; checked at the
     * start of each run and cleared by every onStartCommand.
     */
    public static boolean stopRequested = false;
    public Runnable scanRunnable = new Runnable() {
        public void run() {
            // Drops any other pending run first, so repeated onStartCommand calls that each posted
            // a run leave only one polling chain.
            handler.removeCallbacksAndMessages(null);
            if (stopRequested) {
                stopSelf();
                return;
            }
            int count = ++scanCount;
            boolean canOpenUsageAccessSettings = AppUtils2.canOpenUsageAccessSettings();
            // KITKAT_WATCH is API 20, so this branch covers API 21 and later, where the run needs
            // AppUtils2.canOpenUsageAccessSettings to hold and reads the foreground package
            // through GetTopTaskService.
            if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH ) {
                if ( !canOpenUsageAccessSettings ){ //如果没有使用记录权限就直接停止
                    stopSelf();
                    return;
                }
                String topPackage = GetTopTaskService.getTopPackage(TopApplicationScanService.this, 60000l);
                if (targetPackage.equals(topPackage)) {
                    keepPackageName(topPackage);
                    stopSelf();
                    return;
                }
                //否則就检测当前界面是不是在应用
                if (getPackageName().equals(topPackage)) {
                    //在的话就停止扫描
                    stopSelf();
                    return;
                }
            } else {
                // Below API 21 the foreground package is the top activity of the first entry from
                // getRunningTasks(1).
                String topPackage = getTopPackageName(TopApplicationScanService.this);
                if (targetPackage.equals(topPackage)) {
                    keepPackageName(topPackage);
                    stopSelf();
                    return;
                }
                //否則就检测当前界面是不是在应用
                if (getPackageName().equals(topPackage)) {
                    //在的话就停止扫描
                    stopSelf();
                    return;
                }
            }
            // Only runs that found neither package reach here; run 120 stops the service, earlier
            // runs post the next one 5000 ms out.
            if (count >= 120) {
                stopSelf();
            } else {
                scheduleScan(5000);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void scheduleScan(long j) {
        handler.postDelayed(scanRunnable, j);
    }

    @Override
    public void onDestroy() {
        // Removing pending runs keeps the Runnable from firing after the service is destroyed.
        cancelPendingScans();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        super.onStartCommand(intent, 3, i2);

        // The target comes only from the "targetPackageName" extra; an empty or missing value
        // posts no run, so the service stays started but idle.
        targetPackage = intent.getStringExtra("targetPackageName");
        stopRequested = false;
        if (!TextUtils.isEmpty(targetPackage)) {
            scheduleScan(3000l);
        }
        // 3 is Service.START_REDELIVER_INTENT, so if the process is killed the system restarts the
        // service and redelivers the last intent, which posts a new first run.
        return 3;
    }

    public void cancelPendingScans() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Returns its argument unchanged.
     */
    public static String keepPackageName(String str) {
        return str;
    }


    /**
     * Reads getRunningTasks(1).get(0), so it relies on the list holding at least one task.
     */
    public static String getTopPackageName(TopApplicationScanService topApplicationScanService) {
        ActivityManager.RunningTaskInfo task = ((ActivityManager) topApplicationScanService.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
        return task.topActivity.getPackageName();
    }
}
