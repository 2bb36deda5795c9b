/*
 * Drives the novice-task screen: most public methods post a network call to the shared
 * TaskExecutor, subscribe a CommonObserver through subscribe2, and turn the ResultBean into a
 * single callback on the view. Task reports go through TaskReportRunnable and TaskReportObserver.
 * On a failed report, that observer calls back into scheduleRetry, which sends the report again
 * after a two-second countdown. Each observer adds its Disposable to mCompositeDisposable, the
 * presenter's shared subscription set. The config result is filtered against AdLimitManager before
 * the view sees it, while user info is read from UserInfoManager's cache without a request.
 */
package com.hz.wzsdk.ui.presenter.novice;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.api.WzApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NoviceTaskPresenter extends BasePresenter<ViewContracts.NoviceContract.NoviceView> {
    /**
     * Shared by all retries; scheduleRetry's countdown sets it to null on completion, so at most
     * one retry runs for this presenter instance and later calls to scheduleRetry do nothing.
     */
    private RxTimerUtils timer = RxTimerUtils.get();

    // Retries the report after 2 seconds; the timer is dropped after its first use
    final void scheduleRetry(String taskKey) {
        if (timer != null) {
            timer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {
                }

                @Override
                public void onComplete() {
                    // The report is sent again before the timer is cancelled and cleared; if that
                    // second report also fails, scheduleRetry finds the timer null and no further
                    // attempt is made.
                    reportTask(taskKey);
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }

    public void reportTask(String taskKey) {
        // The work runs off the caller's thread: TaskReportRunnable builds the request and
        // TaskReportObserver handles the reply, including the retry.
        TaskExecutor.getInstance().execute(new TaskReportRunnable(this, taskKey));
    }

    public void loadNoviceConfig() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Unlike the other calls, which encrypt a map of fields, the config request sends
                // only the default params.
                subscribe2(getApi(WzApi.class).fetchNewerConfig(HttpParams.buildDefaultParams())
                        , new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean baseBean) {
                                super.onSuccess(baseBean);
                                if (!baseBean.getError()) {
                                    NoviceCfgBean noviceCfgBean = baseBean.getJavaBean(NoviceCfgBean.class);
                                    // 检查数据是否有效
                                    if (noviceCfgBean == null || noviceCfgBean.getTaskInfo() == null || noviceCfgBean.getTaskInfo().size() <= 2) {
                                        // A missing bean, a missing task list, or a list of two or
                                        // fewer groups counts as no config: with 2 groups the view
                                        // gets null, with 3 it gets the filtered bean.
                                        view.onNoviceCfgResult(null);
                                        return;
                                    }
                                    for (NoviceCfgBean.TaskInfo taskInfo : noviceCfgBean.getTaskInfo()) {
                                        // An explicit iterator lets hidden tasks be removed from
                                        // each group's list in place while walking it; removing
                                        // through the list inside a for-each would throw
                                        // ConcurrentModificationException.
                                        Iterator<NoviceCfgBean.Task> iterator = taskInfo.getTaskList().listIterator();
                                        while (iterator.hasNext()) {
                                            NoviceCfgBean.Task task = iterator.next();
                                            // Tasks whose key type AdLimitManager marks as hidden
                                            // are dropped before the view sees them, so a group
                                            // can reach the view with an empty task list.
                                            if (AdLimitManager.getInstance().shouldHideTask(task.getTaskKeyType())) {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                    view.onNoviceCfgResult(noviceCfgBean);
                                } else {
                                    // Server-side errors go to onRequestError, while transport
                                    // failures in onFail go to onError, letting the view tell the
                                    // two apart.
                                    view.onRequestError(baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                view.onError(msg);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                // Adds this request to mCompositeDisposable with the presenter's
                                // other subscriptions.
                                mCompositeDisposable.add(d);
                            }
                        });
            }
        });
    }

    public void receiveNoviceReward(final String taskKey, final int taskId, final int type) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // These fields are passed to buildEncryptedParams; taskId and type are stored as
                // boxed Integers.
                Map<String, Object> map = new HashMap<>();
                map.put("taskKey", taskKey);
                map.put("taskId", taskId);
                map.put("type", type);
                subscribe2(getApi(WzApi.class).claimNewerReward(HttpParams.buildEncryptedParams(map))
                        , new CommonObserver<ResultBean>() {
                            @Override
                            public void onSuccess(ResultBean baseBean) {
                                super.onSuccess(baseBean);
                                if (!baseBean.getError()) {
                                    NoviceReceiveBean noviceReceiveBean = baseBean.getJavaBean(NoviceReceiveBean.class);
                                    // Every outcome is reported through
                                    // onNoviceRewardReceiveSuccess: a null bean with a message
                                    // marks failure, and a non-null bean with an empty message
                                    // marks success. A successful response whose body does not
                                    // parse still counts as a failure, with a fixed fallback
                                    // message.
                                    if (noviceReceiveBean == null) {
                                        view.onNoviceRewardReceiveSuccess(null, "领取失败");
                                        return;
                                    }
                                    view.onNoviceRewardReceiveSuccess(noviceReceiveBean, "");
                                } else {
                                    view.onNoviceRewardReceiveSuccess(null, baseBean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(String msg) {
                                super.onFail(msg);
                                view.onNoviceRewardReceiveSuccess(null, msg);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                super.onSubscribe(d);
                                mCompositeDisposable.add(d);
                            }
                        });
            }
        });
    }

    public void requestWithdrawal(final float withAmount) {
        // The observer is built on the calling thread; only the request itself is posted to the
        // executor.
        CommonObserver<ResultBean> queryObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean baseBean) {
                super.onSuccess(baseBean);
                if (!baseBean.getError()) {
                    WithdrawalResultBean resultBean = baseBean.getJavaBean(WithdrawalResultBean.class);
                    if (resultBean == null) {
                        view.onWithdrawalResult(false, null, baseBean.getMsg());
                        return;
                    }
                    // On success the third argument is the bean's display amount rather than a
                    // message; the failure paths pass the server message in that slot instead.
                    view.onWithdrawalResult(true, resultBean, resultBean.getShowAmount());
                } else {
                    view.onWithdrawalResult(false, null, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // A network failure shows a localized resource string to the user instead of the
                // raw failure message.
                view.onWithdrawalResult(false, null, ResUtils.getString(R.string.hzwz_tips_network_fail));
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mCompositeDisposable.add(d);
            }
        };
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                // The amount is sent as a boxed Float inside the encrypted params.
                map.put("amount", withAmount);
                subscribe2(getApi(WzApi.class).applyNewerWithdraw(HttpParams.buildEncryptedParams(map)), queryObserver);
            }
        });
    }

    public void loadUserInfo() {
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Only the cached value is read here; when it is null the view is told so at once and a
        // refresh is started, and that refresh's result does not come back through this method.
        if (userInfo != null) {
            view.onUserInfoResult(userInfo);
        } else {
            view.onUserInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }
}
