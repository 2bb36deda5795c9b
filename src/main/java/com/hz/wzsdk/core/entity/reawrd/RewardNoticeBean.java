package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class RewardNoticeBean implements Serializable {
    private float amount;
    private String btnDesc;
    private int currencyType;
    private int gold;
    private int limitFlag;
    private int preCondType;
    private int rewardAmount;
    private int rewardGold;
    private String rewardSign;
    private String rewardTitle;
    private String showGold;
    private String showRewardGold;
    private String sceneParam;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getLimitFlag() {
        return limitFlag;
    }

    public int getPreCondType() {
        return preCondType;
    }

    public void setPreCondType(int preCondType) {
        this.preCondType = preCondType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardGold() {
        return rewardGold;
    }

    public void setRewardGold(int rewardGold) {
        this.rewardGold = rewardGold;
    }

    public String getRewardSign() {
        return rewardSign;
    }

    public void setRewardSign(String rewardSign) {
        this.rewardSign = rewardSign;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public void setRewardTitle(String rewardTitle) {
        this.rewardTitle = rewardTitle;
    }

    public String getShowGold() {
        return showGold;
    }

    public void setShowGold(String showGold) {
        this.showGold = showGold;
    }

    public String getShowRewardGold() {
        return showRewardGold;
    }

    public void setShowRewardGold(String showRewardGold) {
        this.showRewardGold = showRewardGold;
    }

    public void setSceneParam(String sceneParam) {
        this.sceneParam = sceneParam;
    }

}
