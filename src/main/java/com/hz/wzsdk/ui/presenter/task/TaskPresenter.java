/*
 * Loads and shows the task page for a TaskView: the current user, the sign-in configuration, daily
 * and achievement tasks, sign-in app tasks and shortcut entries. Each list is filtered through
 * AdLimitManager, stored in a field and pushed to the view; most lists are also written to
 * TaskDataCache so that a failed request can fall back to the cached copy. refreshAll resets
 * loadCount and starts all five loads, and each load reports exactly once to checkLoadComplete,
 * which publishes the finished-task total from the fifth report on. reportTask and
 * receiveSignReward are single requests that sit outside this counting.
 */
package com.hz.wzsdk.ui.presenter.task;

import com.hz.wzsdk.ui.api.WzApi;

import android.text.TextUtils;

import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.contract.task.TaskView;
import com.hz.wzsdk.ui.cache.TaskDataCache;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

public class TaskPresenter extends BasePresenter<TaskView> {
    /**
     * Last user info taken from UserInfoManager; a later null lookup leaves the earlier value in
     * place.
     */
    private MineInfo mineInfo;
    /**
     * Assigned only when the server list was non-empty before filtering, so an empty or missing
     * list keeps the previous value, which getSignTaskList goes on returning.
     */
    private AppSignTaskListBean signTaskList;
    /**
     * Reports received since the last refreshAll; only refreshAll sets it back to zero.
     */
    private int loadCount;
    private FuncInletListBean.FuncInletBeanList funcInletList;
    private SignListBean signList;
    /**
     * After a successful task load, achieveList and dailyList can point at the same parsed bean,
     * because both are taken from tempListData.
     */
    private DailyOrAchieveListBean achieveList;
    private DailyOrAchieveListBean dailyList;
    /**
     * Single-use countdown for retryReportTask; it is set to null once its first countdown
     * completes.
     */
    private RxTimerUtils timer = RxTimerUtils.get();
    /**
     * Matches the five loads that refreshAll starts; a smaller value would publish totals before
     * every load had reported.
     */
    private int maxLoadCount = 5;

    // Each load calls this once; when all loads have reported, the totals are published
    private void checkLoadComplete() {
        // There is no upper cap. If a load runs again without refreshAll, loadCount passes
        // maxLoadCount and the totals are published again from whatever the fields hold at that
        // moment.
        loadCount++;
        if (loadCount < maxLoadCount) {
            return;
        }
        // dailyList is assigned only inside the contact-service callbacks in
        // loadDailyAndAchieveTasks, which count that load only after those callbacks have run.
        if (dailyList != null && achieveList != null) {
            // Example: three daily tasks with status 2 and two achievements with status 2 give 5
            // when the switch is 0 or the config is missing, and 3 when the switch is 1.
            int taskFinished = 0;
            if (dailyList.getDailyTask() != null) {
                for (DailyOrAchieveBean item : dailyList.getDailyTask()) {
                    if (item.getStatus() == 2) {
                        taskFinished++;
                    }
                }
            }
            NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
            // True when any link of the config chain is null or the switch reads 0; only then do
            // achievements add to the count.
            boolean achieveSwitchZero = dynamicConfig == null || dynamicConfig.getAppIn() == null
                    || dynamicConfig.getAppIn().getAchievementTask() == null
                    || dynamicConfig.getAppIn().getAchievementTask().getAchievementTaskSwitch() == 0;
            if (achieveList.getAchieveList() != null && achieveSwitchZero) {
                for (DailyOrAchieveBean item : achieveList.getAchieveList()) {
                    if (item.getStatus() == 2) {
                        taskFinished++;
                    }
                }
            }
            view.onTaskFinish(taskFinished);
        }
        // Checked on every report past the threshold, whatever the total above was. refreshAll
        // doesn't clear these fields, so this fires only when nothing has ever loaded, or signList
        // was last set to null and nothing else loaded.
        if (mineInfo == null && funcInletList == null && signList == null && signTaskList == null && dailyList == null && achieveList == null) {
            view.onCullingPageError();
        }
    }

    /**
     * Waits 2000 ms and then sends reportTask again. After the first countdown completes, timer is
     * null, so every later call returns at the early check and no further retry is scheduled for
     * this presenter.
     */
    final void retryReportTask(final String taskKey) {
        if (timer == null) {
            return;
        }
        timer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long leftTime) {
            }

