package com.hz.wzsdk.wzactivities.redpocket.entity;

import java.io.Serializable;

/**
 * One red pocket of the group page (built on the page; money and type come from the pay answer).
 */
public class VideoRedPocketBean implements Serializable {

    private String avatar;
    private float money;
    private int rewardType;
    private boolean hasGot;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public boolean isHasGot() {
        return hasGot;
    }

    public void setHasGot(boolean hasGot) {
        this.hasGot = hasGot;
    }
}
