/*
 * Fetches one page of task entries for a sort type and hands the result to the attached
 * HstTaskListView. The observer is created on the calling thread, while the request parameters are
 * built and subscribed on AppExecutor's task executor. A response flagged as an error and a
 * transport failure both end in getDataFail.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.nodes.common.api.NodesService;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class HstTaskListPresenter extends BasePresenter<HstTaskListView> {
    public void loadTaskList(int type) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean data) {
                super.onSuccess(data);
                // A response that arrives but is flagged as an error passes its message to the
                // view instead of data.
                if (!data.getError()) {
                    HstTaskListBean bean = data.getJavaBean(HstTaskListBean.class);
                    view.getDataSuccess(bean);
                } else {
                    view.getDataFail(data.getMsg());
                }
            }

            @Override
            public void onFail(String e) {
                view.getDataFail(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to the presenter's disposables collection, where it is
                // held with the presenter's other subscriptions.
                disposables.add(d);
            }
        };


        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Asks only for the first page of ten; no later page is requested here.
                params.put("pageSize", 10);
                params.put("pageNum", 1);
                // devId is sent only when user info is loaded; otherwise the key is left out.
                if (UserInfoManager.getInstance().getUserInfo() != null)
                    params.put("devId",
                            UserInfoManager.getInstance().getUserInfo().getDevId());
                // The type comes from the fragment's argument, which HstPromoteView sets to a tab
                // index from 0 to 3.
                params.put("sortType", type);
                params.put("isAndroid", 1);
                subscribe2(createService(NodesService.class).
                        getRedTaskList(HttpParams.buildEncryptedParams(params)), observer);
            }
        });

    }

}
