/*
 * Drives the red float window: it records tracking events, fetches the float ball configuration
 * and requests reward notices, passing each outcome to a RedFloatCallback view. loadRedInfo and
 * requestRewardNotice both submit their HTTP call through AppExecutor.TaskExecutor and register
 * the subscription in the inherited disposables collection. loadRedInfo shares the retryCount
 * field across its own retries, so repeated failures re-issue the request only up to a bound.
 * Every failed or empty reply reaches the view as null instead of being dropped.
 */
package com.hz.wzsdk.core.task;

import app.data.stat.constant.StatCallback;
import app.event.track.EventStats;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.window.RedFloatWindowBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RedFloatWindowPresenter extends BasePresenter<LoginContract.HostView.RedFloatCallback> {

    /**
     * Counts consecutive failed loadRedInfo requests; only a successful reply sets it back to 0.
     */
    private int retryCount = 0;

    public void reportEvent(int eventId){
        // Logs the event as action type 4 with the id as text. The view learns only success or
        // failure through addEventResult, and the callback's message and data are not passed on.
        EventStats.logAction(4, String.valueOf(eventId), new StatCallback() {
            @Override
            public void onFail(String msg) {
                view.addEventResult(false);
            }

            @Override
            public void onSuccess(String data) {
                view.addEventResult(true);
            }
        });
    }

    public void loadRedInfo(){
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe2(getApi(ApiServices.WzApi.class)
                        .fetchFloatBallConfig(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // The reset happens before the error check, so an error-flagged reply
                        // still counts as a completed request for retry purposes.
                        retryCount = 0;
                        if (!resultBean.getError()) {
                            // getJavaBean may return null, which the view receives the same way as
                            // a server error.
                            RedFloatWindowBean result = resultBean.getJavaBean(RedFloatWindowBean.class);
                            if (result != null) {
                                view.getRedInfoResult(result);
                            } else {
                                view.getRedInfoResult(null);
                            }
                        } else {
                            view.getRedInfoResult(null);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        view.getRedInfoResult(null);
                        // 失败后重新请求，连续失败达到3次后停止
                        retryCount++;
                        // Trace from 0: the first two failures raise the count to 1 and 2 and each
                        // re-calls loadRedInfo, while the third leaves it at 3 and issues no new
                        // request. Because only a success clears the count, a later call that
                        // fails after this point is not retried until some request succeeds.
                        if (retryCount < 3) {
                            loadRedInfo();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }

    public void requestRewardNotice(String sceneParam, int noticeType){
        // The observer is built before the task is submitted and captures noticeType, which goes
        // back to the view unchanged with every result, null or not.
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    RewardNoticeBean result = resultBean.getJavaBean(RewardNoticeBean.class);
                    if (result != null) {
                        // 对应币种的奖励为0时按无奖励处理
                        if (result.getCurrencyType() == 1 && result.getRewardGold() == 0 || result.getCurrencyType() == 2 && result.getRewardAmount() == 0) {
                            view.getNoticeInfo(null, noticeType);
                        } else {
                            view.getNoticeInfo(result, noticeType);

                            // User info is refreshed only when a notice with a reward is
                            // delivered.
                            UserInfoManager.getInstance().refreshUserInfo();
                        }
                    } else {
                        view.getNoticeInfo(null, noticeType);
                    }
                } else {
                    view.getNoticeInfo(null, noticeType);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                view.getNoticeInfo(null, noticeType);
            }


            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }
        };

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The request carries sceneParam alone; noticeType only tags the callback.
                map.put("sceneParam", sceneParam);
                subscribe2(getApi(ApiServices.WzApi.class)
                        .fetchRewardNotice(HttpParams.buildEncryptedParams(map)), observer);
            }
        });
    }

}
