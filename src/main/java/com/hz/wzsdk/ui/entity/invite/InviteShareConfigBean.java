package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

public class InviteShareConfigBean implements Serializable {
    private float maxReward;
    private int oldCurrencyType;
    private float oldMaxRewardAmount;

    public float getMaxReward() {
        return maxReward;
    }

    public int getOldCurrencyType() {
        return oldCurrencyType;
    }

    public float getOldMaxRewardAmount() {
        return oldMaxRewardAmount;
    }

}
