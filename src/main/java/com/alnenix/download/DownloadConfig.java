package com.alnenix.download;

/**
 * Settings of the downloader: timeouts in ms, user agent, and whether progress is recorded for resuming
 * after the app restarts.
 */
public class DownloadConfig {
    public int readTimeout = 20000;
    public int connectTimeout = 20000;
    public String userAgent = "PRDownloader";
    public boolean databaseEnabled = false;
}
