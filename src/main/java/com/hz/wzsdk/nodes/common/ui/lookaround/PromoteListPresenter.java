/*
 * Loads one page of recommended items from NodesService.getRecStarInfoList and reports it to
 * PromoteListView. The observer is built on the calling thread. The request parameters are
 * assembled and the call is subscribed on the AppExecutor task executor.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesService;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 推荐列表
 * </pre>
 */
public class PromoteListPresenter extends BasePresenter<PromoteListView> {

    public void loadPromoteList(int pageSize, int pageNum, int type) {
        // Each call creates its own observer, and its subscription is added to the presenter's
        // disposables in onSubscribe.
        CommonObserver infoContainer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // When getError is true the server message goes to the fail path. Otherwise the
                // body is parsed as PromoteListBean, and the second argument (no more pages) is true when
                // the page is empty.
                if (!bean.getError()) {
                    PromoteListBean data = bean.getJavaBean(PromoteListBean.class);
                    // Example: a page with an empty list gives (data, true), and a page with 10
                    // items gives (data, false).
                    view.getPromoteListSuccess(data, data == null || data.getList() == null || data.getList().isEmpty());
                } else {
                    view.getPromoteListFail(bean.getMsg());
                }
            }

            @Override
            public void onFail(String errorMsg) {
                // Request failures reach the view through the same fail callback as errors
                // reported in the response body.
                view.getPromoteListFail(errorMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };


        // Only building the parameters and subscribing run on the executor thread. The callbacks
        // above run wherever subscribe2 delivers them.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // pageSize, pageNum and type are sent exactly as given, with no range check here.
                // The map goes through HttpParams.buildEncryptedParams before the request is made.
                params.put("pageSize", pageSize);
                params.put("pageNum", pageNum);
                params.put("type", type);
                subscribe2(getModel(NodesService.class).getRecStarInfoList(HttpParams.buildEncryptedParams(params)), infoContainer);
            }
        });
    }

}
