package com.hz.wzsdk.labor.obrevel.entity;

import java.io.Serializable;

import com.hz.wzsdk.core.entity.AdAdapterBean;

/** A CPA task of the answer-earn page (the channel SDK's task list): id, app name and logo, subtitle, reward text, seconds left on an ongoing task and whether it is being played (1). */
public class ObreVelBean extends AdAdapterBean implements Serializable {
    private String task_id;
    private String app_name;
    private String app_logo;
    private String subtitle;
    private String reward;
    private long remainTime;
    private int isPlaying;

    public String getTask_id() {
        return task_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_logo() {
        return app_logo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public int getIsPlaying() {
        return isPlaying;
    }

    public void setIsPlaying(int isPlaying) {
        this.isPlaying = isPlaying;
    }
}
