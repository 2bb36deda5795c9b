package com.hz.wzsdk.wzactivities.dose.entity;

import java.io.Serializable;

public class UserDoseVideoBean implements Serializable {

    private int videoNum;

    public int getVideoNum() {
        return videoNum;
    }
}
