package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.io.Serializable;

public class HstTaskBean implements Serializable {

    private String taskId;
    private String taskName;
    private String taskIcon;
    private float rewardAmount;
    private String totalReward;
    private int showNum;
    private String remainNum;

    public String getTaskId() {
        return taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public float getRewardAmount() {
        return rewardAmount;
    }

    public String getTotalReward() {
        return totalReward;
    }

    public int getShowNum() {
        return showNum;
    }

    public String getRemainNum() {
        return remainNum;
    }
}
