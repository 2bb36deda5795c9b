package com.hz.wzsdk.ui.entity.home;

import java.io.Serializable;
import java.util.List;

public class CheckBean implements Serializable {
    private String enable;
    private String list;
    private List luckyRewardConfigList;
    private String reward;
    private String rewardSign;
    private String showStr;
    private String totalReward;

    public String getEnable() {
        return enable;
    }

    public String getList() {
        return list;
    }

    public List getLuckyRewardConfigList() {
        return luckyRewardConfigList;
    }

    public String getReward() {
        return reward;
    }

    public String getRewardSign() {
        return rewardSign;
    }

    public String getShowStr() {
        return showStr;
    }

    public String getTotalReward() {
        return totalReward;
    }

}
