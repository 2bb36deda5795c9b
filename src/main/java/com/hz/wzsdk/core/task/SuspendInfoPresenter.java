/*
 * Loads suspend info from the WzApi fetchSuspendInfo endpoint with default params and passes it to
 * a SuspendView, retrying failed requests. Each call builds one observer for the reply. retryCount
 * is shared across retries, so consecutive transport failures stop after three.
 */
package com.hz.wzsdk.core.task;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.window.SuspendInfo;

import io.reactivex.disposables.Disposable;

public class SuspendInfoPresenter extends BasePresenter<LoginContract.HostView.SuspendView> {
    /**
     * Counts consecutive failures; only a successful reply resets it to 0.
     */
    private int retryCount;

    public void loadSuspendInfo(){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Cleared even when the reply carries the error flag, which the view then gets as
                // null.
                retryCount = 0;
                if (!resultBean.getError()){
                    SuspendInfo bean = resultBean.getJavaBean(SuspendInfo.class);
                    if (bean != null){
                        view.getSuspendInfo(bean);
                    } else {
                        view.getSuspendInfo(null);
                    }
                } else {
                    view.getSuspendInfo(null);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A transport failure reaches view.onError with its message, not
                // getSuspendInfo(null) as an error-flagged reply does.
                view.onError(message);
                // 失败后重新请求，连续失败达到3次后停止
                retryCount++;
                // Each retry calls loadSuspendInfo again, building a fresh observer and task.
                // Counts of 1 and 2 retry, and 3 stops.
                if (retryCount < 3){
                    loadSuspendInfo();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        AppExecutor.TaskExecutor.getInstance().executeAsync(new Runnable() {
            @Override
            public void run() {
                subscribe2(getApi(ApiServices.WzApi.class)
                        .fetchSuspendInfo(HttpParams.buildDefaultParams()), observer);
            }
        });


    }


}
