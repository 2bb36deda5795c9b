package com.hz.wzsdk.wzactivities.videotask.entity;

import java.io.Serializable;

public class VideoTaskRewardBean implements Serializable {

    private String reward;

    public String getReward() {
        return reward;
    }
}
