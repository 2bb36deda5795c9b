package com.hz.wzsdk.core.entity.assets;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class WithdrawalResultBean implements Serializable {
    private String fee;
    private int isNeedCheck;
    private int rewardType;
    private String showAmount;

    public String getFee() {
        return fee;
    }

    public int getIsNeedCheck() {
        return isNeedCheck;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

}
