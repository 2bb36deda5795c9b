package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;

public class LookRewardBean implements Serializable {

    private String reward;

    public String getReward() {
        return reward;
    }
}
