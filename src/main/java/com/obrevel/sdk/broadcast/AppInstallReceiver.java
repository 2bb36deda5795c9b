/*
 * Handles package add and remove broadcasts for apps tied to tracked download records. A fresh
 * install calls ApiClient.cancelTask for the package and sends an "i" stat, and a fresh removal
 * schedules a delayed PendingTask. The package's InstallRecord is then looked up. On install it
 * reports event "2", marks the record installed, deletes the downloaded file and may raise the
 * installed count. On removal it queues an InstallCheckTask on the executor. Any changed record is
 * saved with saveTask, and every error is caught and printed.
 */
package com.obrevel.sdk.broadcast;

import app.download.DownloadManager2;
import app.download.InstallRecord;
import app.download.StatRunnable;
import app.task.AppUtils2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.sign.task.receiver.InstallCheckTask;
import app.sign.task.receiver.InstalledCount;
import app.feature.screenshot.runner.PendingTask;
import app.sdk.config.ApiClient;
import app.sdk.config.ConfigProvider;
import app.sdk.config.SdkConfig2;

import java.io.File;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Later steps cast ApiClient.instance to SdkConfig2, so nothing is handled until
            // an instance exists.
            if (ApiClient.instance == null) {
                return;
            }
            String action = intent.getAction();
            String packageName = intent.getDataString();
            // Strip the "package:" prefix of the data URI
            if (!TextUtils.isEmpty(packageName) && (packageName.indexOf("package:") + 8) >= 8 && (packageName.indexOf("package:") + 8) < packageName.length()) {
                // The prefix is stripped only when it is found and something follows it. For
                // example, "package:com.example.app" has the prefix at index 0, so the substring
                // from 8 is "com.example.app". When the prefix is absent, indexOf returns -1, the
                // sum is 7, which fails ">= 8", and the string is kept as is.
                packageName = packageName.substring(packageName.indexOf("package:") + 8);
            }
            // EXTRA_REPLACING marks an add or remove that is part of an update, and both stat
            // branches skip that case.
            boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (!replacing) {
                    ApiClient.cancelTask(packageName);
                    ApiClient.sendStat(packageName, "i");
                }
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    // Removal is handled only after a 5000 ms delay, through a PendingTask that a reinstall within that time cancels.
                    ApiClient.schedule(new PendingTask(packageName, 5000L, new StatRunnable(packageName)));
                }
            }
            // The record lookup runs for every action. saveTask at the end persists whatever
            // the branches changed.
            InstallRecord record = DownloadManager2.getInstance().getTask(packageName);
            // A null record means the package has no tracked download, so nothing more is done and
            // nothing is saved.
            if (record != null) {
                if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                    String taskId = record.taskId;
                    String mid = record.adId;
                    String source = record.loading;
                    // 上报安装完成
                    ApiClient.reportTaskEvent(taskId, source, "2");
                    record.markInstalled();
                    // The downloaded file is removed once installed; a record with an empty
                    // filePath skips this.
                    if (!AppUtils2.isEmpty(record.filePath)) {
                        File file = new File(record.filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }

                    // 视为第一次安装营销App
                    if (!((SdkConfig2) ApiClient.instance).application.getPackageName().equals(record.packageName)) {
                        // This only lifts a zero count to one and never lowers a larger count.
                        // Installs of the host application's own package never change it.
                        if (InstalledCount.installedCount == 0) {
                            // 如果没有更新缓存，则强制更新到1
                            InstalledCount.installedCount = 1;
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application);
                            prefs.edit().putInt("installedNumber", 1).apply();
                        }
                    }
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                    // Like the stat branch above, an update's removal starts no InstallCheckTask.
                    if (!replacing) {
                        String taskId = record.taskId;
                        ConfigProvider instance = ApiClient.instance;
                        if (instance != null) {
                            ((SdkConfig2) instance).getExecutor().execute(new InstallCheckTask(this, taskId));
                        }
                    }
                }
                DownloadManager2.getInstance().saveTask(record, false);
            }
        } catch (Throwable t) {
            // Catching Throwable keeps any failure, including the SdkConfig2 casts, from escaping
            // onReceive.
            t.printStackTrace();
        }
    }

}
