/*
 * Runnable that removes a retry task's download from the position index and the id map held by
 * DownloadTask2, then releases the retry task.
 */
package com.alnenix.download;

public class CleanupTask implements Runnable {
    public final RetryTask owner;

    @Override
    public void run() {
        RetryTask task = owner;
        if (task.listener != null) {
            // 按位置分类移除任务
            DownloadTask2.TaskCallback callback = (DownloadTask2.TaskCallback) task.listener;
            DownloadTask2 downloadTask = callback.downloadTask;
            if (downloadTask.adsByPosition != null) {
                downloadTask.adsByPosition.removeTask(downloadTask.adsById, downloadTask.downloadId);
            }

            // 按ID分类移除任务
            downloadTask = callback.downloadTask;
            if (DownloadTask2.taskMap != null && downloadTask.adsById != null) {
                DownloadTask2.taskMap.remove(downloadTask.adsById);
            }
        }

        // Release also happens when the listener is null, after any index cleanup.
        RetryTask.release(owner);
    }

    public CleanupTask(RetryTask retryTask) {
        owner = retryTask;
    }
}
