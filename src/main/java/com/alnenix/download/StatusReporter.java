/*
 * Reaches a WebJsBridge by following the RetryTask's callback to its DownloadTask2 and then to
 * that task's listener. It does nothing if any link in that chain is null, or if the bridge has no
 * current task.
 */
package com.alnenix.download;

import com.telsaria.jtrw.mzqjtrw.gallery.WebJsBridge;

import org.json.JSONObject;

/**
 * Marks the bridge's current task with status "0" and passes its progress to the JS callback.
 */
public class StatusReporter implements Runnable {

    /**
     * Set once in the constructor; only its callback is read.
     */
    public final RetryTask task;

    @Override
    public void run() {
        // Both casts assume the callback is a DownloadTask2.TaskCallback and its listener a
        // WebJsBridge.ProgressCallback; any other type throws ClassCastException.
        DownloadTask2.TaskCallback taskCallback = (DownloadTask2.TaskCallback) task.callback;
        if (taskCallback != null) {
            DownloadListener listener = taskCallback.downloadTask.listener;
            if (listener != null) {
                WebJsBridge.ProgressCallback progressCallback = (WebJsBridge.ProgressCallback) listener;
                if ((WebJsBridge.currentTask(progressCallback.bridge)) != null) {
                    WebJsBridge.currentTask(progressCallback.bridge).setStatus("0");
                    try {
                        // Builds an object such as
                        // {"currentProgress":…,"totalProgress":…,"status":"0","errorMsg":…};
                        // JSONObject.put drops a key whose value is null.
                        JSONObject body = new JSONObject();
                        body.put("currentProgress", WebJsBridge.currentTask(progressCallback.bridge).getCurrentProgress());
                        body.put("totalProgress", WebJsBridge.currentTask(progressCallback.bridge).getTotalProgress());
                        body.put("status", "0");
                        body.put("errorMsg", WebJsBridge.currentTask(progressCallback.bridge).getErrorMsg());
                        progressCallback.bridge.callJsFunction(WebJsBridge.jsCallbackName(progressCallback.bridge), body.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public StatusReporter(RetryTask task) {
        this.task = task;
    }
}
