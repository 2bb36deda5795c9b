/*
 * Shows daily tasks as a vertical list in a bottom panel and turns a tap on a row's operate
 * control into the action that fits the task's status. Each tap first reports the popup status
 * through RewardTaskManager, and the status switch runs inside that report's callback. Pending
 * tasks either launch an installed target app or go through handleTaskClick, which enforces a
 * cooldown for voice red pocket and watch video tasks, starts the task through QuickManager and
 * updates a count saved with SPUtils on success. Claimable tasks open a reward notice dialog, and
 * refreshes, close and decline clicks go to the PopCallback. setActivity must be called before
 * handleTaskClick or showRewardNotice, since both read the activity from activityRef.
 */
package com.hz.wzsdk.ui.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.DeviceConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.OneKeyEarnManager;
import com.hz.wzsdk.ui.popup.dialog.RewardTaskManager;
import com.hz.wzsdk.ui.ui.adapter.onekeyearn.FastDailyTaskAdapter;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * description ：每日任务 弹窗view
 */
public class BottomTaskView extends LinearLayout {
    /**
     * Held weakly so this view does not keep the activity alive; get() returns null once the
     * activity has been collected.
     */
    private WeakReference<Activity> activityRef;
    private ImageView closeView;
    private RecyclerView recyclerView;
    private TextView disinclineView;
    private FastDailyTaskAdapter dailyTaskAdapter;
    /**
     * SPUtils key for a running count of successful task starts, which is read and raised in
     * handleTaskClick's onSuccess.
     */
    private final String watchVideoMaxNumKey = "watch_video_max_num";
    /**
     * SPUtils key for the timestamp that decides whether the saved count belongs to today.
     */
    private final String watchVideoMaxNumTimeKey = "watch_video_max_num_time";
    private OneKeyEarnManager.PopCallback listener;

    public BottomTaskView(Context context) {
        this(context, null);
    }

