package com.hz.wzsdk.ui.entity.invite;

import java.io.Serializable;
import java.util.List;

public class InviteShareConfigBean implements Serializable {
    private String maxReward;
    private String oldCurrencyType;
    private String oldMaxRewardAmount;

    public String getMaxReward() {
        return maxReward;
    }

    public String getOldCurrencyType() {
        return oldCurrencyType;
    }

    public String getOldMaxRewardAmount() {
        return oldMaxRewardAmount;
    }

}
