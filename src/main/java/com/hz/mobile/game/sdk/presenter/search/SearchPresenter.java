/*
 * Searches games by a hot keyword through GameApi and sends the result to one of three
 * SearchCallback methods. The observer is created first on the calling thread. The task given to
 * TaskExecutor then captures it, builds the encrypted request and subscribes through addSubscribe.
 */
package com.hz.mobile.game.sdk.presenter.search;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.search.SearchCallback;
import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenter extends BasePresenter<SearchCallback> {
    public void searchGames(String iName) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if(!result.getError()){
                    GameSearchListBean searchListBean = result.getJavaBean(GameSearchListBean.class);
                    // Only a non-empty xadList counts as a hit. A null bean, a null list or a
                    // zero-size list goes to onSearchNull, so an empty search is not reported as
                    // an error.
                    if(searchListBean!=null && searchListBean.getXadList()!=null && searchListBean.getXadList().size() >0){
                        view.onSearchResult(searchListBean);
                    }else {
                        view.onSearchNull();
                    }
                }else {
                    // A response with the error flag set passes on the server message, while
                    // onFail below passes on the observer's failure text. Both use onRequestError.
                    view.onRequestError(result.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onRequestError(msg);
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
                params.put("hotKey", iName);
                // searchType and appType are fixed for every search. Only hotKey varies, and it is
                // sent exactly as given, including null or empty.
                params.put("searchType", 2);
                params.put("appType", 1);
                addSubscribe(createApi(GameApi.class).searchGame(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
