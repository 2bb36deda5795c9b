package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

public class ClockinRewardBean implements Serializable {

    private int gold;

    public int getGold() {
        return gold;
    }
}
