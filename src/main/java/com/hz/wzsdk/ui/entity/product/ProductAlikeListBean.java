package com.hz.wzsdk.ui.entity.product;

import java.io.Serializable;
import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.util.List;

public class ProductAlikeListBean implements Serializable {
    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }

}
