/*
 * Receives the download events for one video queued by VideoDownloadPermissionCallback and reports
 * the outcome once. On completion the downloaded file is copied into the album through VideoUtils;
 * on error the save counts as failed. The result goes to the page through the owning WebJsBridge
 * when a callback name was given, and to a toast otherwise.
 */
package com.hz.wzsdk.core.web;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.VideoUtils;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

class VideoDownloadListener extends FileDownloadListener{
    final VideoDownloadPermissionCallback permissionCallback;
    VideoDownloadListener (VideoDownloadPermissionCallback owner){
        this.permissionCallback = owner;
    }
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }
    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }
    @Override
    protected void completed(BaseDownloadTask task) {
        // task.getPath() is the target path set when the task was created; activityRef is weak, so
        // the activity passed here is null if it has since been collected.
        boolean result = VideoUtils.saveVideoToAlbum(this.permissionCallback.owner.activityRef.get(), task.getPath());
        // An empty or null callback name means the page wants no reply, so the user sees a toast
        // instead of a status 1 or -1 message.
        if (TextUtils.isEmpty(this.permissionCallback.callbackName)) {
            if (result) {
                ToastUtils.toast("视频保存成功!");
            } else {
                ToastUtils.toast("视频保存失败，请重试!");
            }
        } else {
            this.permissionCallback.owner.invokeSaveCallback(result, this.permissionCallback.url, this.permissionCallback.callbackName);
        }

    }
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if (TextUtils.isEmpty(this.permissionCallback.callbackName)) {
            ToastUtils.toast("视频保存失败，请重试!");
        } else {
            this.permissionCallback.owner.invokeSaveCallback(false, this.permissionCallback.url, this.permissionCallback.callbackName);
        }
    }
    @Override
    protected void warn(BaseDownloadTask task) {

    }
}
