/*
 * Drives the daily task screen: it loads the cached user profile, fetches the daily task list,
 * reshapes that list and hands it to DailyTaskView, and reports task rewards. Network work is
 * queued on TaskExecutor, and each subscription's Disposable is added to the presenter's
 * disposables set. Reward reports go through TaskRewardRunnable and TaskRewardObserver, which call
 * back into this presenter to reach the view and to schedule a single delayed retry. The task list
 * reaches the view only after the contact service lookup answers, whether that lookup succeeds or
 * fails.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import android.text.TextUtils;

import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.DomainPoolManager;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.utils.UrlReportUtils;
import com.hz.wzsdk.core.ApiServices.WzApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DailyTaskPresenter extends BasePresenter<DailyTaskView> {

    /**
     * One countdown timer serves every reward retry. After the first retry fires, it is set to
     * null, and from then on no failed report is retried, for any task.
     */
    private RxTimerUtils timer;

    public DailyTaskPresenter() {
        timer = RxTimerUtils.get();
    }

    /*
    * @descript   任务奖励上报失败后，延迟 2 秒重新上报（仅一次）
    * @params taskKey
    */
    final void retryTaskAfterDelay(final String taskKey) {
        // A null timer means a retry has already run, so this failure is dropped.
        if (timer != null) {
            timer.countdown(2000, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                }

                @Override
                public void onComplete() {
                    // The resend goes through the executor again with a fresh TaskRewardRunnable.
                    // If it fails, its observer calls retryTaskAfterDelay, which finds timer null
                    // once the next two lines have run.
                    reportTaskReward(taskKey);
                    timer.cancel();
                    timer = null;
                }
            });
        }
    }

    /*
    * @descript  上报任务奖励
    * @params taskKey
    */
    public void reportTaskReward(String taskKey) {
        // Returns at once, because the request is built and sent on the executor thread. A
        // non-error reply reaches the view through onReportReward, and a transport failure goes to
        // retryTaskAfterDelay.
        TaskExecutor.getInstance().execute(new TaskRewardRunnable(this, taskKey));
    }

    /*
    * @descript  加载用户信息
    */
    public void loadUserInfo() {
        MineInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            view.getUserInfoResult(info);
        } else {
            // With no cached profile the view is told null first. refreshUserInfo is started, but
            // its result is not passed to the view here.
            view.getUserInfoResult(null);
            UserInfoManager.getInstance().refreshUserInfo();
        }
    }

    public void loadDailyTasks() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("dailyTaskType", 1);

                // Only a non-error result with a non-empty dailyTask list is reshaped and shown.
                // An empty or missing list leaves the view untouched.
                subscribe(createService(WzApi.class).fetchAppTaskV2List(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept in the presenter's disposables set, alongside the reward report
                        // subscriptions.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(final ResultBean bean) {
                        super.onSuccess(bean);
                        if (!bean.getError()) {
                            final DailyOrAchieveListBean dailyOrAchieveListBean = bean.getJavaBean(DailyOrAchieveListBean.class);
                            if (dailyOrAchieveListBean != null && dailyOrAchieveListBean.getDailyTask() != null && dailyOrAchieveListBean.getDailyTask().size() > 0) {

                                //任务1元提现
                                if (!AdLimitManager.getInstance().shouldHideTask("ONE_MONEY")) {
                                    // This entry is built on the client, not taken from the
                                    // server. It is inserted at index 0 before the filter below
                                    // runs, so the filter also checks it by its task key type.
                                    DailyOrAchieveBean dailyOrAchieveBean = new DailyOrAchieveBean();
                                    dailyOrAchieveBean.setDesc("试玩3个产品，即可提现1元");
                                    dailyOrAchieveBean.setTitle("一元提现");
                                    dailyOrAchieveBean.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                    dailyOrAchieveBean.setFuncOpt("ONE_MONEY");
                                    dailyOrAchieveBean.setStatus(-1);
                                    dailyOrAchieveBean.setCurrencyType(2);
                                    dailyOrAchieveBean.setRewardDesc("+1元");
                                    dailyOrAchieveBean.setIconUrl("");

                                    dailyOrAchieveListBean.getDailyTask().add(0, dailyOrAchieveBean);
                                }

                                // Removes each server or local entry whose task key type
                                // AdLimitManager hides. The explicit iterator is needed because
                                // removing inside a for-each loop would throw
                                // ConcurrentModificationException.
                                Iterator iterator = dailyOrAchieveListBean.getDailyTask().listIterator();
                                while (iterator.hasNext()) {
                                    DailyOrAchieveBean item1 = (DailyOrAchieveBean) iterator.next();
                                    if (AdLimitManager.getInstance().shouldHideTask(item1.getTaskKeyType())) {
                                        iterator.remove();
                                    }
                                }

                                //处理返回请求联系服务号数据
                                ContactServiceManager.getInstance().requestContactService(1, new ContactServiceManager.ContactServiceCallback() {
                                    @Override
                                    public void onSuccess3(ContactServiceBean contactServiceBean) {

                                        // Worked order: a server list [A, B] with nothing hidden
                                        // and a successful lookup gives [group entry, ONE_MONEY,
                                        // A, B]. Both local entries are inserted at index 0, and
                                        // this one is inserted last.
                                        DailyOrAchieveBean item = new DailyOrAchieveBean();
                                        // Falls back to the built-in text when the service sends
                                        // an empty or null description.
                                        if (!TextUtils.isEmpty(contactServiceBean.getDesce())) {
                                            item.setDesc(contactServiceBean.getDesce());
                                        } else {
                                            item.setDesc("学习玩赚挣钱技巧，尽在用户交流群");
                                        }
                                        item.setTitle("加入玩赚交流群");
                                        if (contactServiceBean.getEntranceType() == 1) {
                                            //入口类型 1：微信群二维码，其他：QQ群链接

                                            item.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                            item.setFuncOpt("JOIN_WECHAT_GROUP");
                                            // FuncParam carries the QR code for the WeChat entry
                                            // and the URL for the QQ entry, matching the chosen
                                            // funcOpt.
                                            item.setFuncParam(contactServiceBean.getQrCode());
                                        } else {
                                            item.setFuncType(ContentConfig.mBaseFinalBean.getModTypeConstants().getMod_type_android());
                                            item.setFuncOpt("JOIN_QQ_GROUP");
                                            item.setFuncParam(contactServiceBean.getUrl());
                                        }

                                        item.setStatus(-2);
                                        item.setCurrencyType(2);
                                        item.setRewardDesc("加群享福利");
                                        item.setIconUrl("");

                                        dailyOrAchieveListBean.getDailyTask().add(0, item);
                                        view.updateDailyTask(dailyOrAchieveListBean);
                                    }

                                    @Override
                                    public void onFail(String msg) {
                                        // On lookup failure the list is still shown, only without
                                        // the group entry.
                                        view.updateDailyTask(dailyOrAchieveListBean);
                                    }
                                });
                            }
                        } else {
                            // On a server-side error the view is not updated. The error is
                            // reported with the list endpoint's path joined to the current domain
                            // from the pool.
                            String userUrl = DomainPoolManager.getInstance().getCurrentUrl();
                            String loadingUrl = userUrl + "/app/api/wz/task/v2/list";
                            UrlReportUtils.reportBizError(loadingUrl, bean.getErrCode(), bean.getMsg(), "每日任务页面", "每日任务和成就任务列表");
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        // Transport failure is left to CommonObserver, and the view is not
                        // notified.
                        super.onFail(msg);
                    }
                });
            }
        });
    }
}
