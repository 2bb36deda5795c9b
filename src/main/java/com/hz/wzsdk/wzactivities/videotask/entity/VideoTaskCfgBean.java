package com.hz.wzsdk.wzactivities.videotask.entity;

import java.io.Serializable;

/**
 * cplVideo/cfg answer: enable 1 open, today's finished/total videos, reward per video, rule text.
 */
public class VideoTaskCfgBean implements Serializable {

    private int enable;
    private int finishNum;
    private int totalNum;
    private String reward;
    private String remark;

    public int getEnable() {
        return enable;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getReward() {
        return reward;
    }

    public String getRemark() {
        return remark;
    }
}
