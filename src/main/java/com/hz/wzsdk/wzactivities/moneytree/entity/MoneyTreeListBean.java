package com.hz.wzsdk.wzactivities.moneytree.entity;

import java.io.Serializable;
import java.util.List;

public class MoneyTreeListBean implements Serializable {

    private List<MoneyTreeBean> list;

    public List<MoneyTreeBean> getList() {
        return list;
    }

    public static class MoneyTreeBean implements Serializable {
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
