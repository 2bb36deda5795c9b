package com.hz.wzsdk.core.entity.config;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class StaticConfig implements Serializable {
    private boolean showRedFloat;
    private int sceneRedCalcelMaxInterval;
    private long videoIntervalTime;

    public int getSceneRedCalcelMaxInterval() {
        return sceneRedCalcelMaxInterval;
    }

    public long getVideoIntervalTime() {
        return videoIntervalTime;
    }

    public boolean isShowRedFloat() {
        return showRedFloat;
    }

}
