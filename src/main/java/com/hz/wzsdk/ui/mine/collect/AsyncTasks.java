/*
 * Requests the favourites list for the collect screen, and removes single favourites, reporting
 * results to the attached CollectView. Each public method first builds a CommonObserver. It then,
 * on a TaskExecutor thread, puts its parameters in a map, encrypts them with HttpParams and
 * subscribes the WzApi call to that observer. Every subscription is added to compositeDisposable
 * as it starts. The list request drops entries that AdLimitManager reports as collected before
 * handing the list to the view, and it reports a failed call, an error response or an unparsable
 * body as a null result with the error flag set.
 */
package com.hz.wzsdk.ui.mine.collect;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.ui.view.collect.CollectView;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * des: 收藏页面异步任务请求
 */
public class AsyncTasks extends BasePresenter<CollectView> {

    /**
     * 收藏列表
     *
     * @param pageSize    分页大小
     * @param currentPage 页码
     */
    public void loadCollectList(int pageSize, int currentPage) {
        // The observer is built on the calling thread before the task is queued, so the Runnable
        // only has to capture the final observer and the two page arguments.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                // An error response counts as a failed page: the view gets null with the error
                // flag true, the same as a network failure in onFail.
                if (resultBean.getError()) {
                    view.onCollectAppResult(null, true);
                    return;
                }

                CollectAppListBean collectAppListBean = resultBean.getJavaBean(CollectAppListBean.class);
                if (collectAppListBean != null) {
                    //客户端过滤
                    if (collectAppListBean.getList() != null && collectAppListBean.getList().size() > 0) {
                        // Removal goes through the iterator so entries can be dropped during the
                        // loop; removing from the list directly inside the loop would throw
                        // ConcurrentModificationException.
                        Iterator<CollectAppListBean.CollectAppBean> it = collectAppListBean.getList().listIterator();
                        while (it.hasNext()) {
                            CollectAppListBean.CollectAppBean next = it.next();
                            // The appId is turned into a String for the lookup, so an app with id
                            // 15 is checked as "15".
                            boolean collected = AdLimitManager.getInstance().isCollected(String.valueOf(next.getAppId()));
                            if (collected) {
                                it.remove();
                            }
                        }
                    }

                    // The bean goes to the view with the error flag false even if filtering left
                    // the list empty, so an empty page is not reported as a failure.
                    view.onCollectAppResult(collectAppListBean, false);
                } else {
                    view.onCollectAppResult(null, true);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onCollectAppResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adding the subscription to compositeDisposable keeps it alongside the
                // presenter's other subscriptions.
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("pageSize", pageSize);
                // The page number is sent under the key "pageNum", while the method calls it
                // currentPage.
                params.put("pageNum", currentPage);
                WzApi wzApi = createApi(WzApi.class);
                subscribe2(wzApi.getFavoriteList(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * 删除收藏
     *
     * @param appId 收藏应用节点id
     */
    public void removeCollect(int appId) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Called only when the response carries no error; onFail gives the view no
                // callback.
                if (resultBean.getError()) {
                    return;
                }
                view.onRemoveCollectComplete();
            }

            @Override
            public void onFail(String msg) {
                // A failure is passed only to the base observer and gives the view no callback.
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                compositeDisposable.add(d);
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Removal uses the same addFavorite endpoint as adding, told apart only by the opt
                // value sent with the favourite's id.
                params.put("opt", 2);
                params.put("favAppId", appId);

                WzApi wzApi = createApi(WzApi.class);
                subscribe2(wzApi.addFavorite(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
