package com.hz.wzsdk.wzactivities.million.entity;

import java.io.Serializable;

public class MillionResultBean implements Serializable {

    private int enable;
    private int gold;

    public int getEnable() {
        return enable;
    }

    public int getGold() {
        return gold;
    }
}
