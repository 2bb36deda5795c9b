package app.download;

import android.app.AlertDialog;
import android.text.TextUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sdk.config.ApiClient;
import app.sdk.config.SdkConfig2;
import app.task.AppUtils2;

/**
 * One app download of a task: its package, apk url, state label, progress and the file it goes
 * to. The download runs in {@link AsyncTasks} on the download manager's pool, split over
 * {@link #threadCount} {@link DownloadThread}s that resume from the saved per-thread progress.
 * The record is kept by {@link ReaderTtsHolder} (transient fields are not saved).
 */
public class InstallRecord {
    public static final String STATE_WAITING = "等待";
    public static final String STATE_CONNECTING = "连接中";
    public static final String STATE_DOWNLOADING = "下载中";
    public static final String STATE_RETRY = "重试";
    public static final String STATE_DOWNLOADED = "安装赚钱";
    public static final String STATE_PAUSED = "暂停";
    public static final String STATE_INSTALLED = "打开赚钱";

    public String taskId;
    public String packageName;
    public String appName;
    public String logo;
    public String appUrl;
    /** State label, one of the STATE_ values; empty before the first download. */
    public String state = "";
    /** Where the download was started from (task type), reported with the install. */
    public String loading;
    public int needRunTime;
    public String adId = "";
    public String filePath;
    public String checksum = "";
    public String errorMessage = "";
    /** Label shown while nothing was downloaded yet, e.g. "开始赚钱". */
    public String statusText;
    public boolean showInstallHint;
    public int progress;
    public long totalSize;
    public int threadCount = 3;
    /** Bytes done per thread index (1-based). */
    public Map<Integer, Integer> threadProgress = new HashMap<>();

    public transient DownloadBinding downloadBinding;
    public transient AsyncTasks asyncTask;
    public transient AlertDialog guideDialog;
    public transient DownloadManager2.ProgressListener progressListener;
    transient long downloadedBytes;
    transient List<DownloadThread> threads;
    transient int finishedThreads;

    public InstallRecord() {
    }

    public InstallRecord(String taskId, String packageName, String appName, String logo, String appUrl,
                         String loading, int needRunTime) {
        this.taskId = taskId;
        this.packageName = packageName;
        this.appName = appName;
        this.logo = logo;
        this.appUrl = appUrl;
        this.loading = loading;
        this.needRunTime = needRunTime;
    }

    public boolean isDownloading() {
        return STATE_DOWNLOADING.equals(state) || STATE_CONNECTING.equals(state);
    }

    public boolean isPaused() {
        return STATE_PAUSED.equals(state);
    }

    /** Installed: the app can be opened. */
    public boolean isFinished() {
        return STATE_INSTALLED.equals(state) || (!isDownloading() && AppUtils2.isPackageInstalled(packageName));
    }

    public boolean isDownloaded() {
        return STATE_DOWNLOADED.equals(state) && filePath != null && new File(filePath).exists();
    }

    public boolean hasStatusText() {
        return TextUtils.isEmpty(state) && !TextUtils.isEmpty(statusText) && !isFinished();
    }

    /** The button word for the current state. */
    public String getStatusText() {
        if (isFinished()) return STATE_INSTALLED;
        if (isPaused()) return "继续下载";
        if (STATE_WAITING.equals(state)) return "等待中";
        if (STATE_RETRY.equals(state)) return "重新下载";
        if (STATE_DOWNLOADED.equals(state)) return STATE_DOWNLOADED;
        if (isDownloading()) return progress + "%";
        return TextUtils.isEmpty(statusText) ? "开始赚钱" : statusText;
    }

    public void setShowInstallHint(boolean show) {
        showInstallHint = show;
    }

    public void markInstalled() {
        state = STATE_INSTALLED;
        progress = 100;
    }

    /** Stops the running threads; the progress stays for a later resume. */
    public synchronized void pause() {
        if (asyncTask != null) asyncTask.cancel();
        state = STATE_PAUSED;
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.downloadingTasks.remove(packageName);
        manager.pausedTasks.put(packageName, this);
        manager.saveTask(this, false);
        manager.enqueueTask(null);
    }

    public synchronized void updateProgress(int length) {
        downloadedBytes += length;
        int value = totalSize > 0 ? (int) (downloadedBytes * 100 / totalSize) : 0;
        if (value != progress) {
            progress = Math.min(value, 100);
            DownloadManager2.getInstance().notifyTaskChanged(this);
        }
    }

    public synchronized void saveProgress(int threadIndex, int downloaded) {
        threadProgress.put(threadIndex, downloaded);
        ReaderTtsHolder.getInstance().putTask(this);
    }

    public synchronized void onThreadComplete(DownloadThread thread) {
        finishedThreads++;
        if (threads != null && finishedThreads >= threads.size()) {
            onDownloadComplete();
        }
    }

    public synchronized void onDownloadFailed() {
        errorMessage = "下载失败，请重试";
        if (asyncTask != null) asyncTask.cancel();
    }

    void onDownloadComplete() {
        DownloadManager2 manager = DownloadManager2.getInstance();
        state = STATE_DOWNLOADED;
        progress = 100;
        threadProgress.clear();
        manager.downloadingTasks.remove(packageName);
        manager.installRewardTasks.put(packageName, this);
        manager.saveTask(this, false);
        manager.enqueueTask(null);
        ApiClient.reportTaskEvent(taskId, loading, "1");
        if (!showInstallHint) {
            AppUtils2.installApk(filePath);
        }
    }

    File targetFile() {
        File dir = ((SdkConfig2) ApiClient.instance).application.getExternalFilesDir("obrevel_download");
        if (dir == null) dir = new File(((SdkConfig2) ApiClient.instance).application.getFilesDir(), "obrevel_download");
        dir.mkdirs();
        return new File(dir, packageName + ".apk");
    }

    /**
     * The download job: asks the size, then runs one thread per block and waits for them.
     */
    public class AsyncTasks implements Runnable {
        volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
            List<DownloadThread> running = threads;
            if (running != null) {
                for (DownloadThread t : running) t.stopped = true;
            }
        }

        @Override
        public void run() {
            try {
                state = STATE_CONNECTING;
                DownloadManager2.getInstance().notifyTaskChanged(InstallRecord.this);
                HttpURLConnection conn = (HttpURLConnection) new URL(appUrl).openConnection();
                conn.setConnectTimeout(20000);
                conn.setReadTimeout(20000);
                long length = conn.getContentLength();
                conn.disconnect();
                if (length <= 0) throw new IllegalStateException("no content length");
                if (cancelled) return;
                totalSize = length;
                File file = targetFile();
                filePath = file.getAbsolutePath();
                state = STATE_DOWNLOADING;
                int count = length < threadCount ? 1 : threadCount;
                int block = (int) ((length + count - 1) / count);
                List<DownloadThread> list = new ArrayList<>();
                downloadedBytes = 0;
                finishedThreads = 0;
                for (int i = 1; i <= count; i++) {
                    Integer done = threadProgress.get(i);
                    int already = done == null ? 0 : done;
                    downloadedBytes += already;
                    list.add(new DownloadThread(InstallRecord.this, appUrl, file, block, already, i));
                }
                threadCount = count;
                threads = list;
                for (DownloadThread t : list) t.start();
                for (DownloadThread t : list) t.join();
            } catch (Exception e) {
                ApiClient.logError(e);
                if (!cancelled) {
                    DownloadManager2.getInstance().retryTask(InstallRecord.this, "下载失败，请重试", true);
                }
            }
        }
    }
}
