package com.hz.wzsdk.core.entity.ad;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class SegmentBean implements Serializable {
    private int frontEndRec;
    private int limitCfgId;
    private String segmentName;

    public int getLimitCfgId() {
        return limitCfgId;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public void setSegmentName(String segmentName) {
        this.segmentName = segmentName;
    }

    public int isFrontEndRec() {
        return frontEndRec;
    }

}
