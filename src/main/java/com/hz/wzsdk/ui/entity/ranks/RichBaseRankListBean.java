package com.hz.wzsdk.ui.entity.ranks;

import java.io.Serializable;
import java.util.List;

public class RichBaseRankListBean implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

}
