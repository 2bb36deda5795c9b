package com.hz.wzsdk.core.download;

import com.hz.wzsdk.core.db.download.DownloadApp;

import java.util.Locale;

/** Progress of one app download, posted on the event bus by DownloadManager. */
public class DownloadEvent {
    private DownloadApp app;
    private int progress;
    /** bytes per second */
    private int speed;
    private DownloadStatus status = DownloadStatus.NOT_TASK;

    public DownloadApp getApp() {
        return app;
    }

    public void setApp(DownloadApp app) {
        this.app = app;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    /** Speed for display: "512B/s", "1.5KB/s", "2.3MB/s". */
    public String getSpeedString() {
        if (speed < 1024) {
            return speed + "B/s";
        }
        if (speed < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB/s", speed / 1024f);
        }
        return String.format(Locale.US, "%.1fMB/s", speed / 1024f / 1024f);
    }
}
