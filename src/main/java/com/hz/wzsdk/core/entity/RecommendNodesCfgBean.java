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

    public void setAvgFullVideoEcpm(int avgFullVideoEcpm) {
        this.avgFullVideoEcpm = avgFullVideoEcpm;
    }

    public int getAvgVideoEcpm() {
        return avgVideoEcpm;
    }

    public void setAvgVideoEcpm(int avgVideoEcpm) {
        this.avgVideoEcpm = avgVideoEcpm;
    }

    public int getCheckFullVideoNum() {
        return checkFullVideoNum;
    }

    public void setCheckFullVideoNum(int checkFullVideoNum) {
        this.checkFullVideoNum = checkFullVideoNum;
    }

    public int getCheckVideoNum() {
        return checkVideoNum;
    }

    public void setCheckVideoNum(int checkVideoNum) {
        this.checkVideoNum = checkVideoNum;
    }

    public int getClickNum() {
        return clickNum;
    }

    public void setClickNum(int clickNum) {
        this.clickNum = clickNum;
    }

    public int getPopupMaxClickNum() {
        return popupMaxClickNum;
    }

    public void setPopupMaxClickNum(int popupMaxClickNum) {
        this.popupMaxClickNum = popupMaxClickNum;
    }

}
