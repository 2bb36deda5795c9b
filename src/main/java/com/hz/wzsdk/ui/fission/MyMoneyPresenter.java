/*
 * Requests the user's wallet details and shows them through a MultiFissionMyMoneyView. loadMyMoney
 * sets up a CommonObserver and then asks TaskExecutor to run the getMyWallet call, which
 * subscribe2 connects to that observer. The outcome lands either in multiFissionMyMoney with a
 * parsed MultiFissionMyMoneyBean, or in multiFissionMyMoneyFail with the server message or the
 * failure text.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;
import com.hz.wzsdk.ui.view.fission.MultiFissionMyMoneyView;

import io.reactivex.disposables.Disposable;

public class MyMoneyPresenter extends BasePresenter<MultiFissionMyMoneyView> {

    /**
     * 查询我的钱包信息
     */
    public void loadMyMoney() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean resultBean) {
                // The super call comes first so that CommonObserver's own onSuccess stays in the
                // path before the view is updated.
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    MultiFissionMyMoneyBean multiFissionMyMoneyBean = resultBean.getJavaBean(MultiFissionMyMoneyBean.class);
                    view.multiFissionMyMoney(multiFissionMyMoneyBean);
                } else {
                    view.multiFissionMyMoneyFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.multiFissionMyMoneyFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable with mCompositeDisposable2 ties the wallet request to
                // the presenter's shared set of subscriptions.
                mCompositeDisposable2.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe2(
                        createApi(WzApi.class)
                                .getMyWallet(HttpParams.buildEncryptedParams(null)), commonObserver
                );
            }
        });
    }


}
