package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;
import java.util.List;

public class LookUserHistoryBean implements Serializable {

    private String totalReward;
    private List<UserHistoryBean> list;

    public String getTotalReward() {
        return totalReward;
    }

    public List<UserHistoryBean> getList() {
        return list;
    }

    public static class UserHistoryBean implements Serializable {
        private String reward;
        private String createTime;

        public String getReward() {
            return reward;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
