package com.hz.wzsdk.ui.entity.home.culling;

import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

public class HotListBean implements Serializable {
    private List<ProductBean> list;

    public List<ProductBean> getList() {
        return list;
    }

}
