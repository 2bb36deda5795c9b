/*
 * Runs reward-task HTTP calls as a lazily created singleton, for sign-in, novice,
 * daily/achievement and one-key-earn tasks plus pop-up reports and withdrawals. Each public method
 * posts a Runnable to AppExecutor, which builds parameters, calls an ApiServices or WzApi endpoint
 * through HttpClient, and handles the ResultBean in a CommonObserver that hands results back
 * through Kotlin function callbacks. Task lists from the server are first pruned in place of
 * entries that AdLimitManager.isTaskBlocked rejects. Every request's Disposable goes into the
 * shared disposables set through disposablesRef, so disposeAll can cancel requests still in
 * flight. Task-key and pop-up reports that fail are retried once, two seconds later, on their own
 * RxTimerUtils timer.
 */
package com.hz.wzsdk.ui.popup.dialog;

import com.hz.wzsdk.ui.api.WzApi;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ApiServices;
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
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyEarnCfg;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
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

/**
 * Holds no per-request state beyond the shared disposable set and the two retry timers, so all
 * callers share them through getInstance.
 */
public class RewardTaskManager {

    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile RewardTaskManager instance;
    private RewardTaskManager(){

    }
    public static RewardTaskManager getInstance() {
        if (instance==null){
            synchronized (RewardTaskManager.class){
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (instance==null){
                    instance = new RewardTaskManager();
                }
            }
        }
        return instance;
    }


