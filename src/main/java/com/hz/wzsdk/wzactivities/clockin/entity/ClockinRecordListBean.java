package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Slots (1-based) the user has already clocked in today.
 */
public class ClockinRecordListBean implements Serializable {

    private List<Integer> list;

    public List<Integer> getList() {
        return list;
    }
}
