package com.hz.mobile.game.sdk.entity.game;

import java.io.Serializable;

/**
 * Another game the server suggests.
 */
public class GameOther implements Serializable {

    private int adId;
    private String adName;
    private String reward;
    private String iconPath;

    public int getAdId() {
        return adId;
    }

    public String getAdName() {
        return adName;
    }

    public String getReward() {
        return reward;
    }

    public String getIconPath() {
        return iconPath;
    }
}
