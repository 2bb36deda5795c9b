/*
 * Sends two parameterless reports to the server through WzApi, each built with
 * HttpParams.buildDefaultParams() and subscribed inside a task started by
 * AppExecutor.runOnIoAtOnce. reportMiseman turns the reply into a MisemanBean for the view, or
 * passes an error message to view.onError. saveDrUpload only logs the outcome and never touches
 * the view. Both add their subscription's Disposable to the compositeDisposable inherited from
 * BasePresenter.
 */
package com.hz.wzsdk.ui.home.miseman;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;

import io.reactivex.disposables.Disposable;

public class MisemanPresenter extends BasePresenter<ViewContracts.MisemanView.View> {

    public void reportMiseman() {
        // The observer is built on the caller's thread and subscribed later inside the IO task. A
        // reply with getError() true and a transport failure both end in view.onError: the first
        // with the server's getMsg(), the second with the failure text.
        CommonObserver<ResultBean> ov = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MisemanBean misemanBean = resultBean.getJavaBean(MisemanBean.class);
                    view.onMisemanResult(misemanBean);
                } else {
                    view.onError(resultBean.getMsg());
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
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getInstance().runOnIoAtOnce(new Runnable() {
            @Override
            public void run() {
                subscribe(getApi(WzApi.class).reportMiseman(HttpParams.buildDefaultParams()), ov);
            }
        });
    }

    public void saveDrUpload() {
        CommonObserver<ResultBean> ov = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // A reply flagged as an error is silently ignored here, since only transport
                // failures reach onFail below.
                if (!resultBean.getError()) {
                    SdkLogger.error2("miseman", "玩赚达人上报成功--->");
                }
            }

            @Override
            public void onFail(String errorMsg) {
                super.onFail(errorMsg);
                SdkLogger.error2("miseman", "玩赚达人上报失败--->" + errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is kept in the shared compositeDisposable even though the result
                // is only logged, the same as in reportMiseman.
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getInstance().runOnIoAtOnce(new Runnable() {
            @Override
            public void run() {
                subscribe(getApi(WzApi.class).saveDrUpload(HttpParams.buildDefaultParams()), ov);
            }
        });
    }
}
