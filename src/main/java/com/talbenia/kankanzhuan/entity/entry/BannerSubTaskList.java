package com.talbenia.kankanzhuan.entity.entry;

import java.io.Serializable;

/** A browse task of a banner hall: its page, reward and the seconds still to read (status 0 new, 1 doing, 3 done). */
public class BannerSubTaskList implements Serializable {
    private String taskId;
    private String taskName;
    private String coin;
    private int status;
    private String url;
    private int bannerType;
    private long readTime;
    private long remainingtime;
    private String remark;
    private String pid;
    private int track_position;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public long getRemainingtime() {
        return remainingtime;
    }

    public void setRemainingtime(long remainingtime) {
        this.remainingtime = remainingtime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getTrack_position() {
        return track_position;
    }

    public void setTrack_position(int track_position) {
        this.track_position = track_position;
    }
}
