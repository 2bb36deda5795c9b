/*
 * Fetches one page of play-list entries for a given type from GameApi and reports the outcome to
 * the attached PlayViewCallback. The request is built inside a task given to TaskExecutor,
 * encrypted through HttpParams and subscribed with addSubscribe. The observer turns every outcome
 * into one getPlayViewResult call: a non-empty list comes with false, and every other case comes
 * as null with true.
 */
package com.hz.mobile.game.sdk.presenter.play;

import com.hz.mobile.game.sdk.api.GameApi;
import com.hz.mobile.game.sdk.callback.play.PlayViewCallback;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class PlayListPresenter extends BasePresenter<PlayViewCallback>  {
    /**
     * The three arguments go into the request unchanged, with no range check here, so paging
     * limits are whatever the server accepts.
     */
    public void loadPlayList(int i_type, int i_pageNum, int i_pageSize) {
        TaskExecutor.getInstance()
                .execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, Object> params = new HashMap<>();
                        params.put("pageSize", i_pageSize);
                        params.put("pageNum", i_pageNum);
                        params.put("type",i_type);
                        addSubscribe(
                                createApi(GameApi.class)
                                        .getPlayList(
                                                HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                                    @Override
                                    public void onSuccess(ResultBean result) {
                                        super.onSuccess(result);
                                        // Three cases reach the null/true branch: the error flag
                                        // is set, the bean or its list is null, or the list is
                                        // empty. For example, a page past the end that returns
                                        // zero items still reports true.
                                        if (!result.getError()) {
                                            GamePlayListBean listBean = result.getJavaBean(GamePlayListBean.class);
                                            if (listBean != null && listBean.getList() != null && listBean.getList().size()>0) {
                                                view.getPlayViewResult(listBean, false);
                                            } else {
                                                view.getPlayViewResult(null, true);
                                            }
                                        } else{
                                            view.getPlayViewResult(null, true);
                                        }
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        super.onFail(msg);
                                        // Failures reported by CommonObserver get the same
                                        // null/true pair as an empty page, and msg is not passed
                                        // on, so the view cannot tell the two apart.
                                        view.getPlayViewResult(null, true);
                                    }

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        super.onSubscribe(d);
                                        // The subscription is added to the presenter's shared
                                        // compositeDisposable.
                                        compositeDisposable.add(d);
                                    }
                                });
                    }
                });
    }
}
