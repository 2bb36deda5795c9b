package com.hz.wzsdk.wzactivities.lucky.entity;

import java.io.Serializable;

public class LuckyTestRewardBean implements Serializable {

    private String showStr;
    private String reward;
    private String rewardSign;

    public String getShowStr() {
        return showStr;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardSign() {
        return rewardSign;
    }
}
