package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class RecommendNodesCfgBean implements Serializable {
    private int avgFullVideoEcpm;
    private int avgVideoEcpm;
    private int checkFullVideoNum;
    private int checkVideoNum;
    private int clickNum;
    private int popupMaxClickNum;

    public int getAvgFullVideoEcpm() {
        return avgFullVideoEcpm;
    }

    public int getAvgVideoEcpm() {
        return avgVideoEcpm;
    }

    public int getCheckFullVideoNum() {
        return checkFullVideoNum;
    }

    public int getCheckVideoNum() {
        return checkVideoNum;
    }

    public int getClickNum() {
        return clickNum;
    }

    public int getPopupMaxClickNum() {
        return popupMaxClickNum;
    }

}
