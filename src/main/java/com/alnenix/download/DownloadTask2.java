package com.alnenix.download;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An APK download of the task pages, one per url (kept in {@link #taskMap} while it exists): resume()
 * starts or continues it on the downloader, pause() stops it keeping the partial file, and the listener
 * hears the result. The file is savePath + fileName.
 */
public class DownloadTask2 implements PermissionResultMarker {
    /** Downloads by url. */
    public static final Map<String, DownloadTask2> taskMap = new ConcurrentHashMap<>();

    /** The url (the task's key). */
    public final String adsById;
    public final String savePath;
    public final String fileName;
    public final File apkFile;
    public final int segmentCount;
    /** Id of the running request, 0 when none runs. */
    public volatile int downloadId;
    /** Downloads grouped by the page position that started them (may be null). */
    public TaskGroup adsByPosition;
    public DownloadResultListener listener;
    public ProgressStatus progressStatus;
    private volatile String status = "IDLE";
    private RetryTask request;

    public DownloadTask2(String url, String savePath, String fileName, int segmentCount) {
        this.adsById = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.segmentCount = segmentCount;
        this.apkFile = new File(savePath, fileName);
        if (apkFile.exists() && apkFile.length() > 0) {
            status = "PAUSED";
        }
        taskMap.put(url, this);
    }

    @Override
    public String getStatus() {
        if ("COMPLETED".equals(status) && !apkFile.exists()) {
            status = "IDLE";
        }
        return status;
    }

    /** Starts the download or continues it after a pause; a finished download only reports again. */
    @Override
    public synchronized void resume() {
        if ("RUNNING".equals(status)) {
            return;
        }
        if ("COMPLETED".equals(getStatus())) {
            if (listener != null) {
                listener.onFinish(fileName, apkFile);
            }
            return;
        }
        request = new RetryTask(adsById, savePath, fileName);
        TaskCallback callback = new TaskCallback(this);
        request.listener = callback;
        request.callback = callback;
        status = "RUNNING";
        taskMap.put(adsById, this);
        if (listener != null) {
            listener.onStart(fileName);
        }
        downloadId = TaskManager.getInstance().add(request);
    }

    /** Stops a running download; the partial file is kept for resume(). */
    @Override
    public synchronized void pause() {
        if (request != null && "RUNNING".equals(status)) {
            request.cancel(TaskStatus.PAUSED);
            status = "PAUSED";
        }
    }

    /** Bytes so far and total of the running or last download. */
    public class ProgressStatus {
        public long current;
        public long total;

        public int percent() {
            return total <= 0 ? 0 : (int) (current * 100 / total);
        }
    }

    /** Downloads of one page position, by url. */
    public static class TaskGroup {
        public final Map<String, Integer> ids = new ConcurrentHashMap<>();

        public void removeTask(String url, int downloadId) {
            Integer id = ids.get(url);
            if (id != null && id == downloadId) {
                ids.remove(url);
            }
        }
    }

    /** What the downloader tells a download (on the main thread). */
    public static class TaskCallback {
        public final DownloadTask2 downloadTask;

        public TaskCallback(DownloadTask2 downloadTask) {
            this.downloadTask = downloadTask;
        }

        public void onProgress(long current, long total) {
            DownloadTask2 t = downloadTask;
            if (t.progressStatus == null) {
                t.progressStatus = t.new ProgressStatus();
            }
            t.progressStatus.current = current;
            t.progressStatus.total = total;
            if (t.listener != null) {
                t.listener.onProgress(current, total);
            }
        }

        public void onComplete() {
            DownloadTask2 t = downloadTask;
            t.status = "COMPLETED";
            t.downloadId = 0;
            if (t.listener != null) {
                t.listener.onFinish(t.fileName, t.apkFile);
            }
        }

        public void onFailed(String message) {
            DownloadTask2 t = downloadTask;
            t.status = "IDLE";
            t.downloadId = 0;
            if (t.listener != null) {
                t.listener.onError(message);
            }
        }

        public void onPaused() {
            downloadTask.status = "PAUSED";
        }
    }
}
