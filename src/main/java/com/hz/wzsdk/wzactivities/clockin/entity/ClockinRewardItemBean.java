package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

public class ClockinRewardItemBean implements Serializable {

    private String userName;
    private String userId;
    private int gold;

    public String getUserName() {
        return userName;
    }

    public String getUserId() {
        return userId;
    }

    public int getGold() {
        return gold;
    }
}
