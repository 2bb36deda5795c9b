package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.io.Serializable;
import java.util.List;

public class MoneyTreeDetailBean implements Serializable {

    private int enable;
    private float todayReward;
    private float totalReward;
    private float notWithdrawReward;
    private List<HistoryBean> list;

    public int getEnable() {
        return enable;
    }

    public float getTodayReward() {
        return todayReward;
    }

    public float getTotalReward() {
        return totalReward;
    }

    public float getNotWithdrawReward() {
        return notWithdrawReward;
    }

    public List<HistoryBean> getList() {
        return list;
    }

    public static class HistoryBean implements Serializable {
        private float reward;
        private String createTime;

        public float getReward() {
            return reward;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
