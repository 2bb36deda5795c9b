/*
 * Fetches a page of the user's collected games and sends a collect request, mapping each server
 * reply onto CollectCallback. Each method first builds an observer on the calling thread, then has
 * AppExecutor's task executor build the encrypted parameters and subscribe the request. Every
 * observer adds its subscription's Disposable to the inherited disposables collection. Failure
 * paths report a null or false result to the view and never pass on the error text.
 */
package com.hz.mobile.game.sdk.collect;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.collect.CollectCallback;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 收藏列表
 */
public class CollectPresenter extends BasePresenter<CollectCallback> {
    /**
     * 加载收藏列表
     */
    public void loadCollectList(int pageNum, int pageSize) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                // A reply flagged as an error is handled like a missing or empty list: the view
                // gets null with the second argument true.
                if (!bean.getError()) {
                    GameCollectListBean collectListBean = bean.getJavaBean(GameCollectListBean.class);
                    // Only a non-null bean with at least one list entry counts as data; a list of
                    // size 0 falls to the else branch and reports null, true.
                    if (collectListBean != null && collectListBean.getList() != null && collectListBean.getList().size() > 0) {
                        view.onCollectListResult(collectListBean, false);
                    } else {
                        view.onCollectListResult(null, true);
                    }
                } else {
                    view.onCollectListResult(null, true);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A transport failure is reported exactly like empty data, so the view cannot tell
                // the two apart.
                view.onCollectListResult(null, true);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Recording the Disposable in the shared disposables collection gives the
                // presenter a handle on this pending request.
                disposables.add(disposable);
            }
        };

        // The request is built and subscribed inside a task executor runnable rather than on the
        // caller's thread; pageNum and pageSize are captured as effectively final values.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsPost = new HashMap<>();
                paramsPost.put("pageSize", pageSize);
                paramsPost.put("pageNum", pageNum);
                subscribe(getApi(GameApi.class).getCollectList(HttpParams.buildEncryptedParams(paramsPost)), observer);
            }
        });
    }

    /**
     * 收藏操作
     */
    public void collectGame(int adId, GameCollectListBean.GameCollectBean collectBean) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    // The collectBean passed in is handed back unchanged with the outcome, so the
                    // view can tell which item the result belongs to.
                    view.onCollectResult(true, collectBean);
                } else {
                    view.onCollectResult(false, collectBean);
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
                // A failed request reports false with the same bean, the same as an error-flagged
                // reply.
                view.onCollectResult(false, collectBean);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsPost = new HashMap<>();
                paramsPost.put("adId", adId);
                // opt is always sent as 0; adId is the only field that varies between calls.
                paramsPost.put("opt", 0);
                subscribe(getApi(GameApi.class).collectGame(HttpParams.buildEncryptedParams(paramsPost)), observer);
            }
        });
    }
}
