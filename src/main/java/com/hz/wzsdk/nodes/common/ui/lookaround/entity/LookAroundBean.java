package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import java.io.Serializable;
import java.util.List;

/**
 * recStar/list answer: the look-around page's three rows.
 */
public class LookAroundBean implements Serializable {

    private List<PromoteBean> redList;
    private List<PromoteBean> adList;
    private List<PromoteBean> taskList;

    public List<PromoteBean> getRedList() {
        return redList;
    }

    public List<PromoteBean> getAdList() {
        return adList;
    }

    public List<PromoteBean> getTaskList() {
        return taskList;
    }
}
