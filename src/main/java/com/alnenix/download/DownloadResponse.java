package com.alnenix.download;

import java.io.IOException;
import java.io.InputStream;

/**
 * The connection of one download: bound to a request, it opens the request's url asking for the bytes
 * after those already downloaded, and gives the answer's status, headers and body.
 */
public abstract class DownloadResponse implements Transport {
    protected RetryTask task;

    public void bindTask(RetryTask task) {
        this.task = task;
    }

    /** Opens the connection for the request (resuming at task.taskTime). */
    public abstract void connect(RetryTask task) throws IOException;

    public abstract int getResultCode() throws IOException;

    public abstract InputStream getInputStream() throws IOException;

    /** Length of the body, -1 when unknown. */
    public abstract long getContentLength();

    public abstract String getHeader(String name);

    public abstract void close();
}
