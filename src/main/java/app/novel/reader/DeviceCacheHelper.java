package app.novel.reader;

import app.novel.sync.AdTaskHolder;

/**
 * Result listener of the offline task a NovelDownloadDirectoryRunnable starts: releases the book's
 * gid once the server answered (or failed), so a later download of the book can start again.
 */
public class DeviceCacheHelper implements AdTaskHolder.ResultListener<app.novel.model.OfflineData> {
    public NovelDownloadDirectoryRunnable novelDownloadDirectoryRunnable;
    public Long time;
    public Boolean flag;
    public Long time3;
    public boolean flag4;

    public DeviceCacheHelper(NovelDownloadDirectoryRunnable novelDownloadDirectoryRunnable, Long time, Boolean flag, Long time3, boolean flag4) {
        this.novelDownloadDirectoryRunnable = novelDownloadDirectoryRunnable;
        this.time = time;
        this.flag = flag;
        this.time3 = time3;
        this.flag4 = flag4;
    }

    @Override
    public void onDownloadEvent(Object result) {
        NovelDownloadDirectoryRunnable.removeTask(novelDownloadDirectoryRunnable, time);
    }

    @Override
    public void execute() {
        NovelDownloadDirectoryRunnable.getHandler(novelDownloadDirectoryRunnable).sendMessage(android.os.Message.obtain());
        NovelDownloadDirectoryRunnable.removeTask(novelDownloadDirectoryRunnable, time);
    }
}
