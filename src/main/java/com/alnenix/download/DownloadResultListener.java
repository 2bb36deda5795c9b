package com.alnenix.download;

import java.io.File;

/**
 * The outcome of a download the task page waits for: the file on success, the reason on failure.
 * Progress is optional.
 */
public abstract class DownloadResultListener extends DownloadListener {
    public abstract void onSuccess(String fileName, File file);

    public abstract void onError(String errorMessage);

    public void onProgress(long current, long total) {
    }

    @Override
    public void onStart(String title) {
    }

    @Override
    public void onFinish(String title, File file) {
        onSuccess(title, file);
    }
}
