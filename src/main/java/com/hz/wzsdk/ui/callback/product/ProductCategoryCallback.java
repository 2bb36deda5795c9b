/*
 * Callback a view implements to receive the ProductCategoryListBean, in addition to the BaseView
 * methods it inherits.
 */
package com.hz.wzsdk.ui.callback.product;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.product.ProductCategoryListBean;

public interface ProductCategoryCallback extends BaseView {

    // 获取产品类别列表
    void onProductCategoryResult(ProductCategoryListBean list);
}
