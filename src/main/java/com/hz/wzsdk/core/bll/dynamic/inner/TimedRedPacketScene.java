/*
 * Shows a timed red-packet bonus dialog in rounds. The singleton reads the interval and the two
 * packet counts from the dynamic config and starts a timer. On each tick it either shows the
 * dialog or, if the app is busy, queues an event with AppEventManager. The dialog callbacks
 * restart the timer and set the app back to idle, so the cycle repeats. readyToStart keeps
 * resumeTimer and the EventBus config callback from both starting a round. The weak activity
 * reference is replaced from callers when the stored one is gone or closing.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 定时场景有奖---根据间隔时间弹出红包，并且轮播类型
 */
public class TimedRedPacketScene {

    private static final String LOG_TAG = "puppy";
    /**
     * volatile is needed for the double-checked locking in getInstance.
     */
    private static volatile TimedRedPacketScene instance;
    private WeakReference<Activity> activityRef;

    private long intervalTime;//间隔时间
    private int rewardVideoCount;//看完视频红包次数
    private int directRewardCount;//直接领取红包次数
    private RxTimerUtils countdownTimer;
    private final RxTimerUtils sceneTimer;//场景中定时显示红包
    /**
     * Grows by one per shown packet and wraps to 1 past rewardVideoCount + directRewardCount.
     */
    private int rotationIndex;//轮播下标
    /**
     * Starts true so the first resumeTimer or config event may start the timer.
     */
    private boolean readyToStart = true;//是否准备好了开启定时

    private TimedRedPacketScene() {
        countdownTimer = RxTimerUtils.get();
        sceneTimer = RxTimerUtils.get();

        // Registered once in the singleton's constructor, so onDynamicConfig receives config
        // events from then on.
        EventBus.getDefault().register(this);
    }

    public static TimedRedPacketScene getInstance() {
        if (instance == null) {
            synchronized (TimedRedPacketScene.class) {
                if (instance == null) {
                    instance = new TimedRedPacketScene();
                }
            }
        }
        return instance;
    }

    //定时上报任务失败，重新上报
    final void scheduleTask(String taskKey) {
        // countdownTimer is set to null after each retry fires, so a fresh one is obtained here.
        if (countdownTimer == null) {
            countdownTimer = RxTimerUtils.get();
        }
        if (countdownTimer != null) {
            countdownTimer.countdown(2000L, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void onComplete() {
                    // After 2000 ms the same key is reported again; the timer is then cancelled
                    // and dropped.
                    submitTask(taskKey);
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                @Override
                public void doNext(long number) {}
            });
        }
    }

    //校验动态配置是否有效
    private boolean isConfigValid(NewDynamicConfig config) {
        // Needs a nonzero interval and at least one nonzero count: interval 60 with direct 0 and
        // video 2 passes, while interval 60 with both counts 0 fails.
        return config != null
                && config.getAppIn() != null
                && config.getAppIn().getTimingRdSenceHBInterNum() != 0
                && (config.getAppIn().getTimingRdSenceHBNumDirect() != 0
                || config.getAppIn().getTimingRewardSenceHBNumWVideo() != 0);
    }

    //应用新的配置
    private void applyConfig(NewDynamicConfig config) {
        SdkLogger.error2(LOG_TAG, "定时场景红包===>之前的配置为：间隔时间" + intervalTime + " video:" + rewardVideoCount + " free:" + directRewardCount);
        //如果配置和之前的相同，则不更新
        boolean isSameConfig = config.getAppIn().getTimingRdSenceHBInterNum() == intervalTime &&
                config.getAppIn().getTimingRewardSenceHBNumWVideo() == rewardVideoCount &&
                config.getAppIn().getTimingRdSenceHBNumDirect() == directRewardCount;
        if (isSameConfig) {
            SdkLogger.error2(LOG_TAG, "定时场景红包===>配置没有更新");
            return;
        }
        intervalTime = config.getAppIn().getTimingRdSenceHBInterNum();
        rewardVideoCount = config.getAppIn().getTimingRewardSenceHBNumWVideo();
        directRewardCount = config.getAppIn().getTimingRdSenceHBNumDirect();
        SdkLogger.error2(LOG_TAG, "定时场景红包===>配置更新为: 间隔时间" + intervalTime + " video:" + rewardVideoCount + " free:" + directRewardCount);
    }

    //开始定时器，在配置信息获取后才能开启。
    public void startTimer2(Activity activity) {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed())  {
            if (activity == null) {
                SdkLogger.error2(LOG_TAG, "定时场景红包===>startTimer()->mActivity为null");
                readyToStart = true;//下次来到这里会再次启动
                return;
            }
            activityRef = new WeakReference<>(activity);
        }

