package com.hz.wzsdk.wzactivities.redpocket.entity;

import java.io.Serializable;

public class RedGroupResponse implements Serializable {

    private float totalReward;

    public float getTotalReward() {
        return totalReward;
    }
}
