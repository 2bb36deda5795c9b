package com.hz.wzsdk.ui.entity.product;

import java.io.Serializable;
import java.util.List;

public class ProductAlikeListBean implements Serializable {
    private List list;

    public List getList() {
        return list;
    }

}
