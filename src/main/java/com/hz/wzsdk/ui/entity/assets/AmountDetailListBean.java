package com.hz.wzsdk.ui.entity.assets;

import java.io.Serializable;
import java.util.List;

public class AmountDetailListBean implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

}
