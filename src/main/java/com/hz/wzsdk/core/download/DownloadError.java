/*
 * Carries a failed download's message with its task and cause; the message-only constructor leaves
 * task and throwable null, so getTask and getThrowable may return null.
 */
package com.hz.wzsdk.core.download;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class DownloadError {

    protected String message;

    protected BaseDownloadTask task;

    protected Throwable throwable;

    public DownloadError(String message,BaseDownloadTask task,Throwable throwable){
        this.message=message;
        this.task=task;
        this.throwable=throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getMessage() {
        return message;
    }

    public BaseDownloadTask getTask() {
        return task;
    }

    public DownloadError(String message){
        this.message=message;
    }
}
