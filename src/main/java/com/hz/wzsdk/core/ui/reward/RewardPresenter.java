/*
 * Drives the reward screen's network calls: reporting a task with a delayed retry, loading the
 * withdrawal config, and claiming a bonus. Each public method builds a CommonObserver and then
 * posts a job to AppExecutor's task executor. That job gets the WzApi service, encrypts its
 * parameters with HttpParams.buildEncryptedParams and subscribes. Every observer adds its
 * Disposable to the inherited disposables set, and results reach the view through RewardView
 * callbacks. The only state the class keeps itself is countdownTimer, which the retry path uses.
 */
package com.hz.wzsdk.core.ui.reward;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class RewardPresenter extends BasePresenter<LoginContract.BaseView.RewardView> {

    /**
     * Timer used for the retry. It is set to null once the retry fires, so the null check in
     * scheduleRetry turns every later call on this presenter into a no-op.
     */
    private RxTimerUtils countdownTimer = RxTimerUtils.get();

    // Retries the task report once, two seconds later
    final void scheduleRetry(final String taskKey) {
        if (countdownTimer != null) {
            countdownTimer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    // submitTask only posts work to the executor, so cancel and the null
                    // assignment run as soon as the resend is queued, not when it finishes. If the
                    // resend fails, scheduleRetry finds the field null and schedules nothing.
                    submitTask(taskKey);
                    countdownTimer.cancel();
                    countdownTimer = null;
                }

                @Override
                public void doNext(long time) {
                }
            });
        }
    }

    /**
     * Reports taskKey with num fixed at 0. The request is built and sent on the executor thread,
     * and a success needs nothing beyond the base observer's handling.
     */
    public void submitTask(final String taskKey) {
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFail(String msg) {
                        // Every failure goes to scheduleRetry instead of super.onFail, so the base
                        // class's failure handling is skipped for this request.
                        scheduleRetry(taskKey);
                    }
                };
                WzApi service = getService(WzApi.class);
                Map<String, Object> params = new HashMap<>();
                params.put("num", 0);
                params.put("taskKey", taskKey);
                subscribe(service.reportTask(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    public void loadWithdrawConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Only a non-error result whose body parses updates the dialog's static config and
                // the view; a body that parses to null is dropped without a report.
                if (!resultBean.getError()) {
                    WithdrawalConfigBean data = resultBean.getJavaBean(WithdrawalConfigBean.class);
                    if (data != null) {
                        RewardNoticeDialog.setWithdrawalConfig(data);
                        view.onConfigUpdated(data);
                    }
                } else {
                    // On a business error, the endpoint URL is rebuilt from the domain currently
                    // chosen by DomainPoolManager and reported with the server's code, message and
                    // two fixed labels.
                    String url = DomainPoolManager.getInstance().getCurrentUrl()
                            + "/app/api/wz/app/withdraw/cfg";
                    UrlReportUtils.reportBizError(url, resultBean.getErrCode(), resultBean.getMsg(), "\u5956\u52b1\u544a\u77e5\u5f39\u7a97", "\u83b7\u53d6\u63d0\u73b0\u914d\u7f6e");
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi service = getService(WzApi.class);
                // Passing null builds a request with no business parameters.
                subscribe(service.fetchWithdrawConfig(HttpParams.buildEncryptedParams(null)), observer);
            }
        });
    }

    public void requestBonus(final String rewardSign, final boolean rewardBehavior) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
                disposables.add(disposable);
            }

            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // Every path ends in exactly one onBonusResult call: the parsed bean on success,
                // or null for a missing body, an error result or a failed request.
                if (!resultBean.getError()) {
                    BonusResultBean rewardData = resultBean.getJavaBean(BonusResultBean.class);
                    if (rewardData != null) {
                        view.onBonusResult(rewardData);
                    } else {
                        view.onBonusResult(null);
                    }
                    // User info is refreshed after any non-error result, even when the body did
                    // not parse.
                    UserInfoManager.getInstance().refreshUserInfo();
                } else {
                    view.onBonusResult(null);
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.onBonusResult(null);
            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                WzApi api = getService(WzApi.class);
                Map<String, Object> params = new HashMap<>();
                params.put("rewardSign", rewardSign);
                // The boolean is sent as 1 or 0.
                params.put("rewardBeh", rewardBehavior ? 1 : 0);
                // The ad fields are read from the QuickManager singleton when the job runs on the
                // executor thread, so they carry whatever was stored there last, not the values at
                // the moment requestBonus was called.
                QuickManager qm = QuickManager.INSTANCE;
                params.put("uuid", qm.uuid);
                params.put("adType", qm.adType);
                params.put("ecpm", HttpParams.formatEcpm(qm.ecpm));
                params.put("segmentName", qm.segmentName);
                params.put("adp", qm.adp);
                params.put("placeId", qm.placeId);
                params.put("requestId", qm.requestId);
                params.put("adProviderKey", qm.adProviderKey);
                subscribe(api.claimValueReward(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }
}
