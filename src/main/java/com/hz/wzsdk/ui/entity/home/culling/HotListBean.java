package com.hz.wzsdk.ui.entity.home.culling;

import java.io.Serializable;
import java.util.List;

public class HotListBean implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

}
