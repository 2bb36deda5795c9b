// Stand-in for the FileDownloader library: one download (url to file path) with its listener and tag; the
// scrambled option names are the ones the app calls on the same chain.
package com.liulishuo.filedownloader;

public class BaseDownloadTask {
    private static int nextId = 1;

    private final int id;
    private final String url;
    private String path;
    private Object tag;
    private FileDownloadListener listener;
    private int callbackProgressTimes = 100;
    private int autoRetryTimes;
    volatile long soFarBytes;
    volatile long totalBytes;
    volatile int speed;
    volatile boolean paused;

    BaseDownloadTask(String url) {
        synchronized (BaseDownloadTask.class) {
            this.id = nextId++;
        }
        this.url = url;
    }

    public BaseDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public BaseDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseDownloadTask setCallbackProgressTimes(int times) {
        this.callbackProgressTimes = times;
        return this;
    }

    public BaseDownloadTask setAutoRetryTimes(int times) {
        this.autoRetryTimes = times;
        return this;
    }

    public BaseDownloadTask JJjOGŀJJjOGࡁŀ(int times) {
        return setCallbackProgressTimes(times);
    }

    public BaseDownloadTask fVfkĥfVfkޑĥ(int times) {
        return setAutoRetryTimes(times);
    }

    /**
     * Marks the task for the queue that FileDownloader.start(listener, serial) runs.
     */
    public InQueueTask asInQueueTask() {
        return new InQueueTask(this);
    }

    public InQueueTask PcgqOėPcgqOབė() {
        return asInQueueTask();
    }

    /**
     * Runs the task now; returns its id.
     */
    public int start() {
        FileDownloader.getImpl().run(this);
        return id;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * The last measured speed in KB/s.
     */
    public int getSpeed() {
        return speed;
    }

    public long getSoFarBytes() {
        return soFarBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    FileDownloadListener getListener() {
        return listener;
    }

    int getCallbackProgressTimes() {
        return callbackProgressTimes;
    }

    int getAutoRetryTimes() {
        return autoRetryTimes;
    }

    public static class InQueueTask {
        private final BaseDownloadTask task;

        InQueueTask(BaseDownloadTask task) {
            this.task = task;
        }

        public int enqueue() {
            FileDownloader.getImpl().enqueue(task);
            return task.getId();
        }

        public int NCJhUlĀNCJhUlܹĀ() {
            return enqueue();
        }
    }
}
