package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.io.Serializable;
import java.util.List;

public class HstTaskListBean implements Serializable {

    private List<HstTaskBean> list;

    public List<HstTaskBean> getList() {
        return list;
    }
}