            @Override
            public void onComplete() {
                reportTask(taskKey);

                timer.cancel();
                timer = null;
            }
        });
    }

    /**
     * Claims the sign-in reward for signCfgId and passes showRewardDialog through unchanged to
     * onReceiveSignRewardSuccess.
     */
    public void receiveSignReward(final int signCfgId, final boolean showRewardDialog) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("signCfgId", signCfgId);
                // signCfgId is the only parameter, and it is sent through buildEncryptedParams.
                subscribe(createApi(WzApi.class).claimSignV2Reward(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);

                        // A reply flagged as an error shows its message and reports the endpoint
                        // path, error code and message. A successful reply whose RewardBean parses
                        // to null is ignored without telling the view.
                        if (!bean.getError()) {
                            RewardBean rewardBean = bean.getJavaBean(RewardBean.class);
                            if (rewardBean != null) {
                                view.onReceiveSignRewardSuccess(rewardBean, showRewardDialog);
                            }
                        } else {
                            view.onToast(bean.getMsg());
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/activity/sign/v2/get-reward",
                                    bean.getErrCode(), bean.getMsg(), "任务页面", "领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Transport failures show the view's default toast, with no message.
                        view.onToast();
                    }
                });
            }
        });
    }

    /**
     * Fetches the sign-in app task list, drops tasks whose app id AdLimitManager blocks, and
     * counts as one of the five loads.
     */
    public void loadSignTasks() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(createApi(WzApi.class).getSignMoreList(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            AppSignTaskListBean taskListBean = bean.getJavaBean(AppSignTaskListBean.class);
                            if (taskListBean != null && taskListBean.getList() != null && taskListBean.getList().size() > 0) {
                                // Removal goes through the iterator so the list can be changed in
                                // place while it is being walked.
                                for (Iterator<AppSignTaskListBean.AppSignTaskBean> it = taskListBean.getList().listIterator(); it.hasNext(); ) {
                                    AppSignTaskListBean.AppSignTaskBean task = it.next();
                                    if (AdLimitManager.getInstance().isBlocked(String.valueOf(task.getAppId()))) {
                                        it.remove();
                                    }
                                }
                                TaskPresenter.this.signTaskList = taskListBean;
                            }
                            // The view receives taskListBean even when it is null or empty, but
                            // nothing when the server flags an error. checkLoadComplete runs on
                            // every path, and it is not cached.
                            view.updateSignList(taskListBean);
                        }
                        checkLoadComplete();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.updateSignList(null);
                        checkLoadComplete();
                    }
                });
            }
        });
    }

    /**
     * Fetches daily and achievement tasks in one request. On success the daily list gets extra
     * entries at its head, and a contact-service lookup may finish after the main callback. On
     * transport failure the cached lists are used instead.
     */
    public void loadDailyAndAchieveTasks() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(createApi(WzApi.class).fetchAppTaskV2List(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    // Filters cached daily tasks and shows them
                    private Unit applyDailyCache(DailyOrAchieveListBean cache) {
                        // Iterates getDailyTask directly, so the cached bean must carry a non-null
                        // daily list.
                        for (Iterator<DailyOrAchieveBean> it = cache.getDailyTask().listIterator(); it.hasNext(); ) {
                            DailyOrAchieveBean task = it.next();
                            if (AdLimitManager.getInstance().isBlocked(String.valueOf(task.getTaskKeyType()))) {
                                it.remove();
                            }
                        }
                        dailyList = cache;
                        view.updateDailyTask(cache);
                        // Returns null to fit the Unit-returning consumer passed to executeTask.
                        return null;
                    }

                    // Filters cached achievement tasks and shows them
                    private Unit applyAchieveCache(DailyOrAchieveListBean cache) {
                        // Iterates getAchieveList directly, so the cached bean must carry a
                        // non-null achievement list.
                        for (Iterator<DailyOrAchieveBean> it = cache.getAchieveList().listIterator(); it.hasNext(); ) {
                            DailyOrAchieveBean task = it.next();
                            if (AdLimitManager.getInstance().isBlocked(String.valueOf(task.getTaskKeyType()))) {
                                it.remove();
                            }
                        }
                        achieveList = cache;
                        view.updateAchieveTask(cache);
                        return null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);
                        final AtomicInteger pending = new AtomicInteger(1);

                        if (!bean.getError()) {
                            DailyOrAchieveListBean tempListData = bean.getJavaBean(DailyOrAchieveListBean.class);
                            if (tempListData != null) {
                                if (tempListData.getDailyTask() != null && tempListData.getDailyTask().size() > 0) {
                                    // Unless the ONE_MONEY key is blocked, a built-in withdrawal
                                    // entry is prepended to a non-empty daily list.
                                    if (!AdLimitManager.getInstance().isBlocked("ONE_MONEY")) {
                                        DailyOrAchieveBean oneMoneyBean = new DailyOrAchieveBean();
                                        oneMoneyBean.setDesc("试玩3个产品，即可提现1元");
                                        oneMoneyBean.setTitle("一元提现");
                                        oneMoneyBean.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                        oneMoneyBean.setFuncOpt("ONE_MONEY");
                                        // Status -1 is not 2, so checkLoadComplete never counts
                                        // this entry as finished.
                                        oneMoneyBean.setStatus(-1);
                                        oneMoneyBean.setCurrencyType(2);
                                        oneMoneyBean.setRewardDesc("+1元");
                                        oneMoneyBean.setIconUrl("");
                                        // It is inserted before filtering, so it also goes through
                                        // the blocked-key check below.
                                        tempListData.getDailyTask().add(0, oneMoneyBean);
                                    }

                                    for (Iterator<DailyOrAchieveBean> it = tempListData.getDailyTask().listIterator(); it.hasNext(); ) {
                                        DailyOrAchieveBean task = it.next();
                                        if (AdLimitManager.getInstance().isBlocked(String.valueOf(task.getTaskKeyType()))) {
                                            it.remove();
                                        }
                                    }
                                    final DailyOrAchieveListBean dailyData = tempListData;
                                    // Raised before the lookup starts so that a synchronous
                                    // callback can't bring the count to 0 early.
                                    pending.incrementAndGet();
                                    // Both callbacks store the daily list, show it and cache it;
                                    // only onSuccess3 adds the group entry.
                                    ContactServiceManager.getInstance().getContactService(1, new ContactServiceManager.ContactServiceCallback() {
                                        @Override
                                        public void onSuccess3(ContactServiceBean contactService) {
                                            DailyOrAchieveBean dailyBean = new DailyOrAchieveBean();
                                            // An empty service description falls back to the fixed
                                            // text.
                                            if (!TextUtils.isEmpty(contactService.getDesce())) {
                                                dailyBean.setDesc(contactService.getDesce());
                                            } else {
                                                dailyBean.setDesc("学习玩赚挣钱技巧，尽在用户交流群");
                                            }
                                            dailyBean.setTitle("加入玩赚交流群");
                                            // entranceType 1 uses the QR code as the parameter
                                            // with JOIN_WECHAT_GROUP; any other value uses the URL
                                            // with JOIN_QQ_GROUP.
                                            if (contactService.getEntranceType() == 1) {
                                                dailyBean.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                                dailyBean.setFuncOpt("JOIN_WECHAT_GROUP");
                                                dailyBean.setFuncParam(contactService.getQrCode());
                                            } else {
                                                dailyBean.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                                dailyBean.setFuncOpt("JOIN_QQ_GROUP");
                                                dailyBean.setFuncParam(contactService.getUrl());
                                            }
                                            // Status -2 is not 2, so this entry never counts as
                                            // finished either.
                                            dailyBean.setStatus(-2);
                                            dailyBean.setCurrencyType(2);
                                            dailyBean.setRewardDesc("加群享福利");
                                            dailyBean.setIconUrl("");
                                            // Added after filtering, so AdLimitManager never
                                            // checks this entry. It goes in at index 0, ahead of
                                            // the one-money entry.
                                            dailyData.getDailyTask().add(0, dailyBean);

                                            dailyList = dailyData;
                                            view.updateDailyTask(dailyList);
                                            TaskDataCache.getInstance().setDailyCache(dailyList);
                                            if (pending.decrementAndGet() == 0) {
                                                checkLoadComplete();
                                            }
                                        }

                                        @Override
                                        public void onFail(String error) {
                                            // Without contact data the filtered list is still
                                            // published and cached, just without the group entry.
                                            dailyList = dailyData;
                                            view.updateDailyTask(dailyList);
                                            TaskDataCache.getInstance().setDailyCache(dailyList);
                                            if (pending.decrementAndGet() == 0) {
                                                checkLoadComplete();
                                            }
                                        }
                                    });
                                }
                                if (tempListData.getAchieveList() != null && tempListData.getAchieveList().size() > 0) {
                                    for (Iterator<DailyOrAchieveBean> it2 = tempListData.getAchieveList().listIterator(); it2.hasNext(); ) {
                                        DailyOrAchieveBean task = it2.next();
                                        if (AdLimitManager.getInstance().isBlocked(String.valueOf(task.getTaskKeyType()))) {
                                            it2.remove();
                                        }
                                    }

                                    // achieveList takes the whole parsed bean, the same object
                                    // dailyData refers to. checkLoadComplete reads only
                                    // getAchieveList from it.
                                    achieveList = tempListData;
                                    view.updateAchieveTask(achieveList);
                                    TaskDataCache.getInstance().setAchieveCache(achieveList);
                                }
                            }
                        } else {
                            // A reply flagged as an error leaves both fields and the view
                            // untouched. It only reports the endpoint and still reaches the
                            // decrement below.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/task/v2/list",
                                    bean.getErrCode(), bean.getMsg(), "任务页面", "每日任务和成就任务列表");
                        }

                        // This callback's own share of the count; with no daily tasks it is the
                        // only share, so it goes from 1 to 0 here.
                        if (pending.decrementAndGet() == 0) {
                            checkLoadComplete();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);

                        // Falls back to the cached daily and achievement lists through
                        // executeTask. checkLoadComplete is called once here, separately from
                        // those cache handlers.
                        executeTask(() -> TaskDataCache.getInstance().getDailyCache(), cache -> applyDailyCache(cache));
                        executeTask(() -> TaskDataCache.getInstance().getAchieveCache(), cache -> applyAchieveCache(cache));
                        checkLoadComplete();
                    }
                });
            }
        });
    }

    /**
     * May return a list left over from an earlier load; see signTaskList.
     */
    public AppSignTaskListBean getSignTaskList() {
        return this.signTaskList;
    }

    /**
     * Reports taskKey with num fixed at 0; a successful reply without an error flag notifies the
     * view through onReportReward.
     */
    public void reportTask(final String taskKey) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("num", 0);
                params.put("taskKey", taskKey);
                subscribe(createApi(WzApi.class).reportTask(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);

                        if (!bean.getError()) {
                            view.onReportReward();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Only transport failures retry. A reply flagged as an error is dropped,
                        // and retryReportTask schedules at most one retry per presenter.
                        retryReportTask(taskKey);
                    }
                });
            }
        });
    }

    /**
     * Runs on the calling thread with no request, using whatever UserInfoManager holds. Both
     * branches count as a finished load.
     */
    public void loadMineInfo() {
        MineInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            mineInfo = userInfo;
            view.onMineInfoResult(userInfo);

            checkLoadComplete();
        } else {
            view.onMineInfoResult(null);

            // Starts a refresh but doesn't wait for it; this presenter doesn't read the refreshed
            // info back here.
            UserInfoManager.getInstance().refreshUserInfo();
            checkLoadComplete();
        }
    }


    /**
     * loadCount must be reset before the loads start, because loadMineInfo reports on the spot and
     * the others report from callbacks in any order.
     */
    public void refreshAll() {
        loadCount = 0;
        loadMineInfo();
        loadSignConfig();
        loadDailyAndAchieveTasks();
        loadSignTasks();
        loadFuncInlets();
    }

    /**
     * Fetches the shortcut entries for the earn-quick category. The observer is built on the
     * calling thread and subscribed on the TaskExecutor.
     */
    public void loadFuncInlets() {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            // Filters cached function inlets and shows them
            private Unit applyFuncInletCache(FuncInletListBean.FuncInletBeanList cache) {
                // Iterates getFuncList directly, so the cached bean must carry a non-null function
                // list.
                for (Iterator<FuncInletListBean.FuncInletBean> it = cache.getFuncList().listIterator(); it.hasNext(); ) {
                    FuncInletListBean.FuncInletBean task = it.next();
                    // Removes an entry when its funcOpt is blocked, and removes NOVICE_RED entries
                    // whenever the noNewRedPacket key is blocked.
                    if (AdLimitManager.getInstance().isBlocked(task.getFuncOpt()) || (AdLimitManager.getInstance().isBlocked("noNewRedPacket") && "NOVICE_RED".equals(task.getFuncOpt()))) {
                        it.remove();
                    }
                }
                funcInletList = cache;
                view.updateFuncInletList(cache);
                return null;
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                disposables.add(d);
            }

            @Override
            public void onSuccess(ResultBean bean) {
                super.onSuccess(bean);
                if (!bean.getError()) {
                    FuncInletListBean tempListData = bean.getJavaBean(FuncInletListBean.class);
                    // Only the first group in the response is used; its funcList is filtered in
                    // place before it is stored and cached.
                    if (tempListData != null && tempListData.getList() != null && tempListData.getList().size() > 0) {
                        for (Iterator<FuncInletListBean.FuncInletBean> it = tempListData.getList().get(0).getFuncList().listIterator(); it.hasNext(); ) {
                            FuncInletListBean.FuncInletBean task = it.next();
                            if (AdLimitManager.getInstance().isBlocked(task.getFuncOpt()) || (AdLimitManager.getInstance().isBlocked("noNewRedPacket") && "NOVICE_RED".equals(task.getFuncOpt()))) {
                                it.remove();
                            }
                        }

                        funcInletList = tempListData.getList().get(0);
                        view.updateFuncInletList(tempListData.getList().get(0));
                        TaskDataCache.getInstance().setFuncInletCache(funcInletList);
                    } else {
                        // An empty response or a reply flagged as an error tells the view null,
                        // and the cache is not consulted on these paths.
                        view.updateFuncInletList(null);
                    }
                } else {
                    view.updateFuncInletList(null);
                }

                checkLoadComplete();
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);

                // Only transport failures fall back to the cached entries; the count is reported
                // here as well.
                executeTask(() -> TaskDataCache.getInstance().getFuncInletCache(), cache -> applyFuncInletCache(cache));
                checkLoadComplete();
            }
        };

        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("catKey", ContentConfig.mBaseFinalBean.getCategoryKeyConstants().getEarn_quick());
                subscribe(createApi(WzApi.class).fetchEnterList(HttpParams.buildEncryptedParams(params)), observer);
            }
        });
    }

    /**
     * Fetches the sign-in configuration and keeps it only when both the sign conditions and the
     * rewards are non-empty.
     */
    public void loadSignConfig() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(createApi(WzApi.class).fetchSignV2Config(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    // Filters the cached sign configuration and shows it
                    private Unit applySignCache(SignListBean cache) {
                        // Iterates getSignConds directly, so the cached bean must carry a non-null
                        // condition list.
                        for (Iterator<SignListBean.SignCond> it = cache.getSignConds().listIterator(); it.hasNext(); ) {
                            SignListBean.SignCond task = it.next();
                            if (AdLimitManager.getInstance().isBlocked(String.valueOf(task.getTaskKeyType()))) {
                                it.remove();
                            }
                        }
                        signList = cache;
                        view.updateSignConfig(cache);
                        return null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(ResultBean bean) {
                        super.onSuccess(bean);

                        if (!bean.getError()) {
                            SignListBean tempListData = bean.getJavaBean(SignListBean.class);
                            // Both lists must be non-empty; for example, conditions with an empty
                            // rewards list make signList null. The empty check happens before
                            // filtering, so conditions can still end up empty after it.
                            if (tempListData != null && tempListData.getSignConds() != null && tempListData.getSignConds().size() > 0 &&
                                    tempListData.getRewards() != null && tempListData.getRewards().size() > 0) {
                                for (Iterator<SignListBean.SignCond> it = tempListData.getSignConds().listIterator(); it.hasNext(); ) {
                                    SignListBean.SignCond task = it.next();
                                    if (AdLimitManager.getInstance().isBlocked(String.valueOf(task.getTaskKeyType()))) {
                                        it.remove();
                                    }
                                }

                                signList = tempListData;
                            } else {
                                signList = null;
                            }
                            // Written to the cache as it stands, null included, so a later failed
                            // load falls back to that null.
                            TaskDataCache.getInstance().setSignCache(signList);
                            view.updateSignConfig(signList);
                        } else {
                            // A reply flagged as an error leaves signList and the view untouched
                            // and only reports the endpoint.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl() + "/app/api/wz/activity/sign/v2/config",
                                    bean.getErrCode(), bean.getMsg(), "任务页面", "获取签到配置");
                        }

                        checkLoadComplete();
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        // Transport failure shows the cached configuration through applySignCache
                        // and still counts as a finished load.
                        executeTask(() -> TaskDataCache.getInstance().getSignCache(), cache -> applySignCache(cache));
                        checkLoadComplete();
                    }
                });
            }
        });
    }
}
