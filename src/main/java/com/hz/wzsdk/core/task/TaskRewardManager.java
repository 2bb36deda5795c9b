/*
 * Fetches task, sign-in and reward data from the server and submits reward claims, withdrawals and
 * task reports, each on a TaskExecutor thread through HttpClient with a CommonObserver. The novice
 * and daily/achievement loaders drop tasks that AdLimitManager reports as blocked, then hand one
 * task to a Kotlin callback: a task with status 2 before one with status 1. If every remaining
 * task has status 3, those loaders signal completion instead. Claims and withdrawals report their
 * outcome as toasts and run the caller's callback on success. Every request adds its subscription
 * to the shared disposables set, and a failed task report is retried once after two seconds
 * through the shared timer.
 */
package com.hz.wzsdk.core.task;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class TaskRewardManager {

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private TaskRewardManager() {
    }

    /**
     * Double-checked locking: once the instance exists, the first check skips the lock. The second
     * check inside the lock stops two threads that both saw null from each creating an instance.
     * Other threads see the fully built object only because the field is volatile.
     */
    public static TaskRewardManager getInstance() {
        if (instance == null) {
            synchronized (TaskRewardManager.class) {
                if (instance == null) {
                    instance = new TaskRewardManager();
                }
            }
        }
        return instance;
    }

    /**
     * At most one callback runs per call. emptyCall runs when the config is missing or too small,
     * and failCall runs on an error flag or a network failure. completedCall runs with code 1 or 2
     * for the two finished states, and callback receives the chosen task. If no task has status 1,
     * 2 or 3, nothing is invoked at all. Any of the four callbacks may be null.
     */
    public void loadNoviceTask(final Function0<Unit> emptyCall, final Function0<Unit> failCall, final Function2<Float, Integer, Unit> completedCall, final Function1<NoviceCfgBean.Task, Unit> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Uses plain default params, unlike the claim calls, which encrypt theirs.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                        .fetchNewerConfig(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            NoviceCfgBean noviceCfgBean = resultBean.getJavaBean(NoviceCfgBean.class);
                            // Needs at least three task groups. With two groups, for example,
                            // size() is 2, so emptyCall runs and nothing else happens. The check
                            // comes before blocked tasks are removed, so groups can still end up
                            // empty after filtering.
                            if (noviceCfgBean == null || noviceCfgBean.getTaskInfo() == null || noviceCfgBean.getTaskInfo().size() <= 2) {
                                if (emptyCall != null) {
                                    emptyCall.invoke();
                                }
                                return;
                            }

                            boolean isEmpty;
                            // Removes blocked tasks in place from each group's list in the parsed
                            // bean. Blocked tasks are therefore neither counted by the status
                            // checks below nor handed to a callback.
                            for (NoviceCfgBean.TaskInfo taskInfo : noviceCfgBean.getTaskInfo()) {
                                Iterator<NoviceCfgBean.Task> iterator = taskInfo.getTaskList().listIterator();
                                while (iterator.hasNext()) {
                                    NoviceCfgBean.Task task = iterator.next();
                                    if (AdLimitManager.getInstance().isTaskBlocked(task.getTaskKeyType())) {
                                        iterator.remove();
                                    }
                                }
                            }

                            // Requires both a balance of at least 0.3 and full progress. For
                            // example, balance 0.5 with 5 of 5 tasks finished gives
                            // completedCall(0.5, 1). Balance 0.2 with 5 of 5, or 0.5 with 4 of 5,
                            // falls through to the status checks instead.
                            if (noviceCfgBean.getActBalance() >= 0.3d && noviceCfgBean.getTaskProsInfo().getFinishNum() >= noviceCfgBean.getTaskProsInfo().getTotalNum()) {
                                if (completedCall != null) {
                                    completedCall.invoke(noviceCfgBean.getActBalance(), 1);
                                }
                            } else {
                                List<NoviceCfgBean.TaskInfo> infoList = noviceCfgBean.getTaskInfo();
                                // isEmpty stays true when every listed task has status 3
                                if (infoList == null || infoList.isEmpty()) {
                                    isEmpty = true;
                                } else {
                                    // Groups that are null or were emptied by filtering are
                                    // skipped. If every group is empty, this stays true and
                                    // completedCall receives code 2 even though no task was
                                    // checked.
                                    isEmpty = true;
                                    for (NoviceCfgBean.TaskInfo taskInfo : infoList) {
                                        if (taskInfo != null && !taskInfo.getTaskList().isEmpty()) {
                                            for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                                // Any status other than 3 clears the flag, and both
                                                // loops stop. Example: groups [3,3] and [3,1]; the 1
                                                // in the second group makes isEmpty false.
                                                if (task.getStatus() != 3) {
                                                    isEmpty = false;
                                                    break;
                                                }
                                            }
                                            if (!isEmpty) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (isEmpty) {
                                    if (completedCall != null) {
                                        // Code 2 means "no open tasks left", as opposed to code 1,
                                        // which means the balance and progress threshold was met.
                                        completedCall.invoke(noviceCfgBean.getActBalance(), 2);
                                    }
                                } else {
                                    // The first pass looks for status 2 across all groups before
                                    // any status 1 is considered. Example: group A holds a task
                                    // with status 1 and group B one with status 2; B's task is
                                    // returned, not A's.
                                    for (NoviceCfgBean.TaskInfo taskInfo : infoList) {
                                        if (taskInfo == null || taskInfo.getTaskList().isEmpty()) {
                                            continue;
                                        }
                                        for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                            if (task.getStatus() == 2) {
                                                if (callback != null) {
                                                    callback.invoke(task);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                    // Reached only when no task has status 2. It picks the first
                                    // task with status 1 in group order. If the remaining statuses
                                    // are none of 1, 2 or 3, the method ends with no callback.
                                    for (NoviceCfgBean.TaskInfo taskInfo : infoList) {
                                        if (taskInfo == null || taskInfo.getTaskList().isEmpty()) {
                                            continue;
                                        }
                                        for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                            if (task.getStatus() == 1) {
                                                if (callback != null) {
                                                    callback.invoke(task);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A server-flagged error is reported to the caller the same way as a
                            // network failure.
                            if (failCall != null) {
                                failCall.invoke();
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (failCall != null) {
                            failCall.invoke();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription joins the shared set; this class never removes it.
                        disposables.add(d);
                    }

                });
            }
        });
    }

    /**
     * Sends taskKey and taskId, and sends num under the parameter name "type". On success,
     * callback runs only after a body was parsed.
     */
    public void receiveTaskReward(final String taskKey, final int taskId, final int num, final Function0<Unit> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMaps = new HashMap<>();
                paramsMaps.put("taskKey", taskKey);
                paramsMaps.put("taskId", taskId);
                paramsMaps.put("type", num);

                // Claim parameters go through the encrypted builder.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                        .claimNewerReward(HttpParams.buildEncryptedParams(paramsMaps)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            NoviceReceiveBean receiveBean = resultBean.getJavaBean(NoviceReceiveBean.class);
                            // An error-free response whose body cannot be parsed shows a
                            // claim-failed toast and skips both the callback and the user-info
                            // refresh.
                            if (receiveBean == null) {
                                ToastUtils.toast("领取失败");
                            } else {
                                StringBuffer stringBuffer = new StringBuffer();
                                stringBuffer.append("恭喜获得");
                                // Currency type 2 shows the money amount with a yuan suffix. Any
                                // other type shows the gold amount with a coin suffix.
                                if (receiveBean.getCurrencyType() == 2) {
                                    stringBuffer.append(receiveBean.getShowRewardAmount());
                                    stringBuffer.append("元");
                                } else {
                                    stringBuffer.append(receiveBean.getShowRewardGold());
                                    stringBuffer.append("金币");
                                }
                                ToastUtils.toast(stringBuffer.toString());

                                // Order: the toast first, then the caller's callback, then a
                                // refresh of the user info.
                                if (callback != null) {
                                    callback.invoke();
                                }

                                UserInfoManager.getInstance().refreshUserInfo();
                            }
                        } else {
                            // The server's message is shown as is, and the callback is not run.
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // On a network failure the raw failure message is shown, and the callback
                        // is not run.
                        ToastUtils.toast(msg);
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

    /**
     * Only the amount is sent to the server. taskId just selects which success text the toast
     * uses.
     */
    public void withdraw(final int taskId, final float amount, final Function0<Unit> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMaps = new HashMap<>();
                paramsMaps.put("amount", amount);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                        .applyNewerWithdraw(HttpParams.buildEncryptedParams(paramsMaps)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            WithdrawalResultBean resultBean1 = resultBean.getJavaBean(WithdrawalResultBean.class);
                            if (resultBean1 == null) {
                                // An error-free response without a body shows no amount toast.
                            } else if (taskId == 1) {
                                // taskId 1 shows the withdrawal-succeeded text; any other value
                                // shows the stored-to-balance text. Both prefix the server's
                                // display amount.
                                ToastUtils.toast(resultBean1.getShowAmount() + "提现成功~");
                            } else {
                                ToastUtils.toast(resultBean1.getShowAmount() + "已存入余额，快去提现吧~");
                            }
                            // Runs for every error-free response, including one whose body failed
                            // to parse.
                            if (callback != null) {
                                callback.invoke();
                            }
                        } else {
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Shows a fixed network-failure text instead of the failure message.
                        ToastUtils.toast("网络访问失败");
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

    /**
     * callback receives the matching reward, or null when the config is empty or the request
     * fails. callback1 receives the first open sign condition. Neither is null-checked, so callers
     * must pass both. A server-flagged error invokes neither callback.
     */
    public void loadSignConfig(final Function1<SignListBean.SignReward, Unit> callback, final Function1<SignListBean.SignCond, Unit> callback1) {

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // No extra parameters are added before encryption.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                        .fetchSignV2Config(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            SignListBean javaBean = resultBean.getJavaBean(SignListBean.class);
                            // Emptiness is checked before filtering. If every condition turns out
                            // to be blocked, the loop below finds nothing and no callback runs.
                            if (javaBean == null || javaBean.getSignConds() == null || javaBean.getSignConds().size() <= 0 || javaBean.getRewards() == null || javaBean.getRewards().size() <= 0) {
                                callback.invoke(null);
                                return;
                            }

                            // Removes blocked conditions in place from the parsed list.
                            Iterator<SignListBean.SignCond> iterator = javaBean.getSignConds().listIterator();
                            while (iterator.hasNext()) {
                                SignListBean.SignCond signCond = iterator.next();
                                if (AdLimitManager.getInstance().isTaskBlocked(signCond.getTaskKeyType())) {
                                    iterator.remove();
                                }
                            }

                            // A today status of 2 or 3 selects the reward branch; any other value
                            // looks for a condition with status 1.
                            if (javaBean.getTodaySignStatus() != 2 && javaBean.getTodaySignStatus() != 3) {
                                for (SignListBean.SignCond signCond : javaBean.getSignConds()) {
                                    // Only the first condition with status 1 is passed on. If
                                    // there is none, the call ends with no callback.
                                    if (signCond.getStatus() == 1) {
                                        callback1.invoke(signCond);
                                        return;
                                    }
                                }
                            } else {
                                Iterator<SignListBean.SignReward> signRewards = javaBean.getRewards().iterator();
                                while (signRewards.hasNext()) {
                                    SignListBean.SignReward signReward = signRewards.next();
                                    // Picks the reward whose id equals signCfgId and overwrites
                                    // its status with today's status. Example: signCfgId 7 and
                                    // today status 3 make reward 7 arrive with status 3. If no id
                                    // matches, nothing is invoked.
                                    if (signReward.getId() == javaBean.getSignCfgId()) {
                                        signReward.setStatus(javaBean.getTodaySignStatus());
                                        callback.invoke(signReward);
                                        return;
                                    }
                                }
                            }
                        } else {
                            // On a server-flagged error the failure is only reported with the
                            // endpoint path, code and message; callers hear nothing.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/activity/sign/v2/config", resultBean.getErrCode(), resultBean.getMsg(), "顶部通知", "获取签到配置");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // A network failure looks the same to the caller as an empty config:
                        // callback receives null.
                        callback.invoke(null);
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

    /**
     * type 1 selects the daily list, and any other value selects the achievement list. callback
     * receives the chosen task, or null when there is nothing to show, the request fails or the
     * server flags an error.
     */
    public void loadDailyOrAchieveList(final int type, final Function1<DailyOrAchieveBean, Unit> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                        .fetchAppTaskV2List(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Starts as "all finished" and is cleared by any status other than 3. A
                        // list emptied by filtering therefore keeps it true.
                        boolean success = true;
                        DailyOrAchieveBean orAchieveBean;
                        if (!resultBean.getError()) {
                            DailyOrAchieveListBean dailyOrAchieveListBean = resultBean.getJavaBean(DailyOrAchieveListBean.class);
                            List<DailyOrAchieveBean> orAchieveBeanList;
                            // Example: type 2 reads getAchieveList. A missing or empty list
                            // becomes null.
                            if (type == 1) {
                                if (dailyOrAchieveListBean == null || dailyOrAchieveListBean.getDailyTask() == null || dailyOrAchieveListBean.getDailyTask().size() <= 0) {
                                    orAchieveBeanList = null;
                                } else {
                                    orAchieveBeanList = dailyOrAchieveListBean.getDailyTask();
                                }
                            } else {
                                if (dailyOrAchieveListBean == null || dailyOrAchieveListBean.getAchieveList() == null || dailyOrAchieveListBean.getAchieveList().size() <= 0) {
                                    orAchieveBeanList = null;
                                } else {
                                    orAchieveBeanList = dailyOrAchieveListBean.getAchieveList();
                                }
                            }

                            // A missing list sends null without reporting a business error.
                            if (orAchieveBeanList == null) {
                                if (callback != null) {
                                    callback.invoke(null);
                                }
                                return;
                            }

                            // Removes blocked tasks in place from the list held by the parsed
                            // bean.
                            Iterator<DailyOrAchieveBean> iterator = orAchieveBeanList.listIterator();
                            while (iterator.hasNext()) {
                                DailyOrAchieveBean achieveBean = iterator.next();
                                if (AdLimitManager.getInstance().isTaskBlocked(achieveBean.getTaskKeyType())) {
                                    iterator.remove();
                                }
                            }

                            // success stays true when every remaining task has status 3
                            for (DailyOrAchieveBean orAchieveBean1 : orAchieveBeanList) {
                                if (orAchieveBean1.getStatus() != 3) {
                                    success = false;
                                    break;
                                }
                            }

                            if (!success) {
                                orAchieveBean = null;
                                // Status 2 wins over status 1 regardless of position. Example:
                                // statuses [1,2,3] return the second task.
                                for (DailyOrAchieveBean achieveBean : orAchieveBeanList) {
                                    if (achieveBean.getStatus() == 2) {
                                        orAchieveBean = achieveBean;
                                        break;
                                    }
                                }

                                if (orAchieveBean != null) {
                                    if (callback != null) {
                                        callback.invoke(orAchieveBean);
                                    }
                                    return;
                                }

                                for (DailyOrAchieveBean achieveBean : orAchieveBeanList) {
                                    if (achieveBean.getStatus() == 1) {
                                        orAchieveBean = achieveBean;
                                        break;
                                    }
                                }

                                // Reached only if no task has status 2. If no task has status 1
                                // either, the method ends without calling back.
                                if (orAchieveBean != null) {
                                    if (callback != null) {
                                        callback.invoke(orAchieveBean);
                                    }
                                    return;
                                }
                            } else {
                                // An all-finished list also yields null, so the caller cannot tell
                                // it apart from an empty or failed load.
                                if (callback != null) {
                                    callback.invoke(null);
                                }
                                return;
                            }
                        } else {
                            if (callback != null) {
                                // The caller gets null first, then the error is reported with the
                                // task-list endpoint path.
                                callback.invoke(null);
                            }

                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/task/v2/list", resultBean.getErrCode(), resultBean.getMsg(), "顶部通知", "每日任务和成就任务列表");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (callback != null) {
                            // A network failure yields null as well.
                            callback.invoke(null);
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

    /**
     * Sends signCfgId and passes the reward's display amount string to the callback.
     */
    public void receiveSignRewardData(final int signCfgId, final Function1<String, Unit> callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMaps = new HashMap<>();
                paramsMaps.put("signCfgId", signCfgId);

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                        .claimSignV2Reward(HttpParams.buildEncryptedParams(paramsMaps)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            RewardBean rewardBean = resultBean.getJavaBean(RewardBean.class);
                            // An error-free response without a parsable body shows no toast and
                            // invokes no callback.
                            if (rewardBean != null) {
                                if (callback != null) {
                                    callback.invoke(rewardBean.getShowRewardAmount());
                                }
                            }
                        } else {
                            // The server's message is shown, then the failure is reported with the
                            // get-reward endpoint path.
                            ToastUtils.toast(resultBean.getMsg());

                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/activity/sign/v2/get-reward", resultBean.getErrCode(), resultBean.getMsg(), "顶部通知", "领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Shows a fixed cannot-connect text; the callback is not run.
                        ToastUtils.toast("无法连接网络，请检查网络");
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

    public void doReportTask(final String taskKey) {
        // The public entry point always allows one delayed retry after a network failure.
        doReportTask(taskKey, true);
    }

    // retry: whether a network failure schedules a retry; the retry itself schedules none
    private void doReportTask(final String taskKey, final boolean retry) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMaps = new HashMap<>();
                // num is always sent as 0 alongside the task key.
                paramsMaps.put("num", 0);
                paramsMaps.put("taskKey", taskKey);

                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class)
                        .reportTask(HttpParams.buildEncryptedParams(paramsMaps)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // Only server-flagged errors are shown; a successful report stays silent.
                        if (resultBean.getError()) {
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.toast("无法连接网络，请检查网络");
                        // A failed report schedules one delayed retry; a failed retry shows only
                        // the toast.
                        if (retry) retryReportAfterDelay(taskKey);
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

    // Reports again after two seconds, once; a later failed report schedules its own retry.
    final void retryReportAfterDelay(final String taskKey) {
        // If the shared timer is null, no retry happens and the failure only produced its toast.
        if (timerUtils != null) {
            // Only completion matters here; doNext does nothing with the ticks.
            timerUtils.countdown(2000, new RxTimerUtils.OnRxCountdown() {

                @Override
                public void doNext(long number) {
                }

                @Override
                public void onComplete() {
                    // Passes false, so if this second attempt fails it shows the toast and stops.
                    doReportTask(taskKey, false);
                    // The timer is cancelled, so no further countdown events arrive; it is kept
                    // for later retries.
                    timerUtils.cancel();
                }
            });
        }
    }

    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * object.
     */
    private static volatile TaskRewardManager instance;

    /**
     * Every request in this class adds its subscription here. Nothing in this class removes or
     * disposes the entries.
     */
    public final Set<Disposable> disposables = new HashSet<>();

    /**
     * Shared timer for the delayed report retry.
     */
    private RxTimerUtils timerUtils = RxTimerUtils.get();
}
