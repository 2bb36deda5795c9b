/*
 * Fetches the current fission summary for a FissionInfoView with a single request that has no
 * parameters. loadInfo creates the observer, then queues a TaskExecutor task that builds encrypted
 * params from a null map, calls WzApi.getMultiFissionInfo and subscribes via subscribe2. On
 * success a MultiFissionInfoBean goes to multiFissionInfo. A server error flag or a failed request
 * both end in multiFissionInfoFail.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoBean;
import com.hz.wzsdk.ui.view.fission.FissionInfoView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FissionInfoPresenter extends BasePresenter<FissionInfoView> {
    public void loadInfo() {
        // Declared final so the anonymous Runnable below can reference it.
        final CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionInfoBean javaBean = resultBean.getJavaBean(MultiFissionInfoBean.class);
                    view.multiFissionInfo(javaBean);
                } else {
                    view.multiFissionInfoFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionInfoFail(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Keeps the subscription in the inherited disposables collection once the base
                // class has handled it.
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // No request-specific keys are sent, so null is passed in place of a map.
                java.util.Map<String, Object> s = HttpParams.buildEncryptedParams(null);
                Observable<ResultBean> multiFissionInfo = createApi(WzApi.class).getMultiFissionInfo(s);
                subscribe2(multiFissionInfo, observer);
            }
        });

    }
}
