package com.hz.wzsdk.wzactivities.dose.entity;

import java.io.Serializable;

public class UserDoseRewardBean implements Serializable {

    private int isReward;
    private String reward;

    public int getIsReward() {
        return isReward;
    }

    public String getReward() {
        return reward;
    }
}
