package com.hz.wzsdk.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Answer data of the backend (Gson bean).
 */
public class ChannelTypeBean implements Serializable {
    private int chRemark;

    public int getChRemark() {
        return chRemark;
    }

}
