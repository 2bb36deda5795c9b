/*
 * Passes FileDownloader task events on to a DownloadCallback and keeps the DownloadApp record,
 * carried as the task tag, in step with the download database. pending fills in sizes and the task
 * id and saves the record, progress and completed update it, and error, paused and warn only
 * notify. Every database observer here has empty bodies, so each callback fires as soon as the
 * write is requested.
 */
package com.hz.wzsdk.core.download;

import androidx.annotation.NonNull;

import com.hz.wzsdk.core.db.DownloadDbManager;
import com.hz.wzsdk.core.db.download.DownloadApp;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AppDownloadListener extends FileDownloadListener {

    /**
     * Null until setCallback is called; every event method checks it, so a missing callback only
     * skips notification.
     */
    DownloadCallback callback;

    public void setCallback(DownloadCallback callback) {
        this.callback=callback;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        DownloadApp app= (DownloadApp) task.getTag();

        // Forces stored progress to full size, e.g. 900 of 1000 bytes at the last progress event
        // becomes 1000 of 1000, so a completed record reads as fully downloaded.
        app.setSoFarBytes(app.getTotalBytes());
        DownloadDbManager.getDatabase().update(app, new Observer<DownloadApp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DownloadApp downloadApp) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        if(callback!=null){
            callback.onCompleted(task);
        }
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        if(callback!=null){
            // Wraps the failure with the exception's message and the task so receivers get both in
            // one object.
            callback.onError(new DownloadError(e.getMessage(),task,e));
        }
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if(callback!=null){
            callback.onPaused(task,soFarBytes,totalBytes);
        }
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadApp app= (DownloadApp) task.getTag();
        if(app !=null){
            app.setTotalBytes(totalBytes);
            app.setSoFarBytes(soFarBytes);
            // Records the library's task id on the record before it is first saved.
            app.setFileId(task.getId());
            // Saved with put here, while progress and completed use update on the same record.
            DownloadDbManager.getDatabase().put(app, new Observer<DownloadApp>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull DownloadApp downloadApp) {

                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        if(callback!=null){
            callback.onPending(task,soFarBytes,totalBytes);
        }
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        DownloadApp app= (DownloadApp) task.getTag();
        // Copies each progress tick into the record and writes it, so the database holds the
        // latest byte counts if the download stops.
        app.setSoFarBytes(soFarBytes);
        app.setTotalBytes(totalBytes);
        DownloadDbManager.getDatabase().update(app, new Observer<DownloadApp>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DownloadApp downloadApp) {

            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        if(callback!=null){
            callback.onProgress(task,soFarBytes,totalBytes);
        }
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        if(callback!=null){
            callback.onWarn(task);
        }
    }
}
