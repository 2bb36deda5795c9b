/*
 * Fetches recommended tasks from the server and passes the parsed RecBean to the attached view,
 * showing a toast when the request fails or reports an error.
 */
package com.hz.task.sdk.ui.home;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

public class RecommendPresenter extends BasePresenter<RecommendView> {

    public void loadRecommend() {
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // A response that reaches onSuccess may still carry an error flag; then only its
                // message is toasted and the view is not called.
                if (!result.getError()) {
                    RecBean recBean = result.getJavaBean(RecBean.class);
                    view.onGetRec(recBean);
                } else {
                    showToast("推荐任务失败:" + result.getMsg());
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                showToast("推荐任务失败:" + error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the disposable to compositeDisposable lets it be disposed along with the
                // presenter's other subscriptions.
                compositeDisposable.add(d);
            }
        };

        // The request is built and subscribed inside a task posted to TaskExecutor, so
        // loadRecommend returns at once; the observer created above is captured by this runnable.
        AppExecutor.TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                subscribe2(createApi(WzApi.class)
                                .getRecommendedAds(HttpParams.buildDefaultParams())
                        , observer);
            }
        });
    }
}
