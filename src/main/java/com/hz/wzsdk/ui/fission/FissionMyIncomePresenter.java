/*
 * Fetches the user's income summary and hands it to MyIncomeView, as parsed
 * MultiFissionMyIncomeBean data or as a failure message. The request is built on a TaskExecutor
 * thread, and its Disposable joins the presenter's compositeDisposable.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;
import com.hz.wzsdk.ui.view.fission.MyIncomeView;

import io.reactivex.disposables.Disposable;

public class FissionMyIncomePresenter extends BasePresenter<MyIncomeView> {

    /**
     * A server-side error flag and a transport failure both end in multiFissionMyIncomeFail, with
     * the server message or the failure text.
     */
    public void requestMyIncome() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionMyIncomeBean bean = resultBean.getJavaBean(MultiFissionMyIncomeBean.class);
                    view.multiFissionMyIncome(bean);
                } else {
                    view.multiFissionMyIncomeFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionMyIncomeFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi wzApi = createService(WzApi.class);
                // No parameter map is built; buildEncryptedParams receives null because this call
                // takes no inputs.
                subscribe(wzApi.getIncomeSummary(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }
}
