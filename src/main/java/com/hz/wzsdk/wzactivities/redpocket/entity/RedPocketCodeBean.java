package com.hz.wzsdk.wzactivities.redpocket.entity;

import java.io.Serializable;

public class RedPocketCodeBean implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }
}
