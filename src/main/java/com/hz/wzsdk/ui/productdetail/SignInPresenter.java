/*
 * Loads the sign-in page's data and claims its rewards for a SignView: ad-tip entries, the sign-in
 * config, the list of sign tasks, sign rewards and task rewards. Each request is sent from a
 * TaskExecutor job, and its result arrives through a CommonObserver. Entries that AdLimitManager
 * reports as limited are removed before the view sees them. The filtered sign config is kept in
 * signListBean and also saved to TaskDataCache, and that cached copy is used when the config
 * request fails. A failed task report is retried once, after a 2-second delay.
 */
package com.hz.wzsdk.ui.productdetail;

import com.hz.wzsdk.ui.contract.view.SignView;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.ui.cache.TaskDataCache;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

public class SignInPresenter extends BasePresenter<SignView> {
    /**
     * Holds the last filtered sign config. It is null when the server sent no sign conditions or
     * no rewards, and it is replaced by the cached config when the request fails.
     */
    private SignListBean signListBean;
    /**
     * Used for one retry only. It is set to null once its first countdown finishes, and after that
     * retryAfterDelay skips the retry because of its null check.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    /**
     * 延迟2秒后重试领取奖励
     */
    final void retryAfterDelay(String taskKey) {
        //延迟再试一次
        if (timer != null) {
            // Counts down 2000 ms. The per-tick doNext is left empty, so only onComplete does any
            // work.
            timer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                }

                @Override
                public void onComplete() {
                    // Sends the same task report again. The timer is then cancelled and cleared,
                    // so from this point on any call to retryAfterDelay does nothing.
                    claimTaskReward(taskKey);
                    //取消倒计时
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }

    /**
     * 获取广告提示配置
     */
    public void loadAdTipsConfig() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {

            @Override
            public void onSuccess(ResultBean data) {
                super.onSuccess(data);
                // A business error is treated like a network failure: the view gets null instead
                // of a config.
                if (data.getError()) {
                    view.adTipsCfg(null);
                    return;
                }
                final AdTipsBean javaBean = data.getJavaBean(AdTipsBean.class);
                if (javaBean != null && javaBean.getList() != null && javaBean.getList().size() > 0) {
                    //过滤一下配置
                    ListIterator<AdTipsBean.EnterConfigBean> iterator = javaBean.getList().listIterator();
                    while (iterator.hasNext()) {
                        AdTipsBean.EnterConfigBean configBean = iterator.next();
                        // An entry is removed if its funcOpt is limited or its appId is limited.
                        // It is also removed when the global "noNewRedPacket" key is limited and
                        // the entry's funcOpt is "NOVICE_RED". For example, a NOVICE_RED entry
                        // whose own keys are not limited is still dropped while noNewRedPacket is
                        // on.
                        if (AdLimitManager.getInstance().isLimited(configBean.getFuncOpt()) ||
                                AdLimitManager.getInstance().isLimited(configBean.getAppId()) ||
                                //设置noNewRedPacket标记的情况下，屏蔽新手红包配置
                                (AdLimitManager.getInstance().isLimited("noNewRedPacket")
                                        && "NOVICE_RED".equals(configBean.getFuncOpt()))
                        ) {
                            iterator.remove();
                        }
                    }
                }
                // javaBean can be null here, or can hold a list left empty by the filter, and the
                // view receives it as it is.
                view.adTipsCfg(javaBean);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                view.adTipsCfg(null);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        };

        // The observer is built first, and the request is made inside the executor job. This
        // request goes straight through HttpClient.execute, not through subscribe2 like the other
        // methods.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", 2);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).fetchAdTipsConfig(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Claims the sign reward for signCfgId. showDialog is not used here and is only passed on to
     * the view with the result.
     */
    public void receiveSignReward(int signCfgId, boolean showDialog) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("signCfgId", signCfgId);
                subscribe2(getApiService(WzApi.class).claimSignV2Reward(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Kept in disposables together with the presenter's other subscriptions.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            RewardBean rewardBean = data.getJavaBean(RewardBean.class);
                            // If the reward cannot be parsed, the view gets no callback at all,
                            // neither success nor a toast.
                            if (rewardBean != null) {
                                view.onReceiveSignRewardSuccess(rewardBean, showDialog);
                            }
                        } else {
                            view.onToast(data.getMsg());
                            // The failing endpoint is reported as the current domain plus a fixed
                            // path, along with the server's error code, its message and two fixed
                            // labels for the page and the action.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/activity/sign/v2/get-reward", data.getErrCode(), data.getMsg(), "更多签到页面", "领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // On a network failure the view shows its toast with no message, whereas a
                        // business error shows the server's message.
                        view.onToast();
                    }
                });
            }
        });
    }

    /**
     * Starts two separate background requests. Their results reach the view in whatever order they
     * complete, so updateSignConfig and updateSignList can arrive either way round.
     */
    public void refresh() {
        loadSignConfig();
        loadSignTaskList();
    }

    /**
     * Reports taskKey with num set to 0. The view is told only when the report succeeds without an
     * error. An error response is silently ignored, and a network failure triggers the delayed
     * retry.
     */
    public void claimTaskReward(String taskKey) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("num", 0);
                params.put("taskKey", taskKey);
                subscribe2(getApiService(WzApi.class).reportTask(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Added to disposables, as in the other requests.
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            view.onReportReward();
                        }
                    }

                    // This override does not call super.onFail. Its only action is to schedule the
                    // retry.
                    @Override
                    public void onFail(String msg) {
                        //失败延迟再试一次
                        retryAfterDelay(taskKey);
                    }
                });
            }

        });

    }

    /**
     * Fetches the sign task list through the ui.api WzApi interface, which is a different
     * interface from the core WzApi imported at the top.
     */
    public void loadSignTaskList() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe2(getApiService(com.hz.wzsdk.ui.api.WzApi.class).getSignMoreList(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            AppSignTaskListBean appSignTaskListBean = data.getJavaBean(AppSignTaskListBean.class);
                            ////过滤一下配置
                            if (appSignTaskListBean != null && appSignTaskListBean.getList() != null && appSignTaskListBean.getList().size() > 0) {
                                ListIterator<AppSignTaskListBean.AppSignTaskBean> iterator = appSignTaskListBean.getList().listIterator();
                                while (iterator.hasNext()) {
                                    AppSignTaskListBean.AppSignTaskBean taskBean = iterator.next();
                                    // appId is turned into a String before the limit check, so a
                                    // number such as 101 is checked as the key "101".
                                    if (AdLimitManager.getInstance().isLimited(String.valueOf(taskBean.getAppId()))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            // Also called when the bean is null. An error response, however,
                            // leaves the view unchanged, while a network failure sends null.
                            view.updateSignList(appSignTaskListBean);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.updateSignList(null);
                    }
                });
            }
        });
    }

    /**
     * 获取签到配置
     */
    public void loadSignConfig() {
        // Fetches the sign-in config, filters it and stores it. If the request fails, the cached
        // config is used instead.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe2(getApiService(WzApi.class).fetchSignV2Config(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(ResultBean data) {
                        super.onSuccess(data);
                        if (!data.getError()) {
                            // This local variable hides the field, which is why the field is
                            // written through SignInPresenter.this.
                            SignListBean signListBean = data.getJavaBean(SignListBean.class);
                            // The config is kept only when it has at least one sign condition and
                            // at least one reward. Otherwise the field becomes null, and that null
                            // is cached and sent to the view.
                            if (signListBean != null && signListBean.getSignConds() != null && signListBean.getSignConds().size() > 0
                                    && signListBean.getRewards() != null && signListBean.getRewards().size() > 0) {
                                //过滤一下配置
                                ListIterator<SignListBean.SignCond> iterator = signListBean.getSignConds().listIterator();
                                while (iterator.hasNext()) {
                                    SignListBean.SignCond cond = iterator.next();
                                    // A condition is dropped when its taskKeyType, turned into a
                                    // String, is limited.
                                    if (AdLimitManager.getInstance().isLimited(String.valueOf(cond.getTaskKeyType()))) {
                                        iterator.remove();
                                    }
                                }
                                SignInPresenter.this.signListBean = signListBean;
                            } else {
                                SignInPresenter.this.signListBean = null;
                            }

                            // The config is cached after filtering, so the cache holds the
                            // filtered config or null.
                            TaskDataCache.getInstance().saveSignConfig(SignInPresenter.this.signListBean);

                            view.updateSignConfig(SignInPresenter.this.signListBean);
                        } else {
                            // On a business error only a report is sent. The field, the cache and
                            // the view all keep their earlier state.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/activity/sign/v2/config", data.getErrCode(), data.getMsg(), "更多签到页面", "获取签到配置");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        //请求失败时使用缓存的签到配置
                        executeTask(() -> {
                            return TaskDataCache.getInstance().getSignConfig();
                        }, signListBean -> {
                            //过滤一下配置
                            ListIterator<SignListBean.SignCond> iterator = signListBean.getSignConds().listIterator();
                            while (iterator.hasNext()) {
                                SignListBean.SignCond cond = iterator.next();
                                if (AdLimitManager.getInstance().isLimited(String.valueOf(cond.getTaskKeyType()))) {
                                    iterator.remove();
                                }
                            }
                            // The field is updated from the cache, but nothing is written back to
                            // the cache.
                            SignInPresenter.this.signListBean = signListBean;

                            view.updateSignConfig(signListBean);
                            // Returns null only because the callback has to return a value.
                            // Nothing uses it.
                            return null;
                        });
                    }

                });
            }
        });
    }
}
