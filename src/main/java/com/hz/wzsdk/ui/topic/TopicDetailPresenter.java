/*
 * Loads one topic's header and then a page of that topic's apps, and passes both to the
 * TopicDetailCallback view. loadTopic requests the topic by id and keeps it in topicBean. On
 * success, or on a failure when a topic is already stored, it chains into loadTopicDetails with
 * the same paging arguments. loadTopicDetails removes apps that AdLimitManager reports as blocked,
 * then hands the list to the view together with the stored topic. Each request encrypts its
 * parameters and subscribes from a task on AppExecutor, and every subscription is added to
 * compositeDisposable.
 */
package com.hz.wzsdk.ui.topic;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.api.WzApi;
import com.hz.wzsdk.ui.callback.topic.TopicDetailCallback;
import com.hz.wzsdk.ui.entity.topic.TopicDetailsListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TopicDetailPresenter extends BasePresenter<TopicDetailCallback> {

    /**
     * Holds the topic from the last loadTopic that returned one, and loadTopicDetails passes it
     * back with every list result. It is never cleared, so it survives a later fetch that returns
     * nothing or fails.
     */
    private TopicListBean.TopicBean topicBean;

    /**
     * The third argument of topicDetailResult is an empty flag, set to false only when the decoded
     * list has at least one entry.
     */
    public void loadTopicDetails(final int pageSize, final int pageNum, final int topicId) {
        CommonObserver<ResultBean> mObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TopicDetailsListBean bean = resultBean.getJavaBean(TopicDetailsListBean.class);
                    if (bean != null && bean.getList() != null && bean.getList().size() > 0) {
                        // Removing through the iterator edits the bean's own list, so the view
                        // receives the filtered list. Each app id is checked in its string form,
                        // e.g. appId 42 is looked up as "42".
                        Iterator<TopicDetailsListBean.TopicDetailsBean> iterator = bean.getList().listIterator();
                        while (iterator.hasNext()) {
                            ProductBean job = iterator.next();
                            boolean isJobBlocked = AdLimitManager.getInstance().isBlockedApp(String.valueOf(job.getAppId()));
                            if (isJobBlocked) {
                                iterator.remove();
                            }
                        }
                        view.topicDetailResult(topicBean, bean, false);
                    } else {
                        view.topicDetailResult(topicBean, bean, true);
                    }
                } else {
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                // A network failure reaches the view as an empty result, not an error, and still
                // carries the stored topic.
                super.onFail(errMsg);
                view.topicDetailResult(topicBean, null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("pageSize", pageSize);
                paramsMap.put("pageNum", pageNum);
                paramsMap.put("topicId", topicId);
                // The request is built and subscribed inside the executor task, not on the thread
                // that called loadTopicDetails.
                subscribe(createApi(WzApi.class).getTopicAppList(HttpParams.buildEncryptedParams(paramsMap)), mObserver);
            }
        });
    }

    public void loadTopic(final int pageSize, final int pageNum, final int topicId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    TopicListBean.TopicBean bean = resultBean.getJavaBean(TopicListBean.TopicBean.class);
                    if (bean != null) {
                        // Only a non-null result replaces topicBean, so a topic from an earlier
                        // call survives an empty response and the list still loads.
                        topicBean = bean;
                    }
                    if (topicBean == null) {
                        view.topicDetailResult(null, null, true);
                        return;
                    }
                    loadTopicDetails(pageSize, pageNum, topicId);
                } else {
                    view.onError(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String errMsg) {
                super.onFail(errMsg);
                // If no topic has ever been loaded, the failure stops here as an error; otherwise
                // the list request goes ahead with the stored topic.
                if (topicBean == null) {
                    view.onError(errMsg);
                } else {
                    loadTopicDetails(pageSize, pageNum, topicId);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                // Only topicId is sent here; the paging arguments are kept for the chained list
                // request.
                paramsMap.put("topicId", topicId);
                subscribe(createApi(WzApi.class).getTopicDetail(HttpParams.buildEncryptedParams(paramsMap)), observer);
            }
        });
    }
}
