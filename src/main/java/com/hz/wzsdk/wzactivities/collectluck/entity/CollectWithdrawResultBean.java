package com.hz.wzsdk.wzactivities.collectluck.entity;

import java.io.Serializable;

public class CollectWithdrawResultBean implements Serializable {

    private int rewardType;
    private float withdrawMoney;

    public int getRewardType() {
        return rewardType;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }
}
