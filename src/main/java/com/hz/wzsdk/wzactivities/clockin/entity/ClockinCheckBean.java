package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;

/**
 * Clock-in status: enable 0 not open yet, 1 open, 2 ended today.
 */
public class ClockinCheckBean implements Serializable {

    private int enable;

    public int getEnable() {
        return enable;
    }
}
