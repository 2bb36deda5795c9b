package com.telsaria.jtrw.bean;

/**
 * A download as the task page sees it: status "0" none, "1" downloading, "2" done, "3" failed or
 * stopped, with its progress and error.
 */
public class DownloadStatusH5 {
    private String status = "0";
    private long currentProgress;
    private long totalProgress;
    private String errorMsg = "";

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
