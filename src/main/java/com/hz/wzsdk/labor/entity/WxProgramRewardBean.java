package com.hz.wzsdk.labor.entity;

import java.io.Serializable;

/** The mini-program reward of today: whether today's quota is used up (isLimit 1) and the reward to show. */
public class WxProgramRewardBean implements Serializable {
    private int isLimit;
    private String userReward;

    public int getIsLimit() {
        return isLimit;
    }

    public String getUserReward() {
        return userReward;
    }
}
