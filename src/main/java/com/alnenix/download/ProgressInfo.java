package com.alnenix.download;

/**
 * Use of one app in a period (from the usage statistics): totalBytes is its time in the foreground
 * (ms) and downloadedBytes when it was last used (ms since 1970).
 */
public class ProgressInfo {
    public String packageName;
    public long totalBytes;
    public long downloadedBytes;
}
