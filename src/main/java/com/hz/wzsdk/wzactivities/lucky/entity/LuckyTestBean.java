package com.hz.wzsdk.wzactivities.lucky.entity;

import java.io.Serializable;

public class LuckyTestBean implements Serializable {

    private int adType;
    private String buttonName;
    private int oneDayMaxNum;
    private int receivedNum;
    private String popName;
    private String popDesc;

    public int getAdType() {
        return adType;
    }

    public String getButtonName() {
        return buttonName;
    }

    public int getOneDayMaxNum() {
        return oneDayMaxNum;
    }

    public int getReceivedNum() {
        return receivedNum;
    }

    public String getPopName() {
        return popName;
    }

    public String getPopDesc() {
        return popDesc;
    }
}
