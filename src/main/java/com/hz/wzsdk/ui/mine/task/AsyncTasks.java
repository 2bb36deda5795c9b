/*
 * Issues the task screen's background requests and runs a recurring poll for the task finish
 * count. Each request method builds a CommonObserver. On a TaskExecutor thread it then encrypts
 * its parameters with HttpParams and subscribes the API call, adding the subscription to
 * compositeDisposable. The finish count and the customer-service configuration go back to the
 * TaskView. The withdrawal configuration is instead stored in RewardNoticeDialog and produces no
 * view callback. startPolling owns the timer and lastRefreshTime; the timer's ticks are the only
 * caller of the private fetchTaskFinishCount, and a tick within 50 seconds of the last fetch is
 * skipped.
 */
package com.hz.wzsdk.ui.mine.task;

import com.hz.wzsdk.ui.api.WzApi;

import android.util.Log;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.ui.contract.task.TaskView;
import com.hz.wzsdk.ui.entity.common.TaskFinishCount;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务页面异步请求
 */
public class AsyncTasks extends BasePresenter<TaskView> {

    /**
     * 计时器，查询任务状态使用
     */
    private RxTimerUtils timer;

    /**
     * 上次获取任务状态时间
     */
    private long lastRefreshTime;

    /**
     * 获取任务状态
     */
    private void fetchTaskFinishCount() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                // Error responses are dropped silently; the view is told only when a count is
                // parsed.
                if (resultBean.getError()) return;

                TaskFinishCount taskFinishCount = resultBean.getJavaBean(TaskFinishCount.class);
                if (taskFinishCount != null) {
                    view.onTaskFinish(taskFinishCount.getCount());
                }
            }

            @Override
            public void onFail(String msg) {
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
                WzApi wzApi = createApi(WzApi.class);
                // This request sends no parameters of its own, so null is passed to the encryptor.
                subscribe2(wzApi.remindNewTask(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    /**
     * 获取联系客服配置
     */
    public void fetchWanJiaData(int type) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                // Both an error response and an unparsable body report the server's message, so
                // the view always receives a success or a fail callback for each response.
                if (resultBean.getError()) {
                    view.onWanJiaDataFail(resultBean.getMsg());
                    return;
                }

                ContactServiceBean contactServiceBean = resultBean.getJavaBean(ContactServiceBean.class);
                if (contactServiceBean != null) {
                    view.onWanJiaDataSuccess(contactServiceBean);
                } else {
                    view.onWanJiaDataFail(resultBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A transport failure uses the observer's message rather than one from a
                // ResultBean.
                view.onWanJiaDataFail(msg);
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
                Map<String, Object> parms = new HashMap<>();
                parms.put("type", type);

                // Unlike the other requests, this one goes through ApiServices, not WzApi.
                ApiServices wzApi = createApi(ApiServices.class);
                subscribe2(wzApi.fetchNewCustomerConfig(HttpParams.buildEncryptedParams(parms)), observer);
            }
        });
    }

    /**
     * 加载奖励提现配置
     */
    public void loadWithdrawalConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);

                if (resultBean.getError()) return;

                WithdrawalConfigBean rewardWithdrawalConfigBean = resultBean.getJavaBean(WithdrawalConfigBean.class);
                if (rewardWithdrawalConfigBean != null) {
                    // The config is handed to RewardNoticeDialog through a static setter, so it is
                    // available there without any view being involved.
                    RewardNoticeDialog.setWithdrawalConfig(rewardWithdrawalConfigBean);
                }
            }

            @Override
            public void onFail(String msg) {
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
                WzApi wzApi = createApi(WzApi.class);
                subscribe2(wzApi.fetchWithdrawConfig(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    /**
     * 开始任务状态轮循
     */
    public void startPolling() {
        // The timer is created once and reused; calling startPolling again cancels the running
        // interval first, so only one polling schedule is active at a time.
        if (timer == null) {
            timer = RxTimerUtils.get();
        } else {
            timer.cancel();
        }

        // The second argument works out to 10 * 60 * 1000 = 600000 ms, i.e. ten minutes.
        timer.interval(0, 10 * 60 * 1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                // lastRefreshTime starts at 0, so the first tick always fetches. If a restart
                // makes a tick arrive 20 s after the last fetch, then 20000 ≤ 50000, and that tick
                // is skipped and only logged.
                if (System.currentTimeMillis() - lastRefreshTime > 50 * 1000) {
                    fetchTaskFinishCount();
                    // The timestamp is taken when the request is queued, not when its response
                    // arrives.
                    lastRefreshTime = System.currentTimeMillis();
                } else {
                    Log.e("TAG", "获取任务状态接口的计时器异常");
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
