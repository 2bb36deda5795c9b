/*
 * Runs after storage permission is granted for a video save requested through
 * WebJsBridge.saveVideoFile. It derives a file path under the storage root and queues a download
 * whose VideoDownloadListener finishes the save. Any failure while setting this up is reported the
 * same way the listener reports one: to the page's callback, or as a toast.
 */
package com.hz.wzsdk.core.web;

import android.net.Uri;
import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.StorageUtils;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.util.List;

import permission.request.PermissionApi.PermissionCallback;

class VideoDownloadPermissionCallback implements PermissionCallback{
    final WebJsBridge owner;

    final String url;
    final String callbackName;
    VideoDownloadPermissionCallback (WebJsBridge owner, String url, String callbackName){
        this.owner = owner;
        this.url = url;
        this.callbackName = callbackName;
    }
    @Override
    public void onGranted(List<String> permissions, boolean all) {
        try {
            //存储在根目录中
            String savePath = new File(StorageUtils.getRootDir(), "wz/down/video/").getAbsolutePath();
            Uri uri = Uri.parse(url);
            String fileName = uri.getLastPathSegment();
            // The last path segment is cut to the part after its last separator; a url with no
            // segment, such as one ending in the bare host, falls back to the decimal hashCode of
            // the url.
            fileName = TextUtils.isEmpty(fileName) ? String.valueOf(url.hashCode()) : new File(fileName).getName();
            String targetFilePath = savePath + "/" + fileName;

            VideoDownloadListener callback = new VideoDownloadListener(this);
            FileDownloader.getImpl()
                .create(url)
                .setPath(targetFilePath)
                .setListener(callback)
                .setCallbackProgressTimes(500)
                .setAutoRetryTimes(3)
                .asInQueueTask()
                .enqueue();
            // enqueue only adds the task to the queue bound to this listener; start launches that
            // queue, and isSerial false lets its tasks run in parallel.
            FileDownloader.getImpl().start(callback, false);

        } catch (Throwable e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(callbackName)) {
                ToastUtils.toast("视频保存失败，请重试!");
            } else {
                this.owner.invokeSaveCallback(false, url, callbackName);
            }
        }
    }
}
