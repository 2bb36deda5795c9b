package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class SingleActivityRewardBean implements Serializable {
    private int enable;
    private String gold;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

}
