/*
 * Receiver for download events, one method per FileDownloader event that AppDownloadListener
 * forwards; failures arrive wrapped in DownloadError.
 */
package com.hz.wzsdk.core.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public interface DownloadCallback {

    public void onError(DownloadError downloadError);

    public void onCompleted(BaseDownloadTask task);

    public void onPaused(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public void onPending(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);

    public void onWarn(BaseDownloadTask task);
}