    /**
     * 领取任务奖励
     */
    public void claimTaskReward(String taskKey, int taskId, int advPlaceType, Function0<Unit> onDone) {
        // Runs on AppExecutor; onDone is called only when the server reports success and returns a
        // NoviceReceiveBean, and after that user info is refreshed.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // taskKey, taskId and advPlaceType (sent under the key "type") are encrypted
                // together by HttpParams.buildEncryptedParams.
                Map<String, Object> params = new HashMap<>();
                params.put("taskKey",taskKey);
                params.put("taskId",taskId);
                params.put("type",advPlaceType);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).claimNewerReward(
                        HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // getError() false is the success path; a server-side error goes to the
                        // else branch and a transport failure goes to onFail.
                        if (!resultBean.getError()){
                            NoviceReceiveBean noviceReceiveBean=resultBean.getJavaBean(NoviceReceiveBean.class);
                            // A success response without a body still counts as failure here: a
                            // toast is shown and onDone is not run.
                            if (noviceReceiveBean==null){
                                ToastUtils.toast("领取失败");
                            }else{
                                StringBuffer stringBuffer=new StringBuffer();
                                stringBuffer.append("恭喜获得");
                                // Currency type 2 shows the amount followed by the yuan suffix;
                                // any other type shows the gold figure followed by the coin
                                // suffix, e.g. type 1 with gold 100 gives the congratulation text
                                // plus "100" plus coins.
                                if(noviceReceiveBean.getCurrencyType()==2){
                                    stringBuffer.append(noviceReceiveBean.getShowRewardAmount());
                                    stringBuffer.append("元");
                                }else{
                                    stringBuffer.append(noviceReceiveBean.getShowRewardGold());
                                    stringBuffer.append("金币");
                                }


                                ToastUtils.toast(stringBuffer.toString());
                                // onDone runs after the toast and before the user info refresh, so
                                // it sees the old cached user info.
                                if (onDone!=null){
                                    onDone.invoke();
                                }
                                UserInfoManager.getInstance().refreshUserInfo();
                            }
                        }else{
                            // Server errors show the server's message and never call onDone.
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errCode) {
                        super.onFail(errCode);
                        // The error code string from CommonObserver is shown to the user as is.
                        ToastUtils.toast(errCode);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the subscription to the shared set lets disposeAll cancel this
                        // request later.
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 加载每日和成就任务
     */
    public void loadDailyOrAchieveTask(int typeCode, Function1<DailyOrAchieveBean, Unit> typeTask) {
        // Picks one task to show from the daily list (typeCode 1) or the achievement list (any
        // other code), and passes it or null to typeTask.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).fetchAppTaskV2List(
                        HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            DailyOrAchieveListBean taskList=resultBean.getJavaBean(DailyOrAchieveListBean.class);
                            List<DailyOrAchieveBean> list=null;
                            // Only typeCode 1 selects daily tasks; e.g. 0 or 2 both select the
                            // achievement list.
                            if(typeCode==1){
                                if (taskList!=null&&taskList.getDailyTask()!=null&& taskList.getDailyTask().size()>0){
                                    list=taskList.getDailyTask();
                                }
                            }else{
                                if (taskList!=null&&taskList.getAchieveList()!=null&& taskList.getAchieveList().size()>0) {
                                    list=taskList.getAchieveList();
                                }
                            }
                            // A missing bean, a missing list or an empty list all produce a null
                            // callback.
                            if (list==null){
                                if(typeTask!=null){typeTask.invoke(null);}
                                return;
                            }
                            // Blocked tasks are removed from the bean's own list, so later loops
                            // see only allowed tasks.
                            Iterator<DailyOrAchieveBean> iterator = list.listIterator();
                            while (iterator.hasNext()) {
                                DailyOrAchieveBean dailyOrAchieveBean = iterator.next();
                                if (AdLimitManager.getInstance().isTaskBlocked(dailyOrAchieveBean.getTaskKeyType())){
                                    iterator.remove();
                                }
                            }
                            // If filtering left the list empty, no loop body runs and allFinished
                            // stays true, so the callback gets null.
                            boolean allFinished=true;
                            for (DailyOrAchieveBean dailyOrAchieveBean : list){
                                if(dailyOrAchieveBean.getStatus()!=3){
                                    allFinished=false;
                                    break;
                                }
                            }
                            // Every remaining task has status 3, so there is nothing to offer and
                            // null is passed.
                            if (allFinished){
                                if(typeTask!=null){typeTask.invoke(null);}
                                return;
                            }
                            // A task with status 2 is preferred over any status 1 task, whatever
                            // their order; e.g. statuses [1, 3, 2] yield the third task.
                            for (DailyOrAchieveBean dailyOrAchieveBean : list){
                                if (dailyOrAchieveBean.getStatus()==2){
                                    if(typeTask!=null){typeTask.invoke(dailyOrAchieveBean);}
                                    return;
                                }
                            }
                            // Reached only when no status 2 task exists; if no task has status 1
                            // either, typeTask is not invoked at all.
                            for (DailyOrAchieveBean dailyOrAchieveBean : list){
                                if (dailyOrAchieveBean.getStatus()==1){
                                    if(typeTask!=null){typeTask.invoke(dailyOrAchieveBean);}
                                    return;
                                }
                            }
                        }else{
                            if(typeTask!=null){typeTask.invoke(null);}
                            // Server errors are reported with the task-list endpoint path appended
                            // to the current domain from DomainPoolManager.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl()+"/app/api/wz/task/v2/list",resultBean.getErrCode(),resultBean.getMsg(),"一键赚钱","每日任务和成就任务列表");
                        }
                    }

                    @Override
                    public void onFail(String errCode) {
                        super.onFail(errCode);
                        if(typeTask!=null){typeTask.invoke(null);}
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 任务上报
     */
    public void submitTaskKey(String taskKey,Function1<Boolean,Unit> result) {
        // Public entry always allows one retry; result only ever receives true.
        submitTaskKey(taskKey, result, true);
    }

    // retry: whether a failure schedules a retry; the retry itself schedules none
    private void submitTaskKey(String taskKey,Function1<Boolean,Unit> result, boolean retry) {
        // Sends the task key with num 0; on success result gets true, and on a server error or
        // network failure a retry is scheduled when retry is set.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("num",0);
                params.put("taskKey",taskKey);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).reportTask(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            if (result!=null){
                                // result is called only on success; failures invoke nothing here,
                                // though a later successful retry will call it.
                                result.invoke(true);
                            }
                        }else{
                            ToastUtils.toast(resultBean.getMsg());
                            // The retry reuses the same result callback, so a success on the retry
                            // still reaches the caller.
                            if (retry) scheduleRetryTaskKey(taskKey,result);
                        }
                    }

                    @Override
                    public void onFail(String errCode) {
                        // Network failures show a fixed connectivity toast, not the error code.
                        ToastUtils.toast("无法连接网络，请检查网络");
                        if (retry) scheduleRetryTaskKey(taskKey,result);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });

    }

    /**
     * Collects the Disposable of every request started by this class; disposeAll walks it.
     */
    public final Set<Disposable> disposables = new HashSet<>();



    /**
     * Points to the same set as disposables; because that final field keeps the set strongly
     * reachable for the singleton's life, get() returns it in each onSubscribe.
     */
    WeakReference<Set<Disposable>> disposablesRef = new WeakReference<>(disposables);

    /**
     * 加载APP签到任务
     */
    public void loadAppSignTasks(Function2<AppSignTaskListBean, Boolean, Unit> r) {
        // The Boolean passed to r is true only for a server error or network failure; false means
        // the request worked, with null standing for no tasks.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).getSignMoreList(
                        HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {

                            AppSignTaskListBean appSignTasks = resultBean.getJavaBean(AppSignTaskListBean.class);
                            // A null bean or an empty list goes to the (null, false) branch
                            // instead.
                            if (appSignTasks != null && appSignTasks.getList() != null && appSignTasks.getList().size() > 0 ) {
                                Iterator<AppSignTaskListBean.AppSignTaskBean> appSignTaskBeanIterator = appSignTasks.getList().listIterator();
                                while (appSignTaskBeanIterator.hasNext()) {
                                    AppSignTaskListBean.AppSignTaskBean appSignTaskBean = appSignTaskBeanIterator.next();
                                    // Sign tasks are blocked by their appId turned into a string,
                                    // unlike the other lists, which use the task key type.
                                    if (AdLimitManager.getInstance().isTaskBlocked(String.valueOf(appSignTaskBean.getAppId()))) {
                                        appSignTaskBeanIterator.remove();
                                    }
                                }
                                if (r!=null){
                                    // The bean is passed even if filtering removed every task, so
                                    // callers may get an empty list with false.
                                    r.invoke(appSignTasks,false);
                                }
                                return;
                            } else {
                                if (r!=null){
                                    r.invoke(null,false);
                                }
                                return;
                            }
                        } else {
                            if (r!=null){
                                r.invoke(null,true);
                            }
                            return;
                        }

                    }

                    @Override
                    public void onFail(String errMessage) {
                        super.onFail(errMessage);
                        if (r!=null){
                            r.invoke(null,true);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     * 检查新手任务进度
     */
    public void checkNoviceProgress(Function0<Unit> closeAction, Function0<Unit> failAction, Function2<Float,Integer,Unit> action, Function1<NoviceCfgBean.Task,Unit> typeTask) {
        // Decides, in this order, whether to close (closeAction), report a balance result through
        // action with code 1 or 2, or offer the next task through typeTask; failAction covers
        // server and network errors.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).fetchNoviceCfg(
                        HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            NoviceCfgBean noviceCfgBean=resultBean.getJavaBean(NoviceCfgBean.class);
                            // Two or fewer task groups are treated like no data; e.g. 2 groups
                            // call closeAction, 3 groups go on to filtering.
                            if (noviceCfgBean==null||noviceCfgBean.getTaskInfo()==null||noviceCfgBean.getTaskInfo().size()<=2){
                                if (closeAction!=null){
                                    closeAction.invoke();
                                }
                                return;
                            }
                            // Blocked tasks are removed from each group's list before any progress
                            // check, so statuses below count only allowed tasks.
                            for(NoviceCfgBean.TaskInfo taskInfo:noviceCfgBean.getTaskInfo()){
                                Iterator<NoviceCfgBean.Task> iterator = taskInfo.getTaskList().listIterator();
                                while (iterator.hasNext()) {
                                    NoviceCfgBean.Task task = iterator.next();
                                    if(AdLimitManager.getInstance().isTaskBlocked(task.getTaskKeyType())){
                                        iterator.remove();
                                    }
                                }
                            }
                            // Code 1 needs both a balance of at least 0.3 and finishNum reaching
                            // totalNum; e.g. balance 0.5 with 5 of 5 done gives (0.5, 1), while
                            // balance 0.2 with 5 of 5 falls through to the status checks.
                            if (noviceCfgBean.getActBalance()>=0.3 && noviceCfgBean.getTaskProsInfo().getFinishNum()>=noviceCfgBean.getTaskProsInfo().getTotalNum()) {
                                if (action!=null){
                                    action.invoke(noviceCfgBean.getActBalance(),1);
                                }
                                return;
                            } else {
                                // Groups whose list is empty are skipped, so a group emptied by
                                // filtering counts as finished.
                                boolean allFinished = true;

                                List<NoviceCfgBean.TaskInfo> taskInfoList = noviceCfgBean.getTaskInfo();
                                if (taskInfoList != null && !taskInfoList.isEmpty()) {
                                    for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                        if (taskInfo != null && !taskInfo.getTaskList().isEmpty()) {
                                            for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                                if (task.getStatus() != 3) {
                                                    allFinished = false;
                                                    break;
                                                }
                                            }
                                            // Stops the outer loop as soon as any group has a task
                                            // whose status is not 3.
                                            if (!allFinished) {
                                                break;
                                            }
                                        }
                                    }
                                }
                                // All remaining tasks have status 3 yet the code 1 condition
                                // failed, so the balance is reported with code 2.
                                if (allFinished) {
                                    if (action!=null){
                                        action.invoke(noviceCfgBean.getActBalance(),2);
                                    }
                                    return;
                                } else {
                                    // 第一优先级：状态为 2 的任务
                                    taskInfoList = noviceCfgBean.getTaskInfo();
                                    // Groups are scanned in server order and the first status 2
                                    // task found in any group wins.
                                    for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                        if (taskInfo != null && !taskInfo.getTaskList().isEmpty()) {
                                            for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                                if (task.getStatus()==2){
                                                    if(typeTask!=null){typeTask.invoke(task);}
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    // 第二优先级：状态为 1 的任务
                                    taskInfoList = noviceCfgBean.getTaskInfo();
                                    // Only reached when no group has a status 2 task; if no task
                                    // has status 1 either, no callback runs.
                                    for (NoviceCfgBean.TaskInfo taskInfo : taskInfoList) {
                                        if (taskInfo != null && !taskInfo.getTaskList().isEmpty()) {
                                            for (NoviceCfgBean.Task task : taskInfo.getTaskList()) {
                                                if(task.getStatus()==1){
                                                    if(typeTask!=null){typeTask.invoke(task);}
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            // A server error and a network failure both end in failAction, with no
                            // toast.
                            if (failAction!=null){
                                failAction.invoke();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errMessage) {
                        super.onFail(errMessage);
                        if (failAction!=null){
                            failAction.invoke();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }
    /**
     * 获取签到配置
     */
    public void loadSignConfig(Function1<SignListBean,Unit> signConfig) {
        // Passes the sign configuration, pruned of blocked sign conditions, to signConfig, or null
        // when there is no usable data or the request fails.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).fetchSignV2Config(
                        HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            SignListBean signListBean=resultBean.getJavaBean(SignListBean.class);
                            // The config counts as usable only when both sign conditions and
                            // rewards are non-empty; either list empty gives null.
                            if (signListBean!=null&&signListBean.getSignConds()!=null&&signListBean.getSignConds().size()>0&&signListBean.getRewards()!=null&&signListBean.getRewards().size()>0){
                                Iterator<SignListBean.SignCond> iterator = signListBean.getSignConds().listIterator();
                                while (iterator.hasNext()) {
                                    SignListBean.SignCond signCond = iterator.next();
                                    // Sign conditions are dropped by task key type; rewards are
                                    // left as they are.
                                    if (AdLimitManager.getInstance().isTaskBlocked(signCond.getTaskKeyType())) {
                                        iterator.remove();
                                    }
                                }

                                if(signConfig!=null){signConfig.invoke(signListBean);}
                            }else{
                                signConfig.invoke(null);
                            }
                        }else{
                            signConfig.invoke(null);
                            // Server errors are also reported with the sign config endpoint path
                            // on the current domain.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl()+"/app/api/wz/activity/sign/v2/config",resultBean.getErrCode(),resultBean.getMsg(),"一键赚钱","获取签到配置");
                        }
                    }

                    @Override
                    public void onFail(String errCode) {
                        super.onFail(errCode);
                        signConfig.invoke(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }

    /**
     *  领取签到奖励
     */
    public void receiveSignReward(int times, Function1<String,Unit> action) {
        // Sends times as signCfgId and, on success, passes the reward's display amount string to
        // action.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("signCfgId",times);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).claimSignV2Reward(
                        HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            RewardBean rewardBean=resultBean.getJavaBean(RewardBean.class);
                            // A success response without a RewardBean calls neither action nor a
                            // toast.
                            if (rewardBean!=null){
                                if(action!=null){
                                    action.invoke(rewardBean.getShowRewardAmount());
                                }
                            }
                        }else{
                            ToastUtils.toast(resultBean.getMsg());
                            // Server errors both show the message and are reported with the
                            // get-reward endpoint path.
                            UrlReportUtils.reportBizError(DomainPoolManager.getInstance().getCurrentUrl()+"/app/api/wz/activity/sign/v2/get-reward",resultBean.getErrCode(),resultBean.getMsg(),"一键赚钱","领取奖励");
                        }
                    }

                    @Override
                    public void onFail(String errCode) {
                        super.onFail(errCode);
                        // Network failures only toast; action is not called.
                        ToastUtils.toast("无法连接网络，请检查网络");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }



    /**
     * 取消所有请求的订阅
     */
    public void disposeAll() {
        // Disposes each subscription not yet disposed; the set keeps its entries afterwards.
        if (disposables!=null&&!disposables.isEmpty()){
            for (Disposable disposable : disposables) {
                if (!disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * 一键赚钱
     */
    public void loadOneKeyEarnConfig(Function2<OneKeyEarnCfg,Boolean,Unit> action) {
        // Loads the one-key-earn config, prunes blocked apps and tasks from it, and passes it to
        // action with false, or null with true on any failure.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).getFastCashConfig(
                        HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            OneKeyEarnCfg oneKeyEarnCfg=resultBean.getJavaBean(OneKeyEarnCfg.class);
                            // An app is removed if either its appId or its funcOpt, as a string,
                            // is blocked.
                            if (oneKeyEarnCfg!=null&&oneKeyEarnCfg.getAppList()!=null && !oneKeyEarnCfg.getAppList().isEmpty()){
                                Iterator<OneKeyApp> iterator = oneKeyEarnCfg.getAppList().iterator();
                                while (iterator.hasNext()) {
                                    OneKeyApp OneKeyApp1=iterator.next();
                                    if (AdLimitManager.getInstance().isTaskBlocked(String.valueOf(OneKeyApp1.getAppId()))) {
                                        iterator.remove();
                                        // continue skips the funcOpt check after removal, because
                                        // calling remove twice for one next() would throw
                                        // IllegalStateException.
                                        continue;
                                    }
                                    if (AdLimitManager.getInstance().isTaskBlocked(String.valueOf(OneKeyApp1.getFuncOpt()))) {
                                        iterator.remove();
                                    }
                                }
                            }
                            if (oneKeyEarnCfg!=null&&oneKeyEarnCfg.getTaskList()!=null&& !oneKeyEarnCfg.getTaskList().isEmpty()){
                                Iterator<DailyOrAchieveBean> iterator2 = oneKeyEarnCfg.getTaskList().iterator();
                                while (iterator2.hasNext()) {
                                    DailyOrAchieveBean DailyOrAchieveBean1=iterator2.next();
                                    // Tasks here are blocked by their task key, not by the task
                                    // key type used in loadDailyOrAchieveTask.
                                    if (AdLimitManager.getInstance().isTaskBlocked(String.valueOf(DailyOrAchieveBean1.getTaskKey()))) {
                                        iterator2.remove();
                                    }
                                }
                            }
                            // Reached on any non-error response, so a missing body still gives
                            // (null, false).
                            if(action!=null){action.invoke(oneKeyEarnCfg,false);}
                        }else{
                            if(action!=null){action.invoke(null,true);}
                        }
                    }

                    @Override
                    public void onFail(String errCode) {
                        super.onFail(errCode);
                        if(action!=null){action.invoke(null,true);}
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }



    /**
     * 弹窗上报
     */
    public void reportPopUpStatus(int popUpKey, int appId, int type, Function1<Boolean,Unit> action) {
        // Public entry always allows one retry on network failure.
        reportPopUpStatus(popUpKey, appId, type, action, true);
    }

    // retry: whether a failure schedules a retry; the retry itself schedules none
    private void reportPopUpStatus(int popUpKey, int appId, int type, Function1<Boolean,Unit> action, boolean retry) {
        // Sends popUpKey, appId and type encrypted; action gets true on success and false on a
        // server error or network failure.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String,Object> params = new HashMap<>();
                params.put("popUpKey",popUpKey);
                params.put("appId",appId);
                params.put("type",type);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).reportPopUp(
                        HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            if (action!=null){
                                action.invoke(true);
                            }
                        }else{
                            if (action!=null){
                                // Server errors report false but schedule no retry; only network
                                // failures retry.
                                action.invoke(false);
                            }
                        }
                    }

                    @Override
                    public void onFail(String errMessage) {
                        super.onFail(errMessage);
                        if (action!=null){
                            action.invoke(false);
                        }
                        // action has already received false; if the delayed retry gets any
                        // response, action is called again with its result.
                        if (retry) delayReportPopUpStatus(popUpKey, appId, type, action);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }
    /**
     * Separate timers keep pop-up retries (rewardTimer) and task-key retries (retryTimer) from
     * sharing one countdown.
     */
    private RxTimerUtils rewardTimer = RxTimerUtils.get();
    private RxTimerUtils retryTimer =RxTimerUtils.get();

    /**
     * 弹窗上报失败后两秒重试
     */
    final void delayReportPopUpStatus(int popUpKey, int appId, int type, Function1<Boolean,Unit> action) {
        // Counts down 2000 ms and then reports once more with retry off; doNext ticks are ignored.
        if (rewardTimer!=null){
            rewardTimer.countdown(2000, new RxTimerUtils.OnRxCountdown() {

                @Override
                public void doNext(long number) {

                }

                @Override
                public void onComplete() {
                    // The report is made once more (its failure schedules no further retry), and
                    // the timer is replaced with a fresh one, so later failures can still schedule
                    // one.
                    reportPopUpStatus(popUpKey, appId, type, action, false);
                    // 清理 timer
                    rewardTimer.cancel();
                    rewardTimer = RxTimerUtils.get();
                }
            });
        }
    }

    /**
     * 任务上报失败后两秒重试
     */
    final void scheduleRetryTaskKey(String taskKey, Function1<Boolean,Unit> result) {
        // Counts down 2000 ms and then reports the task key once more with retry off; doNext ticks
        // are ignored.
        if (retryTimer != null){
            retryTimer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {

                }

                @Override
                public void onComplete() {
                    // This retry's own failure schedules none; retryTimer is replaced with a fresh
                    // timer, so a later failure, for any task key, can schedule another retry.
                    submitTaskKey(taskKey,result,false);
                    // 清理 timer
                    retryTimer.cancel();
                    retryTimer = RxTimerUtils.get();
                }
            });
        }
    }

    /**
     * 提现
     */
    public void withdraw(int type, float money, Function0<Unit> action) {
        // Requests a withdrawal of money; type only chooses which success toast is shown and is
        // not sent to the server.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                // Only the amount is sent, as a float under the key "amount".
                params.put("amount",money);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.class).withdrawCash(
                        HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()){
                            WithdrawalResultBean withdrawalResultBean=resultBean.getJavaBean(WithdrawalResultBean.class);
                            // Without a WithdrawalResultBean no toast is shown, but action still
                            // runs because the server reported success.
                            if(withdrawalResultBean!=null){
                            // Type 1 shows the amount with a withdrawal-success message; any other
                            // type says the amount went into the balance.
                            if(type==1){
                                ToastUtils.toast(withdrawalResultBean.getShowAmount()+"提现成功~");
                            }else{
                                ToastUtils.toast(withdrawalResultBean.getShowAmount()+"已存入余额，快去提现吧~");
                            }
                            }
                            if(action!=null){action.invoke();}
                        }else{
                            // Server errors show the message and skip action.
                            ToastUtils.toast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errCode) {
                        super.onFail(errCode);
                        // Network failures show a fixed message and skip action.
                        ToastUtils.toast("网络访问失败");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposablesRef.get().add(d);
                    }
                });
            }
        });
    }
}
