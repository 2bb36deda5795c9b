/*
 * Loads the discovery list of dynamic messages for the quiz earn screen and passes it to an
 * ObreVelDynamicView. The observer is created on the calling thread, while the parameters are
 * built and the call is subscribed inside an AppExecutor task.
 */
package com.hz.wzsdk.labor.quiz;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.api.LaborApi;
import com.hz.wzsdk.labor.obrevel.ui.ObreVelDynamicView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class QuizPresenter  extends BasePresenter<ObreVelDynamicView> {


    public void loadDynamicList() {
        CommonObserver<ResultBean> commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A non-empty list is passed to the view; a missing or empty list, an error
                // response or a transport failure each call updateDynamic(null).
                if (!bean.getError()) {
                    DiscoverDynamicRankBean bean1 = bean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (bean1 != null && bean1.getList() != null && bean1.getList().size() > 0) {
                        view.updateDynamic(bean1);
                    } else {
                        view.updateDynamic(null);
                    }
                }else{
                    view.updateDynamic(null);
                    // Reports the error with the current domain plus the discovery-list path,
                    // tagged with the quiz page and dynamic-message labels.
                    UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl()+"/user/api/wz/msg/dynamic/v2/discovery-list",
                            bean.getErrCode(),
                            bean.getMsg()
                            ,"答题赚","动态消息");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.updateDynamic(null);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Added to the shared compositeDisposable so it is tracked with the presenter's
                // other subscriptions.
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Fixed request: the first page of 50 entries, with targetAppId and groupType both
                // 0.
                params.put("targetAppId", 0);
                params.put("pageSize", 50);
                params.put("pageNum", 1);
                params.put("groupType", 0);

                // The parameters are encrypted by HttpParams before being sent through the default
                // LaborApi service.
                subscribe(createService(LaborApi.class).getDiscoveryList(HttpParams.buildEncryptedParams(params)), commonObserver);

            }
        });
    }

}
