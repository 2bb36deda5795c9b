package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;
import java.util.List;

public class LookRewardListBean implements Serializable {

    private List<RewardBean> list;

    public List<RewardBean> getList() {
        return list;
    }

    public static class RewardBean implements Serializable {
        private String userName;
        private String userId;
        private String reward;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public String getReward() {
            return reward;
        }
    }
}
