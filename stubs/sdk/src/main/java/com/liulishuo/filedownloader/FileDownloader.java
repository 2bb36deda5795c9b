// Stand-in for the FileDownloader library: downloads url to file over HTTP on a thread pool, reporting to the
// task's listener on the main thread (pending, progress, completed / paused / error); queued tasks start with
// start(listener, serial). The scrambled names are the ones the app calls for pause, pause-all and cancel.
package com.liulishuo.filedownloader;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileDownloader {
    private static final FileDownloader INSTANCE = new FileDownloader();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BaseDownloadTask> queue = new ArrayList<>();
    private final Map<Integer, BaseDownloadTask> running = new ConcurrentHashMap<>();
    private volatile ExecutorService pool = Executors.newFixedThreadPool(3);

    public static FileDownloader getImpl() {
        return INSTANCE;
    }

    public static DownloadMgrInitialParams.InitCustomMaker setupOnApplicationOnCreate(Application application) {
        final DownloadMgrInitialParams.InitCustomMaker[] maker = new DownloadMgrInitialParams.InitCustomMaker[1];
        maker[0] = new DownloadMgrInitialParams.InitCustomMaker(
                () -> INSTANCE.pool = Executors.newFixedThreadPool(Math.max(1, maker[0].getMaxNetworkThreadCount())));
        return maker[0];
    }

    public BaseDownloadTask create(String url) {
        return new BaseDownloadTask(url);
    }

    synchronized void enqueue(BaseDownloadTask task) {
        queue.add(task);
    }

    /**
     * Starts the queued tasks that report to this listener, one after the other when serial.
     */
    public void start(FileDownloadListener listener, boolean serial) {
        final List<BaseDownloadTask> tasks = new ArrayList<>();
        synchronized (this) {
            for (BaseDownloadTask t : new ArrayList<>(queue)) {
                if (t.getListener() == listener) {
                    tasks.add(t);
                    queue.remove(t);
                }
            }
        }
        if (serial) {
            pool.execute(() -> {
                for (BaseDownloadTask t : tasks) download(t);
            });
        } else {
            for (BaseDownloadTask t : tasks) run(t);
        }
    }

    void run(BaseDownloadTask task) {
        pool.execute(() -> download(task));
    }

    public void pause(int id) {
        BaseDownloadTask task = running.get(id);
        if (task != null) task.paused = true;
    }

    public void Uc50RyāUc50Ryбā(int id, String callbackIndex) {
        pause(id);
    }

    public void fVfkĥfVfkޑĥ() {
        for (BaseDownloadTask task : running.values()) task.paused = true;
    }

    public void yfKHuĠyfKHuႋĠ(int id) {
        BaseDownloadTask task = running.get(id);
        if (task != null) {
            task.paused = true;
            if (task.getPath() != null) new File(task.getPath()).delete();
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private void download(BaseDownloadTask task) {
        FileDownloadListener l = task.getListener();
        running.put(task.getId(), task);
        int attempts = task.getAutoRetryTimes() + 1;
        Throwable last = null;
        for (int attempt = 0; attempt < attempts && !task.paused; attempt++) {
            try {
                fetch(task, l);
                running.remove(task.getId());
                if (task.paused) {
                    if (l != null) post(() -> l.paused(task, task.soFarBytes, task.totalBytes));
                } else if (l != null) {
                    post(() -> l.completed(task));
                }
                return;
            } catch (Throwable t) {
                last = t;
            }
        }
        running.remove(task.getId());
        final Throwable error = last;
        if (l != null) {
            if (task.paused) post(() -> l.paused(task, task.soFarBytes, task.totalBytes));
            else post(() -> l.error(task, error));
        }
    }

    private void fetch(BaseDownloadTask task, FileDownloadListener l) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        int code = c.getResponseCode();
        if (code / 100 != 2) throw new IllegalStateException("HTTP " + code);
        task.totalBytes = c.getContentLengthLong();
        task.soFarBytes = 0;
        if (l != null) post(() -> l.pending(task, 0L, task.totalBytes));
        File file = new File(task.getPath());
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        long lastCallback = 0;
        long start = System.currentTimeMillis();
        try (InputStream in = c.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                if (task.paused) return;
                out.write(buf, 0, n);
                task.soFarBytes += n;
                long now = System.currentTimeMillis();
                task.speed = (int) (task.soFarBytes / 1024 / Math.max(1, (now - start) / 1000.0));
                if (l != null && now - lastCallback >= task.getCallbackProgressTimes()) {
                    lastCallback = now;
                    final long so = task.soFarBytes;
                    post(() -> l.progress(task, so, task.totalBytes));
                }
            }
        } finally {
            c.disconnect();
        }
    }
}
