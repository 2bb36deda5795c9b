/*
 * Fetches another member's team by member id and reports it to a MultiFissionOtherTeamView. An
 * observer built on the calling thread turns an error-free response into a
 * MultiFissionOtherTeamBean for multiFissionOtherTeam. It sends both server-reported errors and
 * transport failures to multiFissionOtherTeamFail. A task on the shared TaskExecutor then builds
 * the encrypted parameters and subscribes the getOtherTeam call to that observer.
 */
package com.hz.wzsdk.ui.fission;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.entity.fission.MultiFissionOtherTeamBean;
import com.hz.wzsdk.ui.view.fission.MultiFissionOtherTeamView;

import com.hz.sdk.core.AppExecutor.TaskExecutor;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MultiFissionOtherTeamPresenter extends BasePresenter<MultiFissionOtherTeamView>{

    public void queryMultiFissionOtherTeam(String queryMemberId){
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A false error flag means success, and the body is parsed into a
                // MultiFissionOtherTeamBean through getJavaBean.
                if (!bean.getError()){
                    MultiFissionOtherTeamBean javaBean = bean.getJavaBean(MultiFissionOtherTeamBean.class);
                    view.multiFissionOtherTeam(javaBean);
                }else{
                    view.multiFissionOtherTeamFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.multiFissionOtherTeamFail(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is kept in the inherited disposables collection.
                disposables.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String,Object> map = new HashMap<>();
                // This is the only parameter sent, and it is read from the captured argument when
                // the task runs.
                map.put("queryMemberId",queryMemberId);
                subscribe(createApi(WzApi.class).getOtherTeam(HttpParams.buildEncryptedParams(map)),observer);
            }
        });
    }
}
