package com.hz.wzsdk.wzactivities.collectluck.entity;

import java.io.Serializable;
import java.util.List;

public class CollectLuckStateBean implements Serializable {

    private int cardWan;
    private int cardZhuan;
    private int cardJi;
    private int cardFu;
    private int cardKa;
    private int withdrawFlag;
    private float availableAmount;
    private List<RewardBean> list;

    public int getCardWan() {
        return cardWan;
    }

    public int getCardZhuan() {
        return cardZhuan;
    }

    public int getCardJi() {
        return cardJi;
    }

    public int getCardFu() {
        return cardFu;
    }

    public int getCardKa() {
        return cardKa;
    }

    public int getWithdrawFlag() {
        return withdrawFlag;
    }

    public float getAvailableAmount() {
        return availableAmount;
    }

    public List<RewardBean> getList() {
        return list;
    }

    public static class RewardBean implements Serializable {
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
