package com.hz.wzsdk.wzactivities.redpocket.entity;

import java.io.Serializable;

public class VideoPayBean implements Serializable {

    private int rewardType;
    private float reward;

    public int getRewardType() {
        return rewardType;
    }

    public float getReward() {
        return reward;
    }
}
