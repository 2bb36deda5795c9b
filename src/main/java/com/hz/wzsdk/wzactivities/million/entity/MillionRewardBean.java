package com.hz.wzsdk.wzactivities.million.entity;

import java.io.Serializable;
import java.util.List;

public class MillionRewardBean implements Serializable {

    private List<RewardBean> list;

    public List<RewardBean> getList() {
        return list;
    }

    public static class RewardBean implements Serializable {
        private String userName;
        private String userId;
        private int gold;

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public int getGold() {
            return gold;
        }
    }
}
