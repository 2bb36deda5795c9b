package com.hz.wzsdk.ui.entity.product;

import java.io.Serializable;
import java.util.List;

public class ProductListBean implements Serializable {
    private Iterator<ProductBean> list;

    public Iterator<ProductBean> getList() {
        return list;
    }

}
