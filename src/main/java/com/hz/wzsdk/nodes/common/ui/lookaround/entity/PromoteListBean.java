package com.hz.wzsdk.nodes.common.ui.lookaround.entity;

import com.hz.task.sdk.bean.HasList;
import java.io.Serializable;
import java.util.List;

public class PromoteListBean implements Serializable, HasList<PromoteBean> {

    private List<PromoteBean> list;

    public List<PromoteBean> getList() {
        return list;
    }
}
