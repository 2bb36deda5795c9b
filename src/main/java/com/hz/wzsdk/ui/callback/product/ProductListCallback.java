/*
 * Callback a view implements to receive one ProductListBean page, plus a flag saying whether more
 * pages remain.
 */
package com.hz.wzsdk.ui.callback.product;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.product.ProductListBean;

public interface ProductListCallback extends BaseView {

    // 获取产品列表
    void onProductListResult(ProductListBean list, boolean hasMore);
}
