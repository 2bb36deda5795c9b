/*
 * Loads one page of products filtered by category, app type and group type, and passes it to the
 * attached ProductListCallback view. loadProducts queues a TaskExecutor task that posts encrypted
 * paging and filter parameters to WzApi.searchV2 and subscribes an inline CommonObserver. On
 * success the observer removes products that AdLimitManager reports as blocked before passing the
 * page on. Every outcome goes through the single onProductListResult callback. Its boolean is true
 * for empty, error or failed responses and false when a list is delivered.
 */
package com.hz.wzsdk.ui.product.list;

import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.callback.product.ProductListCallback;
import com.hz.wzsdk.ui.entity.product.ProductListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 产品列表P
 *
 */

public class ProductListPresenter extends BasePresenter<ProductListCallback> {

    /**
     * pageNum is forwarded as given; page size is not a parameter and is fixed at 10 per request.
     */
    public void loadProducts(final int pageNum, final int catId, final int appType, final int groupType) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("appType", appType);   //产品列表
                params.put("catId", catId);
                params.put("groupType", groupType);
                params.put("pageNum", pageNum);
                params.put("pageSize", 10);

                subscribe2(getApi(WzApi.class).searchV2(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            ProductListBean productCategoryListBean = resultBean.getJavaBean(ProductListBean.class);

                            if (productCategoryListBean == null || productCategoryListBean.getList() == null || productCategoryListBean.getList().size() == 0) {
                                // Empty or missing data gives the same null/true result as server
                                // errors and transport failures, so the view cannot tell them
                                // apart from this callback.
                                view.onProductListResult(null, true);

                            } else {
                                // drop products whose app id or function option is blocked
                                Iterator<ProductBean> list = productCategoryListBean.getList().listIterator();
                                while (list.hasNext()) {
                                    ProductBean productBean = list.next();
                                    // appId is checked first, as a string. When it is blocked the
                                    // product is removed and funcOpt is not examined, so remove
                                    // runs at most once per step.
                                    if (AdLimitManager.getInstance().isBlocked(String.valueOf(productBean.getAppId()))) {
                                        list.remove();
                                    } else {
                                        // funcOpt is optional: TextUtils.isEmpty skips the check
                                        // for null or empty values, so only products with a set
                                        // option can be removed by it.
                                        if (!TextUtils.isEmpty(productBean.getFuncOpt())) {
                                            if (AdLimitManager.getInstance().isBlocked(productBean.getFuncOpt())) {
                                                list.remove();
                                            }
                                        }
                                    }
                                }

                                // The flag is false even when filtering has emptied the list. For
                                // example, a page of 10 products all blocked by appId yields an
                                // empty list with false.
                                view.onProductListResult(productCategoryListBean, false);
                            }

                        } else {
                            view.onProductListResult(null, true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onProductListResult(null, true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

}
