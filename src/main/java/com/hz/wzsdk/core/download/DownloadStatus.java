package com.hz.wzsdk.core.download;

/**
 * State of one app download as DownloadManager reports it; getStatus() is the number sent to H5
 * pages.
 */
public enum DownloadStatus {
    NOT_TASK(0), DOWNLOADING(1), PAUSE(2), DOWNLOADED(3), INSTALLED(4), UPDATE(5), OUT_SHELF(6), ERROR(-1);

    private final int status;

    DownloadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
