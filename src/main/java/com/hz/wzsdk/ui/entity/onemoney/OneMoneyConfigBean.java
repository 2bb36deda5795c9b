package com.hz.wzsdk.ui.entity.onemoney;

import java.io.Serializable;
import java.util.List;

public class OneMoneyConfigBean implements Serializable {
    private int ruleDesc;
    private int taskFinishNum;
    private String taskMinAmount;

    public int getRuleDesc() {
        return ruleDesc;
    }

    public int getTaskFinishNum() {
        return taskFinishNum;
    }

    public String getTaskMinAmount() {
        return taskMinAmount;
    }

}
