/*
 * Fetches the red-packet code from the server and hands it to a RedPocketCodeView. requestCode
 * builds an observer that maps the ResultBean to getCodeSuccess or getCodeFail, then runs the
 * ActivitiesApi.redBagCode request on AppExecutor's TaskExecutor. The subscription's Disposable is
 * kept in the presenter's compositeDisposable.
 */
package com.hz.wzsdk.wzactivities.redpocket.presenter;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.wzactivities.api.ActivitiesApi;
import com.hz.wzsdk.wzactivities.redpocket.entity.RedPocketCodeBean;
import com.hz.wzsdk.wzactivities.redpocket.view.RedPocketCodeView;

import io.reactivex.disposables.Disposable;

public class RedPocketCodePresenter extends BasePresenter<RedPocketCodeView> {

    public void requestCode() {
        CommonObserver<ResultBean> commObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Success requires getError() to be false. In that case the payload is
                // deserialized into a RedPocketCodeBean; otherwise the server message goes to
                // getCodeFail, the same callback used for transport failures.
                if (!resultBean.getError()){
                    RedPocketCodeBean redPocketCodeBean = resultBean.getJavaBean(RedPocketCodeBean.class);
                    view.getCodeSuccess(redPocketCodeBean);
                }else{
                    view.getCodeFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.getCodeFail(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                // The request carries only default parameters and is subscribed on the executor
                // thread, not the caller's.
                subscribe2(createApi(ActivitiesApi.class).redBagCode(HttpParams.buildDefaultParams()), commObserver);
            }
        });
    }
}
