/*
 * Loads the product category list for an app type and reports it to the attached
 * ProductCategoryCallback view. loadCategories queues a TaskExecutor task that sends the encrypted
 * appType to WzApi.getCategoryList and subscribes an inline CommonObserver, whose subscription is
 * collected in compositeDisposable.
 */
package com.hz.wzsdk.ui.product.list;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.callback.product.ProductCategoryCallback;
import com.hz.wzsdk.ui.entity.product.ProductCategoryListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 产品类型列表P
 *
 */

public class ProductCategoryPresenter extends BasePresenter<ProductCategoryCallback> {

    /**
     * appType is the only request parameter; no paging parameters are sent.
     */
    public void loadCategories(final int appType) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("appType", appType);

                subscribe2(getApi(WzApi.class).getCategoryList(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            ProductCategoryListBean productCategoryListBean = resultBean.getJavaBean(ProductCategoryListBean.class);

                            // A missing bean, a null list or an empty list is treated as an error
                            // and reported through onRequestError with a fixed empty-data message,
                            // so the view never receives an empty category result.
                            if (productCategoryListBean == null || productCategoryListBean.getList() == null || productCategoryListBean.getList().size() == 0) {
                                view.onRequestError("数据为空");
                            } else {

                                view.onProductCategoryResult(productCategoryListBean);
                            }

                        } else {
                            // Server-flagged errors go to onRequestError with the server message,
                            // while transport failures below go to onError, so the view can tell
                            // the two kinds apart.
                            view.onRequestError(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        super.onFail(errorMsg);
                        view.onError(errorMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Each call adds its own subscription, so repeated loads add more entries
                        // to compositeDisposable.
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }
}