    public BottomTaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_bottom_task, this);
        initViews();
    }

    private void initViews() {
        closeView = this.findViewById(R.id.iv_close);
        recyclerView = this.findViewById(R.id.recyclerview);
        disinclineView = this.findViewById(R.id.tv_disincline);
        // The adapter is built with the same COOLING_DAILY_TASKS type that handleTaskClick
        // receives for pending tasks.
        dailyTaskAdapter = new FastDailyTaskAdapter("COOLING_DAILY_TASKS");
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(dailyTaskAdapter);
        bindListeners();
    }

    private void bindListeners() {

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClickClose();
            }
        });

        disinclineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });

        dailyTaskAdapter.setOnItemChildClickListener(R.id.tv_operate, new RVAdapter.OnItemChildClickListener<DailyOrAchieveBean>() {
            @Override
            public void onItemChildClick(View view, final DailyOrAchieveBean task, int position) {
                // Reports status 1 for the task's target app under the ONE_KEY_TASK key; the
                // switch below runs only once this report calls back and ignores the Boolean it
                // gets. Statuses outside the four cases do nothing.
                RewardTaskManager.getInstance().reportPopUpStatus(OneKeyEarnManager.PopKey.ONE_KEY_TASK.getKey(), task.getTargetAppId(), 1, new Function1<Boolean, Unit>() {
                    @Override
                    public Unit invoke(Boolean o) {
                        switch (task.getStatus()) {
                            case 1:  //待完成
                                // An installed target app of a PRODUCT_DETAIL task is opened
                                // directly, skipping both the statistics call and handleTaskClick;
                                // an empty package name falls to the else branch.
                                if (TextUtils.equals(task.getFuncOpt(), "PRODUCT_DETAIL") && !TextUtils.isEmpty(task.getTargetAppPackageName()) && AppUtils.isInstallApp(task.getTargetAppPackageName())) {
                                    AppUtils.launchApp(task.getTargetAppPackageName());
                                } else {
                                    if ("PRODUCT_DETAIL".equals(task.getFuncOpt())) {
                                        // Only PRODUCT_DETAIL tasks whose app could not be
                                        // launched log an entry under the daily-task location.
                                        PutStatHelper.getInstance().enterLocation(task.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_EARN_DAILY_TASK.index);
                                    }
                                    // Reward cycle 2 is passed, so a successful start here always
                                    // goes through the daily reset check in onSuccess.
                                    handleTaskClick(view, task.getFuncType(), task.getFuncOpt(), task.getFuncParam(), task.getTaskKey(), 2, "COOLING_DAILY_TASKS");
                                }
                                break;
                            case 2: //可领取
                                /** 在禁用设备下  是否能看广告 */
                                if (AdLimitManager.getInstance().isDailyTaskBlocked()) {
                                    ToastUtils.toast("此设备异常，无法领取奖励");
                                    // Returning early skips the reward notice on blocked devices.
                                    return null;
                                }

                                // The dialog key joins the configured TASK reward point and the
                                // task id with '#', so a point value P and task id 42 give P#42.
                                showRewardNotice(ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + task.getTaskId());
                                break;
                            case 3: // "已完成"
                                ToastUtils.toast(R.string.hzwz_text_completed);
                                break;
                            case -1: //待启用
                                // Here funcOpt is used as the QuickManager target, with no extra
                                // parameter.
                                QuickManager.INSTANCE.startWithAndroid(getContext(), task.getFuncOpt());
                                break;
                        }
                        return null;
                    }
                });
            }
        });
    }


    /**
     * Null or empty lists leave the current rows in place instead of clearing them.
     */
    public void setDailyTasks(List<DailyOrAchieveBean> dataList) {
        if (dataList == null || dataList.isEmpty()) return;
        dailyTaskAdapter.replaceAll(dataList);
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public void setListener(OneKeyEarnManager.PopCallback listener) {
        this.listener = listener;
    }

    /**
     * funcType, funcOpt and funcParam describe the action; taskKey names the task for the
     * countdown and submission; rewardCycle selects the daily reset; taskType is the cooldown key
     * passed on to QuickManager.
     */
    public void handleTaskClick(final View view, int funcType, final String funcOpt, final String funcParam, final String taskKey, final int rewardCycle, String taskType) {
        /**
         * 特殊任务限制 冷却时间内不能重复点击签到、看视频
         */
        if ((TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)
                || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt))) {
            // Voice red pocket uses its own funcOpt as the cooldown key, so its timer is kept
            // apart from watch video, which keeps the taskType it was given.
            if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt)) {
                taskType = funcOpt;
            }
            SdkLogger.logInfo("pgaipc668", "点击签到任务  funcOpt："
                    + funcOpt + "   funcParam:" + funcParam + "   taskKey:"
                    + taskKey + "  taskType" + taskType);
            QuickManager quickManager = QuickManager.INSTANCE;
            long watchVideoTime = quickManager.getWatchVideoTime(taskType);
            // differTime stays negative while inside the interval: with the last watch at
            // 1,000,000 ms, an interval of 60,000 ms and now at 1,030,000 ms it is -30,000, so a
            // countdown runs on the row instead of starting the task.
            long differTime = System.currentTimeMillis() - watchVideoTime - quickManager.getIntervalTime();
            if (differTime < 0) {
                CountdownTextManager.getInstance().addPending(taskKey);
                // The countdown is drawn on the tv_operate view looked up from the clicked view.
                CountdownTextManager.getInstance().startCountdown((TextView) view.findViewById(R.id.tv_operate), taskKey, taskType);
                return;
            }
        }

        // The three video-style options take the daily-task ad location from configuration in
        // place of funcParam; every other option passes funcParam through.
        String param = (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) || TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt) || TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) ? ContentConfig.mBaseFinalBean.getHzAdLocation().getDAILYTASK() : funcParam;
        QuickManager.INSTANCE.start(activityRef.get(), funcType, funcOpt, param, taskType, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String funcOpt) {
                // Defaults to 0 when nothing has been saved yet.
                int watchVideoNum = (int) SPUtils.get(watchVideoMaxNumKey, 0);
                DeviceConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();
                // Watch video and novel video starts submit the task key, and the panel refreshes
                // only after that submission calls back.
                if (TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt)) {
                    RewardTaskManager.getInstance().submitTaskKey(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean o) {
                            if (listener != null) listener.onRefresh();
                            return null;
                        }
                    });
                }
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt)) {
                    RewardTaskManager.getInstance().submitTaskKey(taskKey, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean o) {
                            if (listener != null) listener.onRefresh();
                            return null;
                        }
                    });
                }
                // The count is raised on every success, whatever funcOpt is.
                SPUtils.put(watchVideoMaxNumKey, watchVideoNum + 1);
                if (rewardCycle == 2 || rewardCycle == 3) {  //循环任务
                    // For cycles 2 and 3, the first success on a new day (or with no saved time,
                    // read as 0) stamps the current time and resets the count to 1: a stored 5
                    // from yesterday becomes 6 and then 1.
                    if (!DateUtils.isToday(SPUtils.get(watchVideoMaxNumTimeKey, 0L))) {
                        SPUtils.put(watchVideoMaxNumTimeKey, System.currentTimeMillis());
                        SPUtils.put(watchVideoMaxNumKey, 1);
                    }
                }
                // Notification tasks refresh right away, with no task-key submission.
                if (TextUtils.equals("OPEN_NOTIFICATION", funcOpt)) {
                    if (listener != null) listener.onRefresh();
                }
            }

            @Override
            public void onFail(String funcOpt, String msg) {
                SdkLogger.logInfo("pgaipc668", "签到任务失败回调  modOpt："
                        + funcOpt + "   msg:" + msg);
            }

            @Override
            public void onAdInfo(WzAdInfo info) {

            }

            @Override
            public void onRewardResult(boolean isClickTask) {
                // The task key is added to the countdown manager's pending set once the reward
                // result arrives.
                CountdownTextManager.getInstance().addPending(taskKey);
            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    private void showRewardNotice(String taskKey) {
        // Passes 2 and true to the dialog on the stored activity; every dismissal calls onRefresh
        // so the owner can reload the tasks, and onNoticeResult always returns true.
        DialogApi.getInstance().showRewardNoticeDialog(activityRef.get(), taskKey, 2, true, new DialogManager.OnRewardNoticeDialogCallback() {
            @Override
            public void onDialogDismiss() {
                if (listener != null) listener.onRefresh();
            }

            @Override
            public boolean onNoticeResult(RewardNoticeBean rewardNoticeBean) {
                return true;
            }

            @Override
            public void onReward(BonusResultBean bonusResultBean) {
            }
        });
    }
}
