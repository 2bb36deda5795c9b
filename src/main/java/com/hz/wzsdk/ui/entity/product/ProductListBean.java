package com.hz.wzsdk.ui.entity.product;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.core.entity.assets.ProductBean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of apps (or games).
 */
public class ProductListBean implements Serializable, HasList<ProductBean> {
    private List<ProductBean> list;

    @Override
    public List<ProductBean> getList() {
        return list;
    }
}
