/*
 * Loads the caller's team data for a FissionTeamView. loadMyTeam builds a CommonObserver, then
 * queues a TaskExecutor task that makes encrypted params from a null map, calls WzApi.getMyTeam
 * and subscribes via subscribe2. A response without the error flag is converted to
 * MultiFissionMyTeamBean and sent to multiFissionMyTeam. An error-flagged response or a failed
 * request goes to multiFissionMyTeamFail with its message.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean;
import com.hz.wzsdk.ui.view.fission.FissionTeamView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class FissionTeamPresenter extends BasePresenter<FissionTeamView> {


    public void loadMyTeam() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // getError() decides the branch before any conversion, so getJavaBean runs only on
                // responses the server did not flag.
                if (!resultBean.getError()) {
                    MultiFissionMyTeamBean javaBean = resultBean.getJavaBean(MultiFissionMyTeamBean.class);
                    view.multiFissionMyTeam(javaBean);
                } else {
                    view.multiFissionMyTeamFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionMyTeamFail(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Adds the subscription to the inherited disposables collection after super has
                // run.
                disposables.add(disposable);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                java.util.Map<String, Object> encryptedParams = HttpParams.buildEncryptedParams(null);
                Observable<ResultBean> myTeam = createApi(WzApi.class).getMyTeam(encryptedParams);
                subscribe2(myTeam, observer);
            }
        });
    }
}
