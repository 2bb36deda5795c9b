package com.obrevel.sdk.download;

import androidx.annotation.Keep;

import java.io.Serializable;

/** What a task's app download needs: the app, its package and apk url. */
@Keep
public class DownloadTaskBean implements Serializable {
    public String task_id;
    public String app_name;
    public String package_name;
    public String app_url;
    public String app_logo;
    public int need_run_time;
    public boolean showInstallHintDialog;

    public DownloadTaskBean() {
    }

    public DownloadTaskBean(String taskId, String appName, String packageName, String appUrl) {
        this.task_id = taskId;
        this.app_name = appName;
        this.package_name = packageName;
        this.app_url = appUrl;
    }

    public void setShowInstallHintDialog(boolean show) {
        this.showInstallHintDialog = show;
    }
}
