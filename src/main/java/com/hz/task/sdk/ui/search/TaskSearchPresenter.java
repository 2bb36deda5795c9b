/*
 * Sends one keyword search and routes the outcome to TaskSearchView. The observer is built on the
 * calling thread. The request map (hotKey, searchType 3, appType 1) is built and encrypted on
 * AppExecutor and subscribed through subscribe2. A network failure, or a response with the server
 * error flag, goes to onRequestError with a message. Otherwise a non-empty xadList goes to
 * onSearchResult and anything else to onSearchNull.
 */
package com.hz.task.sdk.ui.search;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.search.TaskSearchListBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class TaskSearchPresenter extends BasePresenter<TaskSearchView> {

    public void search(final String key) {

        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracks this request in the disposables set inherited from BasePresenter.
                disposables.add(d);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestError(msg);

            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (!resultBean.getError()) {
                    TaskSearchListBean data = resultBean.getJavaBean(TaskSearchListBean.class);
                    if (data != null && data.getXadList() != null &&
                            data.getXadList().size() > 0) {
                        view.onSearchResult(data);
                    } else {
                        view.onSearchNull();
                    }
                } else {
                    // Unlike the rank presenter, a server error flag here is reported as an error,
                    // carrying the server's message.
                    view.onRequestError(resultBean.getMsg());
                }
            }
        };
        AppExecutor.getInstance().submit(
                new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("hotKey", key);
                        map.put("searchType", 3);
                        map.put("appType", 1);
                        subscribe2(createApi(WzApi.class).searchWz(
                                HttpParams.buildEncryptedParams(map)), observer);
                    }
                }
        );

    }
}
