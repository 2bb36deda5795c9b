/*
 * Pairs a DownloadApp with an AppDownloadListener and starts the download as soon as it is
 * constructed. The listener carries the callback, which may be null; a null app is reported to the
 * listener as an error and no download starts.
 */
package com.hz.wzsdk.core.download;

import com.hz.wzsdk.core.db.download.DownloadApp;

public class DownloadTask {
    private DownloadApp           app;
    private AppDownloadListener   downloader;

    public DownloadApp getApp() {
        return app;
    }

    public DownloadTask(DownloadApp app) {
        this(app, null);
    }

    public DownloadTask(DownloadApp app, DownloadCallback callback) {
        this.app = app;
        downloader = new AppDownloadListener();
        downloader.setCallback(callback);
        if (this.app == null) {
            downloader.error(null, new Throwable("下载数据为空"));
        } else {
            DownloadManager2.getInstance().startDownload(this.app, downloader);
        }
    }
}
