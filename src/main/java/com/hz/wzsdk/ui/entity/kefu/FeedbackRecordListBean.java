package com.hz.wzsdk.ui.entity.kefu;

import java.io.Serializable;
import java.util.List;

public class FeedbackRecordListBean implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

}
