/*
 * Loads one page of player dynamics for a given app and passes it to a DiscoverDynamicView.
 * loadDynamicList first builds a CommonObserver, then queues a Runnable on TaskExecutor that sends
 * encrypted paging parameters through subscribe2. The observer registers its Disposable in
 * compositeDisposable and turns each success, error flag or failure into a single onDynamicResult
 * call.
 */
package com.hz.wzsdk.ui.productdetail;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.view.dynamic.DiscoverDynamicView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 玩家动态
 */
public class DiscoverDynamicPresenter extends BasePresenter<DiscoverDynamicView> {

    /**
     * The boolean passed to onDynamicResult separates failure from emptiness. It is true after a
     * server-side error flag or a transport failure. It is false for a non-empty result and also
     * for an empty or missing list, which arrives as null.
     */
    public void loadDynamicList(int targetAppId, int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                compositeDisposable.add(disposable);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    DiscoverDynamicRankBean dynamicRankBean = resultBean.getJavaBean(DiscoverDynamicRankBean.class);
                    if (dynamicRankBean != null && dynamicRankBean.getList() != null && dynamicRankBean.getList().size() > 0) {
                        view.onDynamicResult(dynamicRankBean, false);
                    } else {
                        view.onDynamicResult(null, false);
                    }
                } else {
                    // The view is told first. The business error is then reported against the
                    // discovery-list URL on the current domain, with the response's code and
                    // message.
                    view.onDynamicResult(null, true);
                    UrlReportUtils.reportBizError(
                            DomainPoolManager.getInstance().getCurrentUrl() + "/user/api/wz/msg/dynamic/v2/discovery-list",
                            resultBean.getErrCode(), resultBean.getMsg(), "玩家动态页面", "动态消息"
                    );
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onDynamicResult(null, true);
            }

            @Override
            public void onException(ExceptionReason reason) {
                super.onException(reason);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // For example, loadDynamicList(7, 1, 10) sends targetAppId 7, pageNum 1 and
                // pageSize 10, with groupType fixed at 0.
                params.put("targetAppId", targetAppId);
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("groupType", 0);
                WzApi wzApi = getService(WzApi.class);
                subscribe2(wzApi.getDiscoveryList(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
