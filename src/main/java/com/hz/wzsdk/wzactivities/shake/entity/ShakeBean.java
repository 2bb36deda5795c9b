package com.hz.wzsdk.wzactivities.shake.entity;

import java.io.Serializable;
import java.util.List;

public class ShakeBean implements Serializable {

    private float availableAmount;
    private int remainNum;
    private List<Bean> list;

    public float getAvailableAmount() {
        return availableAmount;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public List<Bean> getList() {
        return list;
    }

    public static class Bean implements Serializable {
        private String nickName;
        private String userId;
        private float reward;

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public float getReward() {
            return reward;
        }
    }
}
