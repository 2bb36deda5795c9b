/*
 * Fetches the recommended-star list on a background task and reports the outcome to the attached
 * LookAroundView. The observer is built first; the task then creates the NodesService and
 * subscribes the request to that observer through the inherited subscribe helper. Each
 * subscription is added to compositeDisposable alongside the presenter's other subscriptions.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesService;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.LookAroundBean;

import io.reactivex.disposables.Disposable;

public class LookAroundPresenter extends BasePresenter<LookAroundView> {

    public void loadLookAroundData() {
        CommonObserver<ResultBean> callBack = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A response that reaches onSuccess can still carry an error flag, in which case
                // its message is routed to getDataFail and no LookAroundBean is parsed.
                if (!bean.getError()) {
                    LookAroundBean lookAroundBean = bean.getJavaBean(LookAroundBean.class);
                    view.getDataSuccess(lookAroundBean);
                } else {
                    view.getDataFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                view.getDataFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Registering the Disposable ties this request to the presenter's shared
                // compositeDisposable.
                compositeDisposable.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The service is created inside the task, so both creation and subscription run
                // off the calling thread.
                NodesService puzzleService = createService(NodesService.class);
                subscribe(puzzleService.getRecStarList(HttpParams.buildDefaultParams()), callBack);
            }
        });
    }
}
