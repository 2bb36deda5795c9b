package com.hz.wzsdk.wzactivities.kanjia.entity;

import java.io.Serializable;
import java.util.List;

public class KanJiaRewardRecordBean implements Serializable {

    private float availableAmount;
    private float alreadyWithdrawMoney;
    private int rewardNum;
    private int beforeWithdrawFlag;
    private int allWithdrawFlag;
    private float reward;
    private int rewardType;
    private float withdrawMoney;
    private List<RecordBean> list;

    public float getAvailableAmount() {
        return availableAmount;
    }

    public float getAlreadyWithdrawMoney() {
        return alreadyWithdrawMoney;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getBeforeWithdrawFlag() {
        return beforeWithdrawFlag;
    }

    public int getAllWithdrawFlag() {
        return allWithdrawFlag;
    }

    public float getReward() {
        return reward;
    }

    public int getRewardType() {
        return rewardType;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }

    public List<RecordBean> getList() {
        return list;
    }

    public static class RecordBean implements Serializable {
        private String userName;
        private String userId;
        private float reward;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public float getReward() {
            return reward;
        }
    }
}
