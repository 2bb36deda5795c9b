/*
 * Coordinates APK downloads. Each request is reconciled with its DownloadDbManager record, a
 * DownloadTask is started, and the task is tracked by package name. Progress callbacks become
 * DownloadEvent posts on EventBus, and each event carries a status derived from the running map,
 * the stored record, the APK on disk and the installed version. One appType-0 task is cached as
 * the current task; each download posts the show-float tag, and the hide-float tag is posted
 * whenever no such task remains.
 */
package com.hz.wzsdk.core.download;

import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.file.FileUtils;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.StorageUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.db.DownloadDbManager;
import com.hz.wzsdk.core.db.download.DownloadApp;

import com.liulishuo.filedownloader.BaseDownloadTask;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public enum DownloadManager {
    instance;

    private static final String TAG           = "DownloadManager";
    private static final String APP_IMAGE_DOWN_PATH = "wz/down/image/";
    private static final String APP_TASK_DOWN_PATH  = "wz/down/app/";
    /**
     * Keyed by package name, so a second download of the same package replaces the entry; pause,
     * error and completion callbacks remove it.
     */
    private Map<String, DownloadTask> runningTasks = new HashMap<>();
    /**
     * Cached appType-0 task returned by getRunningTaskOne. It is cleared when that app pauses,
     * fails or completes.
     */
    private DownloadTask mNowDownloadApp;

    /**
     * A stored record with a URL and path is reused and its URL, version, type and path are
     * refreshed from the request. Otherwise the request is stored as a new record with the current
     * time. The APK path key is app name plus package name.
     */
    public void download(DownloadApp app) {
        final DownloadApp localApp = DownloadDbManager.getInstance().queryByPackageName(app.getPackageName());
        if (appIsVaild(localApp)) {
            localApp.setAppDownUrl(app.getAppDownUrl());
            localApp.setVersionCode(app.getVersionCode());
            localApp.setAppType(app.getAppType());
            localApp.setAppPath(getDownPathByName(app.getAppName() + app.getPackageName()));
            app = localApp;
        } else {
            app.setAppPath(getDownPathByName(app.getAppName() + app.getPackageName()));
            app.setCurrentTime(System.currentTimeMillis());
            DownloadDbManager.getInstance().put(app);
        }
        // The task starts downloading inside its own constructor, before it is put into
        // runningTasks.
        DownloadTask task = new DownloadTask(app, new DownloadCallback() {
            // Last known percent, kept across callbacks so onError has a value to report.
            int percent = 0;
            @Override
            public void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                SdkLogger.debug(TAG, "pending---" + task.getPath());
                // A pending call with zero bytes keeps the previous percent; for example, 512 of
                // 2048 bytes gives round(25.0) = 25.
                if (soFarBytes > 0) {
                    this.percent = Math.round(soFarBytes * 1.0f / totalBytes * 100);
                }
                postEvent((DownloadApp) task.getTag(),  percent , task.getSpeed());

            }

            @Override
            public void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadApp app = (DownloadApp) task.getTag();
                // Removing the entry first makes postEvent compute a status other than DOWNLOADING
                // for this app.
                runningTasks.remove(app.getPackageName());
                this.percent =  Math.round(soFarBytes * 1.0f / totalBytes * 100);
                postEvent(app, this.percent, task.getSpeed());
                // Drops the cached current task when it is this app, so getRunningTaskOne scans
                // the map again.
                if(null!=mNowDownloadApp&&mNowDownloadApp.getApp()!=null&&app.getAppid()==mNowDownloadApp.getApp().getAppid()){
                    if(mNowDownloadApp.getApp().getAppid()==app.getAppid()){
                        mNowDownloadApp=null;
                    }
                    if(runningTasks.size()==0){
                        mNowDownloadApp=null;
                    }
                }

                // Posts the hide-float tag only when no appType-0 task is left.
                if (getRunningTaskOne() == null) {
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }

            @Override
            public void onError(DownloadError e) {
                SdkLogger.debug(TAG, "error---" + e.getMessage());
                DownloadApp app = (DownloadApp) e.getTask().getTag();
                runningTasks.remove(app.getPackageName());
                PutStatHelper.getInstance().onDownloadFailed(app.getAppid(), e.getMessage());
                // An error carries no byte counts, so the last stored percent is reported.
                postEvent(app, this.percent, e.getTask().getSpeed());
                if(null!=mNowDownloadApp&&mNowDownloadApp.getApp()!=null&&app.getAppid()==mNowDownloadApp.getApp().getAppid()){
                    mNowDownloadApp=null;
                }
                if (getRunningTaskOne() == null) {
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }

            @Override
            public void onWarn(BaseDownloadTask task) {
            }

            @Override
            public void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // This local variable shadows the field, so progress updates never change the
                // percent that onError reports; for example, 300 of 1200 bytes posts 25.
                int percent = Math.round(soFarBytes * 1.0f / totalBytes * 100);
                postEvent((DownloadApp) task.getTag(), percent, task.getSpeed());
            }

            @Override
            public void onCompleted(BaseDownloadTask task) {
                DownloadApp app = (DownloadApp) task.getTag();
                runningTasks.remove(app.getPackageName());
                this.percent = 100;
                // Speed is reported as 0 once the download is complete.
                postEvent(app, percent, 0);
                PutStatHelper.getInstance().onDownloadSuccess(app.getAppid());
                // Installs from the path rebuilt with the same name-plus-package key that was used
                // when the path was set.
                installApp(app.getAppName() + app.getPackageName());
                if(null!=mNowDownloadApp&&mNowDownloadApp.getApp()!=null&&app.getAppid()==mNowDownloadApp.getApp().getAppid()){
                    if(mNowDownloadApp.getApp().getAppid()==app.getAppid()){
                        mNowDownloadApp=null;
                    }
                    if(runningTasks.size()==0){
                        mNowDownloadApp=null;
                    }
                }
                if (getRunningTaskOne() == null) {
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
                }
            }
        });
        // The show-float tag is posted on every download call, whatever the app type.
        runningTasks.put(app.getPackageName(), task);
        EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_download_float());
    }

    /**
     * Status is recomputed when the event is posted, so it reflects whether the task is still in
     * runningTasks.
     */
    private void postEvent(DownloadApp app, int progress, int speed) {
        Log.d("AppDownload", "postEvent----appName: " + app.getAppName()
                + ", progress: " + progress + ", speed: " + speed);
        DownloadEvent downloadEvent = new DownloadEvent();
        downloadEvent.setApp(app);
        downloadEvent.setProgress(progress);
        downloadEvent.setStatus(getDownloadStatus(app.getPackageName(), app.getAppName(), app.getVersionCode()));
        downloadEvent.setSpeed(speed);
        EventBus.getDefault().post(downloadEvent);
    }

    /**
     * A stored record counts as resumable only when it has both a download URL and a local path.
     */
    private boolean appIsVaild(DownloadApp app){
        if(app==null||TextUtils.isEmpty(app.getAppDownUrl())|| TextUtils.isEmpty(app.getAppPath())){
            return false;
        }else{
            return true;
        }
    }

    /**
     * A running task counts only once its app has a non-zero file id.
     */
    private boolean taskIsVaild(DownloadTask downloadTask){
        if(downloadTask==null||downloadTask.getApp()==null||downloadTask.getApp().getFileId()==0){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Checks in order: a valid running task means DOWNLOADING. Otherwise an installed app yields
     * UPDATE, INSTALLED or DOWNLOADED by comparing versions, and an app that is not installed
     * yields DOWNLOADED, PAUSE or NOT_TASK. Example: installed version 3, required version 5, and
     * a version-5 APK on disk gives DOWNLOADED; without that APK the result is UPDATE.
     */
    public DownloadStatus getDownloadStatus(String packageName, String appName, int versionCode) {
        DownloadTask runningTask = runningTasks.get(packageName);
        if(taskIsVaild(runningTask)){
            return DownloadStatus.DOWNLOADING;
        }

        DownloadApp localApp = DownloadDbManager.getInstance().queryByPackageName(packageName);
        // A record whose byte counts are equal is ignored, including one where both are 0, so the
        // default path is checked instead and the record cannot yield PAUSE.
        if(null != localApp && localApp.getSoFarBytes() == localApp.getTotalBytes()){//已下载完成的不是未下载的
            localApp = null;
        }
        String path = localApp!=null&&localApp.getAppPath()!=null?localApp.getAppPath():getDownPathByName(appName + packageName);
        // isDownloaded may delete the file at this path.
        boolean isDownloaded = isDownloaded(path, versionCode);
        if (AppLauncher.isInstalled(packageName, XUtil.getContext())) {
            int vCode = AppLauncher.getVersionCode(XUtil.getContext(), packageName);
            // A required version of -1 makes any installed app report INSTALLED.
            if (versionCode == -1 || !isDownloaded) {
                if (vCode < versionCode) {
                    return DownloadStatus.UPDATE;
                } else {
                    return DownloadStatus.INSTALLED;
                }
            } else {
                if (vCode>= versionCode) {
                    return DownloadStatus.INSTALLED;
                } else {
                    return DownloadStatus.DOWNLOADED;
                }
            }
        } else {
            if (isDownloaded) {
                return DownloadStatus.DOWNLOADED;
            } else if(appIsVaild(localApp)){
                return DownloadStatus.PAUSE;
            }else{
                return DownloadStatus.NOT_TASK;
            }
        }
    }

    /**
     * Percent from the stored byte counts; returns 0 when the record is missing, lacks a URL or
     * path, or has a total of 0. For example, 750 of 1000 gives 75.
     */
    public int getProgress(String packageName) {
        DownloadApp app = DownloadDbManager.getInstance().queryByPackageName(packageName);
        if(!appIsVaild(app)){
            return 0;
        }else{
            long soFar = app.getSoFarBytes();
            long total = app.getTotalBytes();
            if(total==0){
                return 0;
            }else{
                return Math.round(soFar * 1.0f / total * 100);
            }
        }
    }

    /**
     * Returns the cached appType-0 task when there is one. Otherwise it caches the first type-0
     * task found in HashMap iteration order, which is unspecified; if none is found, whatever is
     * cached is returned.
     */
    public DownloadTask getRunningTaskOne() {
        if(mNowDownloadApp!=null&&mNowDownloadApp.getApp().getAppType()==0){
            return mNowDownloadApp;
        }else{
            for (String s : runningTasks.keySet()) {
                if(runningTasks.get(s).getApp().getAppType()==0){
                    mNowDownloadApp=runningTasks.get(s);
                    break;
                }
            }
            return mNowDownloadApp;
        }
    }

    public boolean hasRunningTask() {
        // 没有类型为0的下载任务时返回true
        return getRunningTaskOne() == null;
    }

    public void installApp(String appName) {
        AppLauncher.installApk(getDownPathByName(appName), XUtil.getContext());
    }

    /**
     * Returns an empty string when no storage path is available, and otherwise
     * <storage>/wz/down/app/<name>.apk.
     */
    private String getDownPathByName(String appName) {
        String appDir = StorageUtils.getStoragePath();
        if(TextUtils.isEmpty(appDir)){
            return "";
        }else{
            return new File(appDir,APP_TASK_DOWN_PATH).getAbsolutePath() + "/" + appName + ".apk";
        }
    }

    /**
     * A file counts only if it exists, its install record can be read, and its version is at least
     * the required one. Files that are unreadable or too old are deleted.
     */
    public boolean isDownloaded(String path, int versionCode) {
        if(!FileUtils.isFile(path)){
            return false;
        }
        AppLauncher.InstallRecord installRecord = AppLauncher.getInstallRecord(XUtil.getContext(),path);
        if(installRecord==null){
            new File(path).delete();
            return false;
        }
        int downVersionCode = installRecord.getVersionCode();
        File file = new File(path);
        if (downVersionCode< versionCode) {
            file.delete();//下载文件的版本低于所需版本,删掉这个文件
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Only records with both a URL and a path are paused, by file id. runningTasks is not touched
     * here; the onPaused callback removes the entry.
     */
    public void pause(String packageName){
        DownloadApp app = DownloadDbManager.getInstance().queryByPackageName(packageName);
        if(appIsVaild(app)){
            DownloadManager2.getInstance().pause(app.getFileId(), app.getPackageName());
            if(null!=mNowDownloadApp&&mNowDownloadApp.getApp()!=null&&mNowDownloadApp.getApp().getAppid()==app.getAppid()){
                mNowDownloadApp=null;
            }
            if (getRunningTaskOne() == null) {
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHint_download_float());
            }
        }
    }
    
    /**
     * Delegates without clearing the cached task or posting the hide-float tag.
     */
    public void pauseAll(){
        DownloadManager2.getInstance().pauseAll();
    }
    
}
