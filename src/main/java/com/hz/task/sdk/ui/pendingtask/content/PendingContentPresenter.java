/*
 * Runs the three network requests behind the pending-task list page and reports each outcome to
 * the view. Each method builds a CommonObserver whose onSubscribe adds the subscription to the
 * presenter's disposables. It then submits the request from a TaskExecutor runnable. The observer
 * callbacks call back into the view, whose methods hide the loading state the fragment showed
 * before making the request.
 */
package com.hz.task.sdk.ui.pendingtask.content;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.api.WzApi;
import com.hz.task.sdk.bean.PlayingListBean;
import com.hz.task.sdk.bean.RecBean;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述 正在进行的任务列表
 */
public class PendingContentPresenter extends BasePresenter<PendingContentContract.PendingContentView> implements PendingContentContract.PendingContentActions {

    @Override
    public void loadPlayingList(int type, int pageNum) {
        // A response flagged as an error calls showError with isWhile true, so the fragment shows
        // its full error view; a transport failure goes to the base view's onError instead.
        CommonObserver<ResultBean> loadplayinglist_observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean results) {
                super.onSuccess(results);
                if (!results.getError()) {
                    PlayingListBean javaBean = results.getJavaBean(PlayingListBean.class);
                    // A missing bean, a missing list and an empty list are all reported as null,
                    // which the fragment reads as an empty first page or as the end of the pages.
                    if (javaBean != null && javaBean.getList() != null && javaBean.getList().size() > 0) {
                        view.showYadPlayingList(javaBean.getList());
                    } else {
                        view.showYadPlayingList(null);
                    }
                } else {
                    view.showError(results.getMsg(), true);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.onError(message);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                // Registers the subscription with the presenter's shared disposables container.
                disposables.add(disposable);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> maps = new HashMap<>();
                maps.put("type", type);
                maps.put("pageNum", pageNum);
                // Page size is fixed at 10, and pageNum comes from the fragment starting at 1. The
                // map is sent as encrypted params.
                maps.put("pageSize", 10);
                subscribe2(getService(WzApi.class).getPlayingAds(HttpParams.buildEncryptedParams(maps)), loadplayinglist_observer);
            }
        });
    }

    @Override
    public void requestRecommend() {
        CommonObserver<ResultBean> mRecommendadsObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean results) {
                super.onSuccess(results);
                if (!results.getError()) {
                    RecBean javaBean = results.getJavaBean(RecBean.class);
                    // An adId of 0 counts as no recommendation, so it falls through to the same
                    // failure message as a response flagged as an error.
                    if (javaBean != null && javaBean.getAdId() != 0) {
                        view.recSuccess(javaBean.getAdId());
                        return;
                    }
                }
                view.showError("推荐任务失败!", false);
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // Failures here use isWhile false, so the fragment only shows a toast and keeps
                // its list.
                view.showError("推荐任务失败:" + message, false);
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
                subscribe2(getService(WzApi.class).getRecommendedAds(HttpParams.buildDefaultParams()), mRecommendadsObserver);
            }
        });
    }

    @Override
    public void abandonTask(int adId, int position) {
        CommonObserver<ResultBean> abandonAd_observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean results) {
                super.onSuccess(results);
                if (!results.getError()) {
                    // position is passed back unchanged so the fragment removes the row whose
                    // button was tapped.
                    view.abandonSuccess(position);
                } else {
                    view.showError("放弃失败:" + results.getMsg(), false);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.showError("放弃失败:" + message, false);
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
                Map<String, Object> map = new HashMap<>();
                // Only the ad id is sent; the position stays in this method for the success
                // callback.
                map.put("adId", adId);
                subscribe2(getService(WzApi.class).abandonAd(HttpParams.buildEncryptedParams(map)), abandonAd_observer);
            }
        });
    }
}
