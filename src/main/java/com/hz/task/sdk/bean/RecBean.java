package com.hz.task.sdk.bean;

import java.io.Serializable;

/**
 * A task the server recommends.
 */
public class RecBean implements Serializable {

    private int adId;
    private String adName;
    private float reward;
    private String iconPath;

    public int getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public float getReward() {
        return reward;
    }

    public String getIconPath() {
        return iconPath;
    }
}
