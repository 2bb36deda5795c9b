package com.hz.wzsdk.ui.entity.fission;

import java.io.Serializable;
import java.util.List;

public class NewerListBean implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

}
