package com.hz.wzsdk.wzactivities.clockin.entity;

import java.io.Serializable;
import java.util.List;

public class ClockinRewardListBean implements Serializable {

    private List<ClockinRewardItemBean> list;

    public List<ClockinRewardItemBean> getList() {
        return list;
    }
}
