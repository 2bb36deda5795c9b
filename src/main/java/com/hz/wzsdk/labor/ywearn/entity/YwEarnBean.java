package com.hz.wzsdk.labor.ywearn.entity;

import java.io.Serializable;

import com.hz.wzsdk.core.entity.AdAdapterBean;

/** A task of the experience-earn list (the Yw CPA advert list): id, detail page type, name, icon, reward amount and unit, description, and status (1 going). */
public class YwEarnBean extends AdAdapterBean implements Serializable {
    private long taskId;
    private int detailType;
    private String adName;
    private String appIcon;
    private String currencyName;
    private String taskDescription;
    private String userCurrency;
    private int status;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public int getDetailType() {
        return detailType;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public String getUserCurrency() {
        return userCurrency;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 1 while the user is doing this task. */
    private int isPlaying;

    public int getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }
}
