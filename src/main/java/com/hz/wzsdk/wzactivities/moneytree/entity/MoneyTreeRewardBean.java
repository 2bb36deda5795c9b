package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.io.Serializable;

public class MoneyTreeRewardBean implements Serializable {

    private float reward;
    private float noWithdrawReward;

    public float getReward() {
        return reward;
    }

    public float getNoWithdrawReward() {
        return noWithdrawReward;
    }
}
