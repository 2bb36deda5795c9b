package com.hz.wzsdk.wzactivities.look.entity;

import java.io.Serializable;

public class LookConfigBean implements Serializable {

    private String remark;

    public String getRemark() {
        return remark;
    }
}
