package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class RewardBean implements Serializable {
    private int rewardType;
    private String showRewardAmount;

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getShowRewardAmount() {
        return showRewardAmount;
    }

    public void setShowRewardAmount(String showRewardAmount) {
        this.showRewardAmount = showRewardAmount;
    }

}
