/*
 * Submits and queries identity verification for the RealNameView. Three submit methods send an ID
 * number and a name, and one of them also sends an Alipay account. A query method fetches the
 * stored verification result. Each method builds a CommonObserver on the calling thread, then
 * queues a runnable on the shared TaskExecutor that builds the parameters and subscribes the WzApi
 * request with that observer. Submissions report through showSuccess or showError, and the query
 * reports through showRealName or showRealNameError. Each subscription's Disposable goes into the
 * inherited disposables collection.
 */
package com.hz.wzsdk.core.task.realname;

import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RealNamePresenter extends BasePresenter<LoginContract.ViewContract.RealNameView> {

    /**
     * Sends idCard, name and aliAccount as encrypted parameters to submitEidCertification, the
     * same endpoint that submitRealName uses without the account.
     */
    public void submitAlipay(final String idCard, final String name, final String aliAccount) {
        // The observer is a local that is never reassigned, so the anonymous Runnable below can
        // capture it.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // On an error flag the server's own message is shown. On a transport failure,
                // onFail passes its failure message instead.
                if (resultBean.getError()) {
                    view.showError(resultBean.getMsg());
                } else {
                    view.showSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // A fresh map is built for each call, on the executor thread, from the final
                // parameters the runnable captured.
                Map<String, Object> map = new HashMap<>();
                map.put("idCard", idCard);
                map.put("name", name);
                map.put("aliAccount", aliAccount);
                subscribe(getService(ApiServices.WzApi.class).submitEidCertification(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

    /**
     * Takes no input and sends only the default parameters, while the submit methods pass their
     * fields through buildEncryptedParams.
     */
    public void queryRealName() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.showRealNameError(resultBean.getMsg());
                } else {
                    // The parsed bean is passed to showRealName exactly as getJavaBean returns it,
                    // because this observer has no separate branch for an empty parse.
                    WxRealNameBean wxRealNameBean = resultBean.getJavaBean(WxRealNameBean.class);
                    view.showRealName(wxRealNameBean);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showRealNameError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ApiServices.WzApi.class).queryEidVerify(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * Sends only idCard and name to submitEidCertification, and handles the reply the same way as
     * submitAlipay.
     */
    public void submitRealName(final String idCard, final String name) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.showError(resultBean.getMsg());
                } else {
                    view.showSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("idCard", idCard);
                map.put("name", name);
                subscribe(getService(ApiServices.WzApi.class).submitEidCertification(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

    /**
     * Sends the same idCard and name fields as submitRealName but to the verifyEid endpoint, with
     * the same success and error reporting.
     */
    public void submitIdCard(final String idCard, final String name) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (resultBean.getError()) {
                    view.showError(resultBean.getMsg());
                } else {
                    view.showSuccess();
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.showError(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("idCard", idCard);
                map.put("name", name);
                subscribe(getService(ApiServices.WzApi.class).verifyEid(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }
}
