package com.talbenia.kankanzhuan.entity.entry;

import java.io.Serializable;

/** A news reading task: read url for readTime seconds, taskCount times. */
public class NewsTaskList implements Serializable {
    private String taskId;
    private String taskName;
    private String coin;
    private int status;
    private String statusLabel;
    private String url;
    private int readTime;
    private int taskCount;
    private int taskProgress;
    private boolean home;
    private boolean fromBanner;
    private int track_position;
    private int iconType;
    private int urlIntent;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getReadTime() {
        return readTime;
    }

    public void setReadTime(int readTime) {
        this.readTime = readTime;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    public void setTaskProgress(int taskProgress) {
        this.taskProgress = taskProgress;
    }

    public boolean isHome() {
        return home;
    }

    public void setHome(boolean home) {
        this.home = home;
    }

    public boolean isFromBanner() {
        return fromBanner;
    }

    public void setFromBanner(boolean fromBanner) {
        this.fromBanner = fromBanner;
    }

    public int getTrack_position() {
        return track_position;
    }

    public void setTrack_position(int track_position) {
        this.track_position = track_position;
    }

    public int getIconType() {
        return iconType;
    }

    public void setIconType(int iconType) {
        this.iconType = iconType;
    }

    public int getUrlIntent() {
        return urlIntent;
    }

    public void setUrlIntent(int urlIntent) {
        this.urlIntent = urlIntent;
    }
}