        // With no interval or no packet types there is nothing to show, so the flag is released
        // for a later config or resume.
        if (intervalTime == 0 || (directRewardCount == 0 && rewardVideoCount == 0)) {
            readyToStart = true;//下次就可以直接执行定时任务了
            return;
        }
        SdkLogger.error2(LOG_TAG, "定时场景红包===>startTimer()->本轮红包时间" + intervalTime);
        //定时显示红包
        sceneTimer.timer(intervalTime, new RxTimerUtils.OnRxTimer() {
            @Override
            public void onComplete() {}

            @Override
            public void doNext(long number) {
                AppEventManager eventManager = AppEventManager.INSTANCE;
                // When the app is busy the packet is not dropped but queued as TIMER_SCENE_PACKET.
                if (eventManager.isIdle()) {
                    SdkLogger.error2(LOG_TAG, "定时场景红包===>当前空闲状态，展示红包");
                    showRedPacket();
                } else {
                    SdkLogger.error2(LOG_TAG, "定时场景红包===>当前非空闲状态---" + eventManager.getAppStatus() + "，加入事件队列");
                    eventManager.addEvent(AppEventManager.AppEvent.TIMER_SCENE_PACKET);
                }
            }
        });
    }

    //动态配置回调
    @Subscribe
    public void onDynamicConfig(NewDynamicConfig config) {
        // Events are ignored until startTimer2 has stored an activity.
        if (activityRef == null || activityRef.get() == null) {
            SdkLogger.error2(LOG_TAG, "定时场景红包===>mActivity为null");
            return;
        }
        //配置处理
        if (!isConfigValid(config)) {
            SdkLogger.error2(LOG_TAG, "定时场景红包===>定时场景红包的动态配置有误");
            return;
        }
        //应用新的配置
        applyConfig(config);
        // If a round is already pending, the new values only take effect when startTimer2 next
        // runs.
        if (readyToStart) {
            readyToStart = false;
            startTimer2(activityRef.get());
        }
    }

    //读取当前动态配置并开启定时
    public void resumeTimer(Activity activity) {
        // A missing or closing activity lets a new start through, even if an earlier round had
        // taken the flag.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            readyToStart = true;//下次来到这里会再次启动
        }

        if (readyToStart == false) {
            return;
        }
        readyToStart = false; //只能有一个地方可以开始定时器

        NewDynamicConfig config =  DynamicConfigManager.getInstance().getConfig();
        if (isConfigValid(config)) {
            // Values are copied without applyConfig's sameness check, since a start follows
            // anyway.
            intervalTime = config.getAppIn().getTimingRdSenceHBInterNum();
            rewardVideoCount = config.getAppIn().getTimingRewardSenceHBNumWVideo();
            directRewardCount = config.getAppIn().getTimingRdSenceHBNumDirect();
            SdkLogger.error2(LOG_TAG, "定时场景红包===>初始化启动: 间隔时间" + intervalTime + " video:" + rewardVideoCount + " free:" + directRewardCount);
            startTimer2(activity);
        } else {
            // An invalid config releases the flag so onDynamicConfig can start the timer once a
            // valid one arrives.
            readyToStart = true;
        }
    }

    //上报任务
    public void submitTask(String taskKey) {
        // Runs on TaskExecutor; failed reports come back through RetryObserver to scheduleTask.
        TaskExecutor.getInstance().execute(new TaskSubmitter(this ,taskKey));
    }

    public void showRedPacket() {
        AppEventManager eventManager = AppEventManager.INSTANCE;
        //设置定时场景状态
        eventManager.setNewStatus(AppEventManager.AppStatus.TIMER_SCENE_PACKET);

        rotationIndex++;
        // With direct 2 and video 3 the total is 5: indexes 1 and 2 give type 1, 3 to 5 give type
        // 2, and 6 wraps to 1. An index left above a smaller new total also wraps.
        if (rotationIndex > rewardVideoCount + directRewardCount) {
            rotationIndex = 1;
        }
        int type = 1;//类型，1-直接领取，2-看完视频领取
        if (rotationIndex <= directRewardCount) {
            type = 1;
        } else {
            type = 2;
        }
        SdkLogger.error2(LOG_TAG, "定时场景红包===>显示场景红包-->" + type + (type == 2 ? "Video" : "Straight"));

        //领取结束后重新开始定时
        DialogApi.getInstance().showTimerBonus(activityRef.get(), new DialogApi.BonusCallback() {
            @Override
            public void onFail(String error) {
                startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onSuccess() {
                ToastUtils.toast("奖励领取成功");
                startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }

            @Override
            public void onSkip() {
                startTimer2(activityRef.get());
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            }
        }, type);
    }
}
