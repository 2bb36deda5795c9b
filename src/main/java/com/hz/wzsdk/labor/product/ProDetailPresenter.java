/*
 * Loads a content detail for the given id and hands the result to the attached ProDetailView. The
 * request is built and subscribed from an AppExecutor task. Its Disposable is added to
 * compositeDisposable, so the presenter can dispose it with the rest of its subscriptions.
 */
package com.hz.wzsdk.labor.product;

import android.util.Log;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.labor.xsearn.ui.ProDetailView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ProDetailPresenter extends BasePresenter<ProDetailView> {

    public void loadProDetail(String personNodeId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering here ties the request's lifetime to the presenter.
                ProDetailPresenter.this.compositeDisposable.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                Log.e("pgaipcnodes", "onSuccess--->");
                // The view receives null both when the server flags an error and when the request
                // fails, so onProDetail must handle null.
                if (!resultBean.getError()) {
                    NodesInfo dataObject = resultBean.getJavaBean(NodesInfo.class);
                    ProDetailPresenter.this.view.onProDetail(dataObject);
                } else {
                    ProDetailPresenter.this.view.onProDetail(null);
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                Log.e("pgaipcnodes", "onFail--->" + errorMsg);
                ProDetailPresenter.this.view.onProDetail(null);
            }
        };

        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Log.e("pgaipcnodes", "getContentDetail--->");
                Map<String, Object> map = new HashMap<>();
                // The id is sent under the key targetAppId, and the map is passed through
                // buildEncryptedParams rather than sent as plain fields.
                map.put("targetAppId", personNodeId);
                WzApi api = createApi(WzApi.class);
                ProDetailPresenter.this.subscribe(api.fetchContentDetail(HttpParams.buildEncryptedParams(map)), observer);

            }
        });
    }
}
