package com.hz.wzsdk.wzactivities.shake.entity;

import java.io.Serializable;

public class ShakeWithdrawBean implements Serializable {

    private int actionType;
    private float withdrawMoney;

    public int getActionType() {
        return actionType;
    }

    public float getWithdrawMoney() {
        return withdrawMoney;
    }
}
