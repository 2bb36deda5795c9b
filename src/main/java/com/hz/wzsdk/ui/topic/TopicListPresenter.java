/*
 * Requests one page of topics, sending pageSize and pageNum as encrypted parameters from an
 * AppExecutor task, and reports the result to the TopicListCallback view. A non-empty list is
 * passed with the empty flag set to false. A missing or empty list, or a server error with any
 * code other than "100003", is passed as null with the flag set to true. That one code produces no
 * callback at all, and a network failure goes to onError instead.
 */
package com.hz.wzsdk.ui.topic;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.callback.topic.TopicListCallback;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TopicListPresenter extends BasePresenter<TopicListCallback> {

    public void loadTopicList(final int pageSize, final int pageNum) {
        CommonObserver<ResultBean> mObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TopicListBean topicListBean = resultBean.getJavaBean(TopicListBean.class);
                    // A null bean, a null list and a zero-size list are all handled the same way,
                    // as an empty result.
                    if (topicListBean == null || topicListBean.getList() == null || topicListBean.getList().size() == 0) {
                        view.topicResult(null, true);
                    } else {
                        view.topicResult(topicListBean, false);
                    }
                } else {
                    // The error code is compared as a string through equals on getErrCode(). A
                    // match with "100003" leaves the view without any result for this page.
                    if (!resultBean.getErrCode().equals("100003")) {
                        view.topicResult(null, true);
                    }
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                view.onError(errMsg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Each subscription is added to the compositeDisposable inherited from
                // BasePresenter.
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("pageNum", pageNum);
                subscribe(createApi(WzApi.class).getTopicList(HttpParams.buildEncryptedParams(paramsMap)), mObserver);
            }
        });
    }
}
