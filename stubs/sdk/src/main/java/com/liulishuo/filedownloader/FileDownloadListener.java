// Stand-in for the FileDownloader library: the download callbacks (int and long byte counts; override either).
package com.liulishuo.filedownloader;

public abstract class FileDownloadListener {

    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        pending(task, (int) soFarBytes, (int) totalBytes);
    }

    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        progress(task, (int) soFarBytes, (int) totalBytes);
    }

    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
        paused(task, (int) soFarBytes, (int) totalBytes);
    }

    protected void completed(BaseDownloadTask task) {
    }

    protected void error(BaseDownloadTask task, Throwable e) {
    }

    protected void warn(BaseDownloadTask task) {
    }
}
