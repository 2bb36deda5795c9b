package com.hz.wzsdk.core.entity.bouns;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class BonusInfoBean implements Serializable {
    private int amount;
    private int currencyType;
    private int gold;
    private int preCondType;
    private int rewardAmount;
    private String rewardDesc;
    private int rewardGold;
    private String rewardSign;
    private String rewardTitle;
    private String showRewardAmount;
    private String showRewardGold;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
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

    public String getShowRewardAmount() {
        return showRewardAmount;
    }

    public void setShowRewardAmount(String showRewardAmount) {
        this.showRewardAmount = showRewardAmount;
    }

    public String getShowRewardGold() {
        return showRewardGold;
    }

    public void setShowRewardGold(String showRewardGold) {
        this.showRewardGold = showRewardGold;
    }

}
