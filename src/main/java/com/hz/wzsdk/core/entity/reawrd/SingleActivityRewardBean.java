package com.hz.wzsdk.core.entity.reawrd;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean). GENERATED-BEAN
 */
public class SingleActivityRewardBean implements Serializable {
    private String enable;
    private int gold;

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

}
