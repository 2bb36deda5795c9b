/*
 * Runs a rotating notice at the top of the screen. A countdown started by startFirstTimer or
 * startTimer ends in showNotice, which takes the next scheme in the configured list that is not
 * hidden for today and passes it to a show method. Scheme ids 1 to 4 first load task data and show
 * a TaskNoticeWindow, and they skip to the next scheme when there is nothing to show; any other id
 * shows an ActivityNoticeWindow. Each path that closes a notice calls startNextTimer to schedule
 * the next one after intervalTime. The count shown today (point) and the rotation position (index)
 * are kept through SPUtils under date-prefixed keys, while the flags isStopTimer, isInActivity and
 * showFlag are shared by timers, window listeners, lifecycle callbacks and EventBus handlers.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.api.LoginApi;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.task.TaskRewardManager;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.ui.dialog.EarnWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.window.ActivityNoticeWindow;
import com.hz.wzsdk.core.ui.window.TaskNoticeWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton that subscribes to EventBus in its constructor and observes the lifecycle of
 * AppCompatActivity hosts passed to startFirstTimer. Only startFirstTimer and startTimer are
 * synchronized; the countdown, window listeners and event handlers read and write the other fields
 * directly.
 */
public class InnerActivityManager implements LifecycleObserver {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to an
     * instance that is not yet fully built.
     */
    private static volatile InnerActivityManager mInstance;
    /**
     * Host used for windows, dialogs and launches, held weakly. startTimer replaces it only when
     * it is null, finishing or destroyed, and the callbacks call mActivity.get() at the moment
     * they run.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Last activity-type notice window, kept so that onPause and page changes can remove it while
     * it is showing.
     */
    private ActivityNoticeWindow mNoticeWindow;
    /**
     * Last task window built by the daily, achievement, novice or sign paths. Listeners,
     * showRewardNotice and handleTaskListAction remove the window through this field, so they act
     * on the most recently built one.
     */
    private TaskNoticeWindow mTaskNoticeWindow;
    /**
     * Delay between notices, passed to the countdown. It is only assigned config values that
     * checkNoticeConfig required to be above 0, so 0 means no valid config has been applied yet,
     * and startTimer and startFirstTimer then refuse to start.
     */
    private long intervalTime;
    /**
     * Daily cap on point. A value of 0 turns off the cap in both limit checks.
     */
    private int dailyLimit;
    /**
     * True while no countdown is running. startTimer sets it to false when it starts a countdown,
     * and onPause, startNextTimer, the limit checks and the empty-round path in showNotice set it
     * back to true.
     */
    private boolean isStopTimer;
    /**
     * Set when the user opens the activity behind an ActivityNoticeWindow. While it is true,
     * startTimer, onResume and onDynamicChange start no countdown; startNextTimer clears it.
     */
    private boolean isInActivity;
    /**
     * How long each notice window stays, passed to the window builders. showActivityNotice
     * replaces a value of 0 or less with 5 * 1000.
     */
    private int showTime;
    /**
     * Id of the scheme chosen by showNotice. Click listeners and saveTodayNotShow read this field
     * when they run, not when their window was built.
     */
    private int schemeNum;
    /**
     * Number of notices shown today, loaded from and saved to the date-keyed preference, and
     * compared with dailyLimit before each countdown starts.
     */
    private int point;
    /**
     * Position in topicSchemes where the next round starts. It is always advanced with wrap-around
     * by ++index % totalNum, e.g. index 3 with totalNum 4 becomes 0.
     */
    private int index;
    /**
     * The constructor sets 8, and each config load replaces it with the size of the scheme list.
     * checkNoticeConfig rejects an empty list, so the modulo steps never divide by zero.
     */
    private int totalNum;
    /**
     * Configured notice order; each entry supplies its scheme id through getSchemeNum.
     */
    private List<NewDynamicConfig.TopicScheme> topicSchemes;
    /**
     * Set by showNotice and cleared by startTimer. startNextTimer uses it to tell a notice that
     * has just closed (restart the countdown) from a countdown that is already running (ignore the
     * call).
     */
    private boolean showFlag;
    /**
     * Schemes tried in the round showNotice is choosing for, so a round ends once each was tried.
     */
    private int triedNum;

    /**
     * Preference key counting successful operations started from handleTaskListAction. It has no
     * date prefix and is reset through watchVideoMaxNumTime.
     */
    private final String watchVideoMaxNum = "watch_video_max_num";
    /**
     * Preference key holding the time of the last reset of that counter.
     */
    private final String watchVideoMaxNumTime = "watch_video_max_num_time";

    private static final String TAG = "puppy";
    /**
     * Single countdown used by startTimer; onPause pauses it, onResume reads the time it has left,
     * and the stop paths cancel it.
     */
    private final RxTimerUtils rxTimer;

    /**
     * Maps the scheme ids from the topic config to the code that QuickManager launches. Ids 1, 2
     * and 4 all map to TO_EARN and id 3 to NOVICE_RED. Ids 6 to 12 read their URL from
     * ContentConfig.mBaseFinalBean once, when the enum class is first initialized, so that object
     * must be non-null by then and later URL changes are not seen.
     */
    private enum SchemeType {
        // 日常任务激励
        Daily_Task(1, "TO_EARN"),
        // 成就任务激励
        Achieve_Task(2, "TO_EARN"),
        // 新人红包激励
        Newer_Task(3, "NOVICE_RED"),
        // 签到任务激励
        Sign_Task(4, "TO_EARN"),
        // 语音红包
        Voice_Ad(5, "OPERATE_VOICE_RED_POCKET"),
        // 幸运大转盘
        Lucky_Wheel(6, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getLucky_wheel_url()),
        // 鲨鱼吐礼
        Shark_Gift(7, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getShark_gift_url()),
        // 天降红包雨
        Red_Pocket_Rain(8, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getRed_pocket_rain_url()),
        // 娃娃机
        Crane_Machine(9, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getCrane_machine_url()),
        // 疯狂套路
        Crazy_Bandit(10, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getCrazy_bandit_url()),
        // 翻牌惊喜
        Turn_Card(11, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getTurn_card_url()),
        // 砸金蛋
        Smash_Golden_Eggs(12, ContentConfig.mBaseFinalBean.getSimpleWebUrlConstants().getSmash_golden_eggs_url());

        private int schemeId;
        private String schemeCode;

        SchemeType(int schemeId, String schemeCode) {
            this.schemeId = schemeId;
            this.schemeCode = schemeCode;
        }

        /**
         * Linear scan over the constants. It returns null for an id with no constant, and callers
         * check the result with TextUtils.isEmpty, so such an id launches nothing.
         */
        public static String getSchemeCodeById(int schemeId) {
            for (SchemeType schemeType : values()) {
                if (schemeType.schemeId == schemeId)
                    return schemeType.schemeCode;
            }
            return null;
        }
    }

    /**
     * Starts in the stopped state so that the first startTimer call can run. It registers both
     * EventBus handlers and restores today's point and index; totalNum keeps 8 until a config
     * replaces it.
     */
    private InnerActivityManager() {
        isStopTimer = true;
        totalNum = 8;
        topicSchemes = new ArrayList<>();
        rxTimer = RxTimerUtils.get();
        EventBus.getDefault().register(this);
        getNewLimitAndIndexData();
    }

    /**
     * Accepts a config only if every level down to the topic scheme list exists, the list is
     * non-empty and the remind interval is above 0. dailyLimit and showTime are not checked here.
     */
    private boolean checkNoticeConfig(NewDynamicConfig newDynamicConfig) {
        if (newDynamicConfig == null
                || newDynamicConfig.getAppIn() == null
                || newDynamicConfig.getAppIn().getActivitynotificationbar() == null
                || newDynamicConfig.getAppIn().getActivitynotificationbar().getTopicScheme() == null
                || newDynamicConfig.getAppIn().getActivitynotificationbar().getTopicScheme().isEmpty()
                || newDynamicConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime() <= 0)
            return false;
        return true;
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads from both constructing one.
     */
    public static InnerActivityManager getInstance() {
        if (mInstance == null) {
            synchronized (InnerActivityManager.class) {
                if (mInstance == null) {
                    mInstance = new InnerActivityManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keys are today's date formatted with DateUtils.yyyyMMdd, then '-', then the preference name.
     * On a new day the keys are new, so both values read 0 without any explicit reset.
     */
    private void getNewLimitAndIndexData() {
        String formatData = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        point = SPUtils.getInt(formatData + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_total_num(), 0);
        index = SPUtils.getInt(formatData + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_index(), 0);
    }

    /**
     * Writes the same date-prefixed keys that getNewLimitAndIndexData reads. The show methods call
     * it after each change to point or index, so the rotation resumes where it stopped when the
     * app restarts.
     */
    private void saveNewLimitAndIndexData() {
        String formatData = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        SPUtils.putInt(formatData + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_total_num(), point);
        SPUtils.putInt(formatData + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_index(), index);
    }

    /**
     * Runs only after checkNoticeConfig has passed. Comparing interval, limit and show time only
     * chooses a log line: either they already match or all three are assigned, so the fields end
     * up equal to the config in both cases. The scheme list and totalNum are always replaced.
     */
    private void setNewConfig(NewDynamicConfig dailyConfig) {
        SdkLogger.error2(TAG, "顶部通知===>之前的配置为：间隔时间" + intervalTime + " dailyLimit:" + dailyLimit);
        if (intervalTime == dailyConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime()
                && dailyLimit == dailyConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum()
                && showTime == dailyConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime()) {
            SdkLogger.error2(TAG, "顶部通知===>配置没有更新");
        } else {
            intervalTime = dailyConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime();
            dailyLimit = dailyConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum();
            showTime = dailyConfig.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime();
            SdkLogger.error2(TAG, "顶部通知===>配置更新为: 间隔时间" + intervalTime + " dailyLimit:" + dailyLimit
                    + " showTime:" + showTime);
        }
        topicSchemes = dailyConfig.getAppIn().getActivitynotificationbar().getTopicScheme();
        totalNum = topicSchemes.size();
        // index may come from a longer list saved earlier today. Example: index 5 with a new list
        // of 3 restarts at 0, which keeps topicSchemes.get(index) in range.
        if (index >= totalNum) {
            index = 0;
            saveNewLimitAndIndexData();
        }
    }

    /**
     * Loads the achievement list (argument 2) and shows one task from it. A null result means the
     * load failed or there is nothing to show: index moves on and showNotice runs again while
     * showFlag is still set, so the scheme counts as tried. A non-null result adds to point before
     * the window is shown.
     */
    private void showAchieveTaskNotice() {
        TaskRewardManager.getInstance().loadDailyOrAchieveList(2, new Function1<DailyOrAchieveBean, Unit>() {
            @Override
            public Unit invoke(final DailyOrAchieveBean dailyTask) {
                if (dailyTask == null) {
                    SdkLogger.error2(TAG, "顶部通知===>成就任务请求失败或没有可通知的任务");
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                } else {
                    point++;
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                    // A status of 2 is passed as the window's flag, and the same status selects
                    // the reward-claim branch in onTaskActionClick.
                    mTaskNoticeWindow.setData(R.drawable.ic_achieve_corner, dailyTask.getIconUrl(), dailyTask.getTitle(),
                            dailyTask.getDesc(), dailyTask.getFinishNumNew(), dailyTask.getTotalNumNew(),
                            dailyTask.getStatus() == 2);
                    mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.NoticeClickListener() {
                        @Override
                        public void onContentClick() {
                            // Opens the page for schemeNum as the field holds it at click time,
                            // then schedules the next notice whether or not anything opened.
                            String schemeCode = SchemeType.getSchemeCodeById(schemeNum);
                            if (!TextUtils.isEmpty(schemeCode)) {
                                QuickManager.INSTANCE.startWithAndroid(mActivity.get(), schemeCode, "", null);
                            }
                            startNextTimer();
                        }

                        @Override
                        public void onTaskActionClick() {
                            // Only statuses 1 and 2 act. Any other status leaves the window open,
                            // and this click does not restart the countdown.
                            switch (dailyTask.getStatus()) {
                                case 1:
                                    // For a product-detail task whose target app is installed, the
                                    // app is launched directly. Otherwise a product-detail stat is
                                    // recorded and the action goes through handleTaskListAction
                                    // with noticeType 2.
                                    if (TextUtils.equals(dailyTask.getFuncOpt(), "PRODUCT_DETAIL")
                                            && !TextUtils.isEmpty(dailyTask.getTargetAppPackageName())
                                            && AppUtils.isInstallApp(dailyTask.getTargetAppPackageName())) {
                                        AppUtils.launchApp(dailyTask.getTargetAppPackageName());
                                        mTaskNoticeWindow.remove();
                                        startNextTimer();
                                    } else {
                                        if ("PRODUCT_DETAIL".equals(dailyTask.getFuncOpt())) {
                                            PutStatHelper.getInstance().enterLocation(dailyTask.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                        }
                                        handleTaskListAction(dailyTask.getFuncType(),
                                                dailyTask.getFuncOpt(),
                                                dailyTask.getFuncParam(),
                                                dailyTask.getTaskKey(),
                                                2, 0);
                                    }
                                    break;
                                case 2:
                                    // A blocked device gets only a toast. The window stays open,
                                    // and the next countdown waits for one of the window's other
                                    // callbacks.
                                    if (AdLimitManager.getInstance().isDailyTaskBlocked()) {
                                        ToastUtils.toast("此设备异常，无法领取奖励");
                                        return;
                                    }
                                    // The reward key joins the TASK reward-points key and the task
                                    // id with '#'. showRewardNotice removes the window and
                                    // restarts the countdown when its dialog closes.
                                    showRewardNotice(ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + dailyTask.getTaskId());
                                    break;
                            }
                        }

                        @Override
                        public void onNotShowTodayClick() {
                            SdkLogger.error2(TAG, "顶部通知===>onNotNoticeClick");
                            // Hides this scheme for the rest of today, so later rounds of
                            // showNotice skip it.
                            saveTodayNotShow();
                            startNextTimer();
                        }

                        @Override
                        public void onDismiss() {
                            SdkLogger.error2(TAG, "顶部通知===>onDismiss");
                            startNextTimer();
                        }
                    });
                    mTaskNoticeWindow.show();
                }
                return null;
            }
        });
    }

    /**
     * Picks the corner image for scheme ids 5 to 12; any other id that reaches this method gets
     * drawable 0. point and index are saved before the window is shown, so the notice counts
     * toward the daily cap even if the user closes it at once.
     */
    private void showActivityNotice() {
        int drawable = 0;
        if (schemeNum == SchemeType.Voice_Ad.schemeId) {
            drawable = R.drawable.ic_voice_ad;
        } else if (schemeNum == SchemeType.Lucky_Wheel.schemeId) {
            drawable = R.drawable.ic_lucky_wheel;
        } else if (schemeNum == SchemeType.Shark_Gift.schemeId) {
            drawable = R.drawable.ic_shark_gift;
        } else if (schemeNum == SchemeType.Red_Pocket_Rain.schemeId) {
            drawable = R.drawable.ic_red_pocket_rain;
        } else if (schemeNum == SchemeType.Crane_Machine.schemeId) {
            drawable = R.drawable.ic_crane_machine;
        } else if (schemeNum == SchemeType.Crazy_Bandit.schemeId) {
            drawable = R.drawable.ic_crazy_bandit;
        } else if (schemeNum == SchemeType.Turn_Card.schemeId) {
            drawable = R.drawable.ic_turn_card;
        } else if (schemeNum == SchemeType.Smash_Golden_Eggs.schemeId) {
            drawable = R.drawable.ic_smash_golden_eggs;
        }
        // The default is written into the shared field, so task windows shown later also use 5 *
        // 1000 until a config load overwrites showTime.
        if (showTime <= 0) showTime = 5 * 1000;
        point += 1;
        index = ++index % totalNum;
        saveNewLimitAndIndexData();
        mNoticeWindow = DialogApi.getInstance().showActivityNoticeDialog(mActivity.get(), drawable, showTime,
                new ActivityNoticeWindow.OnDialogClickListener() {
                    @Override
                    public void onContentClick() {
                        SdkLogger.error2(TAG, "顶部通知===>onBgClick");
                        String schemeCode = SchemeType.getSchemeCodeById(schemeNum);
                        // Marks the user as inside the activity, so onResume and startTimer hold
                        // back the countdown until the activity reports back.
                        isInActivity = true;
                        // The status passes through IDLE to VOICE_AD or ACTIVITY_GAME, so
                        // AppEventManager reflects the activity that was opened rather than
                        // TOP_NOTICE.
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                        if (!TextUtils.isEmpty(schemeCode)) {
                            if (schemeNum == SchemeType.Voice_Ad.schemeId) {
                                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VOICE_AD);
                                // Voice red pocket: the next countdown starts only when the launch
                                // fails or the reward result arrives.
                                QuickManager.INSTANCE.startWithAndroid(mActivity.get(), schemeCode, ContentConfig.mBaseFinalBean.getHzAdLocation().getTop_inform(), new QuickManager.OperateListener() {
                                    @Override
                                    public void onAdInfo(WzAdInfo wzAdInfo) {

                                    }

                                    @Override
                                    public void onSuccess(String operate) {

                                    }

                                    @Override
                                    public void onFail(String operate, String err) {
                                        SdkLogger.error2(TAG, "顶部通知===>onFail");
                                        startNextTimer();
                                    }

                                    @Override
                                    public void onRewardResult(boolean isVideo) {
                                        SdkLogger.error2(TAG, "顶部通知===>onVideoClose");
                                        startNextTimer();
                                    }

                                    @Override
                                    public void onVideoPlayComplete() {

                                    }
                                });
                            } else {
                                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.ACTIVITY_GAME);
                                // Web activity: only onFail restarts the countdown here. In the
                                // normal case the countdown resumes when the H5-closed tag reaches
                                // onEventCallback.
                                QuickManager.INSTANCE.startWithH5(mActivity.get(), schemeCode, "show_native_ad&&hasSpace=1", new QuickManager.OperateListener() {
                                    @Override
                                    public void onAdInfo(WzAdInfo wzAdInfo) {

                                    }

                                    @Override
                                    public void onSuccess(String operate) {

                                    }

                                    @Override
                                    public void onFail(String operate, String err) {
                                        SdkLogger.error2(TAG, "顶部通知===>onFail");
                                        startNextTimer();
                                    }

                                    @Override
                                    public void onRewardResult(boolean isVideo) {

                                    }

                                    @Override
                                    public void onVideoPlayComplete() {

                                    }
                                });
                                // The floats stay hidden while the web activity is open;
                                // onEventCallback posts the matching show tags when the H5-closed
                                // tag arrives.
                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_new_red_float());
                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getHide_red_float());
                            }
                        } else {
                            // The scheme id has no code, so nothing opens and the next notice is
                            // scheduled at once.
                            startNextTimer();
                        }

                    }

                    @Override
                    public void onNotNoticeClick() {
                        SdkLogger.error2(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        SdkLogger.error2(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
    }

    /**
     * Same flow as showAchieveTaskNotice, for the daily list (argument 1). Only the corner image
     * and the noticeType passed to handleTaskListAction (3) differ.
     */
    private void showDailyTaskNotice() {
        TaskRewardManager.getInstance().loadDailyOrAchieveList(1, new Function1<DailyOrAchieveBean, Unit>() {
            @Override
            public Unit invoke(final DailyOrAchieveBean dailyTask) {
                if (dailyTask == null) {
                    SdkLogger.error2(TAG, "顶部通知===>每日任务请求失败或没有可通知的任务");
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                } else {
                    // Counted only once a task is there to show. The null branch above moves index
                    // on without touching point.
                    point++;
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                    mTaskNoticeWindow.setData(R.drawable.ic_daily_corner, dailyTask.getIconUrl(), dailyTask.getTitle(),
                            dailyTask.getDesc(), dailyTask.getFinishNumNew(), dailyTask.getTotalNumNew(),
                            dailyTask.getStatus() == 2);
                    mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.NoticeClickListener() {
                        @Override
                        public void onContentClick() {
                            SdkLogger.error2(TAG, "顶部通知===>onBgClick");
                            String schemeCode = SchemeType.getSchemeCodeById(schemeNum);
                            if (!TextUtils.isEmpty(schemeCode)) {
                                QuickManager.INSTANCE.startWithAndroid(mActivity.get(), schemeCode, "", null);
                            }
                            startNextTimer();
                        }

                        @Override
                        public void onTaskActionClick() {
                            switch (dailyTask.getStatus()) {
                                case 1:
                                    if (TextUtils.equals(dailyTask.getFuncOpt(), "PRODUCT_DETAIL")
                                            && !TextUtils.isEmpty(dailyTask.getTargetAppPackageName())
                                            && AppUtils.isInstallApp(dailyTask.getTargetAppPackageName())) {
                                        AppUtils.launchApp(dailyTask.getTargetAppPackageName());
                                        mTaskNoticeWindow.remove();
                                        startNextTimer();
                                    } else {
                                        if ("PRODUCT_DETAIL".equals(dailyTask.getFuncOpt())) {
                                            PutStatHelper.getInstance().enterLocation(dailyTask.getTargetAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                        }
                                        handleTaskListAction(dailyTask.getFuncType(),
                                                dailyTask.getFuncOpt(),
                                                dailyTask.getFuncParam(),
                                                dailyTask.getTaskKey(),
                                                3, 0);
                                    }
                                    break;
                                case 2:
                                    // As in the achievement window, a blocked device keeps the
                                    // window open without claiming the reward.
                                    if (AdLimitManager.getInstance().isDailyTaskBlocked()) {
                                        ToastUtils.toast("此设备异常，无法领取奖励");
                                        return;
                                    }
                                    showRewardNotice(ContentConfig.mBaseFinalBean.getRewardpoints().getTASK() + "#" + dailyTask.getTaskId());
                                    break;
                            }
                        }

                        @Override
                        public void onNotShowTodayClick() {
                            SdkLogger.error2(TAG, "顶部通知===>onNotNoticeClick");
                            saveTodayNotShow();
                            startNextTimer();
                        }

                        @Override
                        public void onDismiss() {
                            SdkLogger.error2(TAG, "顶部通知===>onDismiss");
                            startNextTimer();
                        }
                    });
                    mTaskNoticeWindow.show();
                }
                return null;
            }
        });
    }

    /**
     * A device blocked under the noNewRedPacket key skips straight to the next scheme. Otherwise
     * loadNoviceTask answers through one of four callbacks: campaign ended, load failed, a red
     * packet amount ready to claim, or a novice task with progress.
     */
    private void showNewerTaskNotice() {
        if (AdLimitManager.getInstance().isBlockedByKey("noNewRedPacket")) {
            SdkLogger.error2(TAG, "顶部通知===>新人红包被风控不展示");
            index = ++index % totalNum;
            saveNewLimitAndIndexData();
            showNotice();
            return;
        }
        TaskRewardManager.getInstance().loadNoviceTask(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SdkLogger.error2(TAG, "顶部通知===>新人红包活动已结束");
                // The campaign is over, so the scheme is hidden for the rest of today before the
                // rotation moves on.
                saveTodayNotShow();
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                showNotice();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                SdkLogger.error2(TAG, "顶部通知===>新人红包活动配置请求失败");
                // A failed load skips only this round; the scheme is not hidden and is tried again
                // in later rounds.
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                showNotice();
                return null;
            }
        }, new Function2<Float, Integer, Unit>() {
            @Override
            public Unit invoke(final Float amount, final Integer type) {
                point += 1;
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                // type 1 labels the action as a withdrawal; any other type labels it as a deposit
                // to balance, and the content line embeds the amount.
                String action = (type == 1) ? "提现" : "存入余额";
                String content = (type == 1) ? "新人红包可提现" + amount + "元" : "新人红包可存入余额" + amount + "元";
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                mTaskNoticeWindow.setData(R.drawable.ic_newer_corner, R.drawable.ic_red_pocket,
                        "领取新人红包奖励~", content, action);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.NoticeClickListener() {
                    @Override
                    public void onContentClick() {
                        String schemeCode = SchemeType.getSchemeCodeById(schemeNum);
                        if (!TextUtils.isEmpty(schemeCode)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), schemeCode, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onTaskActionClick() {
                        // A blocked device gets a toast, and the window stays open with no
                        // countdown restart.
                        if (AdLimitManager.getInstance().isNewerTaskBlocked()) {
                            ToastUtils.toast("此设备异常，不允许操作");
                            return;
                        }
                        // type 1 calls withdraw(1, ...) only after loginAndWxAuth succeeds. A
                        // failed authorization shows a toast and leaves the window open.
                        if (type == 1) {
                            HZWzLogin.OnLoginAuthListener listener = new HZWzLogin.OnLoginAuthListener() {
                                @Override
                                public void onAuthSuccess() {
                                    TaskRewardManager.getInstance().withdraw(1, amount, new Function0<Unit>() {
                                        @Override
                                        public Unit invoke() {
                                            mTaskNoticeWindow.remove();
                                            startNextTimer();
                                            EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                            return null;
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String message) {
                                    ToastUtils.toast(message);
                                }

                                @Override
                                public void onLoginSuccess() {
                                    UserInfoManager.getInstance().refreshUserInfo();
                                }

                                @Override
                                public void onCancel() {

                                }
                            };
                            LoginApi.getInstance().loginAndWxAuth(mActivity.get(), listener);
                        } else {
                            // A deposit to balance also hides the scheme for the rest of today;
                            // the withdrawal path does not.
                            TaskRewardManager.getInstance().withdraw(2, amount, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    saveTodayNotShow();
                                    mTaskNoticeWindow.remove();
                                    startNextTimer();
                                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                    return null;
                                }
                            });
                        }
                    }

                    @Override
                    public void onNotShowTodayClick() {
                        SdkLogger.error2(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        SdkLogger.error2(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        }, new Function1<NoviceCfgBean.Task, Unit>() {
            @Override
            public Unit invoke(final NoviceCfgBean.Task dailyTask) {
                point += 1;
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                // Progress comes from finish and total counts, and status 2 flags the task as
                // ready to claim, as in the task lists.
                mTaskNoticeWindow.setData(R.drawable.ic_newer_corner, dailyTask.getIcon(), dailyTask.getTitle(),
                        dailyTask.getDesc(), dailyTask.getFinishNum(), dailyTask.getTotalNum(),
                        dailyTask.getStatus() == 2);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.NoticeClickListener() {
                    @Override
                    public void onContentClick() {
                        String schemeCode = SchemeType.getSchemeCodeById(schemeNum);
                        if (!TextUtils.isEmpty(schemeCode)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), schemeCode, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onTaskActionClick() {
                        switch (dailyTask.getStatus()) {
                            case 1:
                                if (TextUtils.equals(dailyTask.getFuncOpt(), "PRODUCT_DETAIL")
                                        && !TextUtils.isEmpty(dailyTask.getTargetAppPackageName())
                                        && AppUtils.isInstallApp(dailyTask.getTargetAppPackageName())) {
                                    AppUtils.launchApp(dailyTask.getTargetAppPackageName());
                                    mTaskNoticeWindow.remove();
                                    startNextTimer();
                                } else {
                                    // The stat needs funcParam as an int. A non-numeric value is
                                    // logged and the stat is skipped, but the action still runs
                                    // with noticeType 4 and from 1.
                                    if (TextUtils.equals(dailyTask.getFuncOpt(), "PRODUCT_DETAIL")) {
                                        try {
                                            PutStatHelper.getInstance().enterLocation(Integer.parseInt(dailyTask.getFuncParam()), PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                        } catch (Exception e) {
                                            Log.e("sam", "新人红包，参数异常：funcParam--" + dailyTask.getFuncParam());
                                            e.printStackTrace();
                                        }

                                    }
                                    handleTaskListAction(dailyTask.getFuncType(),
                                            dailyTask.getFuncOpt(),
                                            dailyTask.getFuncParam(),
                                            dailyTask.getTaskKey(),
                                            4, 1);
                                }
                                break;
                            case 2:
                                if (AdLimitManager.getInstance().isNewerTaskBlocked()) {
                                    ToastUtils.toast("此设备异常，不允许操作");
                                    return;
                                }
                                // A claimable novice task goes to receiveTaskReward rather than
                                // showRewardNotice, and the window closes only when that call
                                // reports success.
                                TaskRewardManager.getInstance().receiveTaskReward(dailyTask.getTaskKey(), dailyTask.getTaskId(),
                                        dailyTask.getType(), new Function0<Unit>() {
                                            @Override
                                            public Unit invoke() {
                                                mTaskNoticeWindow.remove();
                                                startNextTimer();
                                                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                                                return null;
                                            }
                                        });
                                break;
                        }
                    }

                    @Override
                    public void onNotShowTodayClick() {
                        SdkLogger.error2(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        SdkLogger.error2(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    /**
     * Shows the reward dialog for rewardKey. onNoticeResult returns true, and onReward does
     * nothing. Closing the dialog removes the current task window, starts the next countdown and
     * posts the earn-data refresh tag.
     */
    private void showRewardNotice(String rewardKey) {
        DialogApi.getInstance().showRewardNoticeDialog(mActivity.get(), rewardKey, 2, true, new DialogManager.OnRewardNoticeDialogCallback() {
            @Override
            public boolean onNoticeResult(RewardNoticeBean noticeBean) {
                return true;
            }

            @Override
            public void onReward(BonusResultBean taskResultBean) {

            }

            @Override
            public void onDialogDismiss() {
                mTaskNoticeWindow.remove();
                startNextTimer();
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_to_earn_data());
            }
        });
    }

    /**
     * loadSignConfig answers with either a SignReward, which holds the claim state, or a SignCond,
     * which is a condition task with progress. A null reward skips to the next scheme, status 2
     * shows a claim window, and any other status hides the scheme for today and skips.
     */
    private void showSignTaskNotice() {
        TaskRewardManager.getInstance().loadSignConfig(new Function1<SignListBean.SignReward, Unit>() {
            @Override
            public Unit invoke(final SignListBean.SignReward signReward) {
                if (signReward == null) {
                    SdkLogger.error2(TAG, "顶部通知===>签到数据请求失败或没有可通知的任务");
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                } else if (signReward.getStatus() == 2) {
                    point++;
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    // receiveType 2 labels the action as a withdrawal and later goes through
                    // loginAndWxAuth. Other types deposit to balance after a plain login.
                    String action = (signReward.getReceiveType() == 2) ? "提现" : "领取";
                    mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                    mTaskNoticeWindow.setData(R.drawable.ic_sign_corner, R.drawable.ic_red_pocket, "领取签到奖励~", "签到任务已完成！", action);
                    mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.NoticeClickListener() {
                        @Override
                        public void onContentClick() {
                            String schemeCode = SchemeType.getSchemeCodeById(schemeNum);
                            if (!TextUtils.isEmpty(schemeCode)) {
                                QuickManager.INSTANCE.startWithAndroid(mActivity.get(), schemeCode, "", null);
                            }
                            startNextTimer();
                        }

                        @Override
                        public void onTaskActionClick() {
                            // A blocked device gets a toast; the window stays open and the
                            // countdown does not restart from this click.
                            if (AdLimitManager.getInstance().isSignBlocked()) {
                                ToastUtils.toast("此设备异常，不允许签到");
                                return;
                            }
                            if (signReward.getReceiveType() == 2) {
                                HZWzLogin.OnLoginAuthListener listener = new HZWzLogin.OnLoginAuthListener() {
                                    @Override
                                    public void onAuthSuccess() {
                                        UserInfoManager.getInstance().refreshUserInfo();
                                        TaskRewardManager.getInstance().receiveSignRewardData(signReward.getId(), new Function1<String, Unit>() {
                                            @Override
                                            public Unit invoke(String amount) {
                                                UserInfoManager.getInstance().refreshUserInfo();
                                                // The success dialog is queued through
                                                // DialogQueueManager rather than shown directly,
                                                // then the notice closes and the next countdown is
                                                // scheduled.
                                                EarnWithdrawalSuccessDialog dialog = new EarnWithdrawalSuccessDialog(mActivity.get(), amount);
                                                DialogQueueManager.INSTANCE.addTask(mActivity.get(), dialog, true);
                                                mTaskNoticeWindow.remove();
                                                startNextTimer();
                                                return null;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        ToastUtils.toast(message);
                                    }

                                    @Override
                                    public void onLoginSuccess() {
                                        UserInfoManager.getInstance().refreshUserInfo();
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                };
                                LoginApi.getInstance().loginAndWxAuth(mActivity.get(), listener);
                            } else {
                                HZWzLogin.OnUserLoginListener listener = new HZWzLogin.OnUserLoginListener() {
                                    @Override
                                    public void onVisitor() {
                                    }

                                    @Override
                                    public void onSuccess() {
                                        UserInfoManager.getInstance().refreshUserInfo();
                                        TaskRewardManager.getInstance().receiveSignRewardData(signReward.getId(), new Function1<String, Unit>() {
                                            @Override
                                            public Unit invoke(String amount) {
                                                UserInfoManager.getInstance().refreshUserInfo();
                                                // The amount returned by receiveSignRewardData goes
                                                // straight into the toast text.
                                                ToastUtils.toast(amount + "元已存入余额，请查收!~");
                                                mTaskNoticeWindow.remove();
                                                startNextTimer();
                                                return null;
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        ToastUtils.toast(message);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                };
                                LoginApi.getInstance().login(mActivity.get(), listener);
                            }
                        }

                        @Override
                        public void onNotShowTodayClick() {
                            SdkLogger.error2(TAG, "顶部通知===>onNotNoticeClick");
                            saveTodayNotShow();
                            startNextTimer();
                        }

                        @Override
                        public void onDismiss() {
                            SdkLogger.error2(TAG, "顶部通知===>onDismiss");
                            startNextTimer();
                        }
                    });
                    mTaskNoticeWindow.show();
                } else {
                    // Any reward status other than 2 leaves nothing to claim, so the scheme is
                    // hidden for the rest of today and the rotation moves on.
                    saveTodayNotShow();
                    index = ++index % totalNum;
                    saveNewLimitAndIndexData();
                    showNotice();
                }
                return null;
            }
        }, new Function1<SignListBean.SignCond, Unit>() {
            @Override
            public Unit invoke(final SignListBean.SignCond signCond) {
                point += 1;
                index = ++index % totalNum;
                saveNewLimitAndIndexData();
                mTaskNoticeWindow = UiApi.getInstance().buildTaskNoticeWindow(mActivity.get(), showTime);
                // The last argument is fixed at false, so a condition task is never shown as ready
                // to claim.
                mTaskNoticeWindow.setData(R.drawable.ic_sign_corner, signCond.getIconPath(), signCond.getTitle(),
                        signCond.getDesc(), signCond.getFinishNumNew(), signCond.getTotalNumNew(), false);
                mTaskNoticeWindow.setOnNoticeClickListener(new TaskNoticeWindow.NoticeClickListener() {
                    @Override
                    public void onContentClick() {
                        String schemeCode = SchemeType.getSchemeCodeById(schemeNum);
                        if (!TextUtils.isEmpty(schemeCode)) {
                            QuickManager.INSTANCE.startWithAndroid(mActivity.get(), schemeCode, "", null);
                        }
                        startNextTimer();
                    }

                    @Override
                    public void onTaskActionClick() {
                        // Follows the novice pattern: launch the installed app, or record the stat
                        // when funcParam parses as an int, then run the action with noticeType 1
                        // and from 0.
                        if (TextUtils.equals(signCond.getFuncOpt(), "PRODUCT_DETAIL")
                                && !TextUtils.isEmpty(signCond.getTargetAppPackageName())
                                && AppUtils.isInstallApp(signCond.getTargetAppPackageName())) {
                            AppUtils.launchApp(signCond.getTargetAppPackageName());
                            mTaskNoticeWindow.remove();
                            startNextTimer();
                        } else {
                            if ("PRODUCT_DETAIL".equals(signCond.getFuncOpt())) {
                                try {
                                    PutStatHelper.getInstance().enterLocation(Integer.parseInt(signCond.getFuncParam()), PutStatHelper.PutStatLocationEnumNew.LOC_TOP_NOTICE_WINDOW.index);
                                } catch (Exception e) {
                                    Log.e("sam", "签到任务，参数异常：funcParam--" + signCond.getFuncParam());
                                    e.printStackTrace();
                                }
                            }
                            handleTaskListAction(signCond.getFuncType(),
                                    signCond.getFuncOpt(),
                                    signCond.getFuncParam(),
                                    signCond.getTaskKey(),
                                    1, 0);
                        }
                    }

                    @Override
                    public void onNotShowTodayClick() {
                        SdkLogger.error2(TAG, "顶部通知===>onNotNoticeClick");
                        saveTodayNotShow();
                        startNextTimer();
                    }

                    @Override
                    public void onDismiss() {
                        SdkLogger.error2(TAG, "顶部通知===>onDismiss");
                        startNextTimer();
                    }
                });
                mTaskNoticeWindow.show();
                return null;
            }
        });
    }

    /**
     * Restarts the countdown only when a notice round has just run (showFlag) or no countdown is
     * active; otherwise it returns. Example: when onContentClick and onDismiss both fire for one
     * window, the first call starts an intervalTime countdown and startTimer clears showFlag. The
     * second call then finds showFlag false and isStopTimer false, and returns.
     */
    private void startNextTimer() {
        if (showFlag || isStopTimer) {
            SdkLogger.error2(TAG, "顶部通知===>startNextTimer");
            isStopTimer = true;
            if (rxTimer != null) rxTimer.cancel();
        } else {
            SdkLogger.error2(TAG, "顶部通知===>当前正在计时");
            return;
        }
        isInActivity = false;
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        // startTimer still applies the daily cap, so once point reaches dailyLimit this call ends
        // notices for the day.
        startTimer(mActivity.get(), intervalTime);
    }

    /**
     * True when this scheme id was hidden today through saveTodayNotShow. The key is today's date
     * prefix, the activity prefix and the id; the parameter shadows the field.
     */
    private boolean todayNotShow(int schemeNum) {
        String formatData = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        return SPUtils.getBoolean(formatData + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_prefix() + schemeNum, false);
    }

    /**
     * Lets other components see whether the user is inside an activity opened from a notice.
     */
    public boolean isInActivity() {
        return isInActivity;
    }

    /**
     * Uses EventBus's default thread mode, so it runs on the posting thread. It does nothing until
     * an activity is held and the config passes checkNoticeConfig. Then it applies the config, and
     * it starts a countdown only if none is running and the user is not inside an activity.
     */
    @Subscribe
    public void onDynamicChange(NewDynamicConfig newConfig) {
        if (mActivity == null || mActivity.get() == null) {
            SdkLogger.error2(TAG, "顶部通知===>mActivity为null");
            return;
        }
        if (!checkNoticeConfig(newConfig)) {
            SdkLogger.error2(TAG, "顶部通知===>顶部通知的动态配置有误");
            return;
        }
        setNewConfig(newConfig);
        if (isStopTimer && !isInActivity) {
            startTimer(mActivity.get(), intervalTime);
        }
    }

    /**
     * Receives every posted object on the main thread, but acts only on the H5-closed and
     * page-change string tags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object event) {
        if (event instanceof String) {
            String action = (String) event;
            // The web activity started from showActivityNotice has closed. This schedules the next
            // notice and shows again the floats that were hidden when the activity opened.
            if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getH5_had_closed(), action)) {
                SdkLogger.error2(TAG, "顶部通知===>H5_HAD_CLOSED");
                if (mActivity == null || mActivity.get() == null) {
                    return;
                }
                startNextTimer();
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_new_red_float());
                EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_red_float());
            } else if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getPage_change(), action)) {
                SdkLogger.error2(TAG, "顶部通知===>页面切换");
                if (mActivity == null || mActivity.get() == null) {
                    return;
                }
                // A page change removes any visible notice. Each removal calls startNextTimer;
                // when both windows are showing, the second call finds the countdown running and
                // returns.
                if (mNoticeWindow != null && mNoticeWindow.isShowing()) {
                    mNoticeWindow.remove();
                    startNextTimer();
                }
                if (mTaskNoticeWindow != null && mTaskNoticeWindow.isShowing()) {
                    mTaskNoticeWindow.remove();
                    startNextTimer();
                }
            }
        }
    }

    /**
     * Pauses the countdown rather than cancelling it, so onResume can continue from getCtTime().
     * Visible windows are removed without scheduling the next notice, and the status goes back to
     * IDLE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        SdkLogger.error2(TAG, "顶部通知===>onPause----");
        if (rxTimer != null && !isStopTimer) {
            rxTimer.pauseCountDown();
            isStopTimer = true;
        }
        if (mNoticeWindow != null && mNoticeWindow.isShowing()) {
            mNoticeWindow.remove();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
        if (mTaskNoticeWindow != null && mTaskNoticeWindow.isShowing()) {
            mTaskNoticeWindow.remove();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        }
    }

    /**
     * Resumes only when no countdown is running and the user is not inside an activity. If the
     * timer reports time left it continues with that, e.g. 30000 left resumes with 30000;
     * otherwise it starts a full intervalTime.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        SdkLogger.error2(TAG, "顶部通知===>onResume----isStopTimer: " + isStopTimer + ", isInActivity: " + isInActivity);
        if (isStopTimer && !isInActivity) {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            if (rxTimer != null && rxTimer.getCtTime() > 0) {
                startTimer(mActivity.get(), rxTimer.getCtTime());
            } else {
                startTimer(mActivity.get(), intervalTime);
            }
        }
    }

    /**
     * Marks the current schemeNum as hidden for the rest of today. The key's date prefix makes the
     * mark lapse on the next day.
     */
    public void saveTodayNotShow() {
        String formatData = DateUtils.millis2String(System.currentTimeMillis(), DateUtils.yyyyMMdd.get()) + "-";
        SPUtils.putBoolean(formatData + ContentConfig.mBaseFinalBean.getSpConstants().getSp_activity_prefix() + schemeNum, true);
    }

    /**
     * Runs when a countdown completes while the app is idle, and again from show methods that had
     * nothing to show. It sets the TOP_NOTICE status for the round; the path that finds nothing
     * puts the status back to IDLE.
     */
    public void showNotice() {
        // A call again after a skipped scheme (showFlag still set) counts that scheme as tried.
        triedNum = showFlag ? triedNum + 1 : 0;
        // Stays true until the next startTimer call, which is how repeated calls in the same round
        // and startNextTimer recognise that a round is in progress.
        showFlag = true;
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.TOP_NOTICE);
        SdkLogger.error2(TAG, "顶部通知===>显示通知");
        SdkLogger.error2(TAG, "顶部通知===>当前弹窗总次数：" + point + "，当前顺序：" + index);
        boolean hasShow = false;
        // A round tries every entry once, from index on and wrapping to the start of the list.
        // Each skipped entry moves index forward with wrap-around. Example: with totalNum 4 and
        // index 2, if schemes 2 and 3 are both marked for today, scheme 0 is shown.
        for (; triedNum < totalNum; triedNum++) {
            NewDynamicConfig.TopicScheme topicScheme = topicSchemes.get(index);
            if (!todayNotShow(topicScheme.getSchemeNum())) {
                schemeNum = topicScheme.getSchemeNum();
                hasShow = true;
                break;
            }
            this.index = ++this.index % totalNum;
        }
        // Every scheme is marked for today or had nothing to show. This path leaves isStopTimer
        // true without starting a countdown. Nothing more is shown until another path calls
        // startTimer again.
        if (!hasShow) {
            SdkLogger.error2(TAG, "顶部通知===>没有可展示的通知");
            isStopTimer = true;
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        SdkLogger.error2(TAG, "顶部通知===>index: " + index + ", 最终通知序号: " + schemeNum);
        // Ids 1 to 4 need a data load first and may skip. Every other id, including one without a
        // SchemeType, goes to showActivityNotice.
        if (schemeNum == SchemeType.Daily_Task.schemeId) {
            showDailyTaskNotice();
        } else if (schemeNum == SchemeType.Achieve_Task.schemeId) {
            showAchieveTaskNotice();
        } else if (schemeNum == SchemeType.Newer_Task.schemeId) {
            showNewerTaskNotice();
        } else if (schemeNum == SchemeType.Sign_Task.schemeId) {
            showSignTaskNotice();
        } else {
            showActivityNotice();
        }
    }

    /**
     * Entry point from a host activity; startTimer stores the activity. If the held activity is
     * gone, any running countdown is cancelled, and if a countdown is still running the call ends
     * there. Otherwise it applies the current config and, while under the daily cap, starts the
     * first countdown with 2 * 60 * 1000 instead of intervalTime.
     */
    public synchronized void startFirstTimer(final Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ((AppCompatActivity) activity).getLifecycle().addObserver(this);
        }
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed()) {
            isStopTimer = true;
            if (rxTimer != null) rxTimer.cancel();
        }
        if (!isStopTimer) return;
        // Reads the current config directly instead of waiting for onDynamicChange. An invalid
        // config leaves notices stopped.
        NewDynamicConfig newDynamicData = DynamicConfigManager.getInstance().getConfig();
        if (!checkNoticeConfig(newDynamicData)) {
            isStopTimer = true;
            if (rxTimer != null) rxTimer.cancel();
            return;
        }
        topicSchemes = newDynamicData.getAppIn().getActivitynotificationbar().getTopicScheme();
        totalNum = topicSchemes.size();
        if (index >= totalNum) {
            index = 0;
            saveNewLimitAndIndexData();
        }
        intervalTime = newDynamicData.getAppIn().getActivitynotificationbar().getActivityNotificationBarRemindTime();
        dailyLimit = newDynamicData.getAppIn().getActivitynotificationbar().getActivityNotificationBarMaxNum();
        showTime = newDynamicData.getAppIn().getActivitynotificationbar().getActivityNotificationBarTime();
        SdkLogger.error2(TAG, "顶部通知===>初始化启动: 间隔时间" + intervalTime + " 弹窗日限:" + dailyLimit);
        // As in startTimer, a dailyLimit of 0 means no daily cap.
        if (intervalTime == 0 || (dailyLimit != 0 && point >= dailyLimit)) {

            // 达到限流
            SdkLogger.error2(TAG, "顶部通知===>达到日限");
            isStopTimer = true;
            if (rxTimer != null) rxTimer.cancel();
            return;
        }
        startTimer(activity, 2 * 60 * 1000);
    }

    /**
     * Clears showFlag first, then returns if a countdown is running or the user is inside an
     * activity. The given activity is stored only when the held one is null, finishing or
     * destroyed; if both are missing, notices stop. It then reloads point and index and stops on
     * an unapplied config or the daily cap.
     */
    public synchronized void startTimer(Activity activity, long delay) {
        showFlag = false;
        if (!isStopTimer || isInActivity) return;
        if (mActivity == null || mActivity.get() == null || mActivity.get().isFinishing() || mActivity.get().isDestroyed()) {
            if (activity == null) {
                SdkLogger.error2(TAG, "顶部通知===>startTimer()->mActivity为null");
                isStopTimer = true;
                if (rxTimer != null) rxTimer.cancel();
                return;
            }
            mActivity = new WeakReference<>(activity);
        }
        // Reloading reads the keys for the current date, so after the date changes point is 0 and
        // the cap lets notices run again.
        getNewLimitAndIndexData();
        // Example: dailyLimit 10 with point 10 stops here, while dailyLimit 0 never stops on
        // point.
        if (intervalTime == 0 || (dailyLimit != 0 && point >= dailyLimit)) {
            // 达到限流
            SdkLogger.error2(TAG, "顶部通知===>达到日限");
            isStopTimer = true;
            if (rxTimer != null) rxTimer.cancel();
            return;
        }
        isStopTimer = false;
        SdkLogger.error2(TAG, "顶部通知===>startTimer()" + "->本轮通知时间" + delay);
        rxTimer.countdown(delay, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void onComplete() {
                // If another flow holds the app status, the notice is queued with AppEventManager
                // as TOP_NOTICE instead of being shown.
                if (AppEventManager.INSTANCE.isIdle()) {
                    SdkLogger.error2(TAG, "顶部通知===>当前空闲状态，展示通知");
                    showNotice();
                } else {
                    SdkLogger.error2(TAG, "顶部通知===>当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                    AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.TOP_NOTICE);
                }
            }

            @Override
            public void doNext(long number) {
            }
        });
    }

    /**
     * Runs a task's operation through QuickManager.start. For the three voice and video
     * operations, funcParam is replaced by an ad location chosen by noticeType (1 SIGNINTASK, 2
     * DAILYTASK, 3 ACHIEVETASK, 4 NEWTASK) and the window stays open until success. For any other
     * operation the window is removed and the next countdown scheduled before the operation
     * starts. Callers pass 2 from achievements, 3 from daily tasks, 4 from novice tasks and 1 from
     * sign conditions.
     */
    public void handleTaskListAction(int funcType, String funcOpt, String funcParam, String taskKey,
                                     int noticeType, int from) {
        SdkLogger.debug2("alex", "点击任务  funcOpt：" + funcOpt + "   funcParam:" + funcParam + "   taskKey:" + taskKey);
        if (TextUtils.equals("OPERATE_VOICE_RED_POCKET", funcOpt) ||
                TextUtils.equals("OPERATE_WATCH_VIDEO", funcOpt) ||
                TextUtils.equals("OPERATE_NOVEL_VIDEO", funcOpt)) {
            switch (noticeType) {
                case 1:
                    funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getSIGNINTASK();
                    break;
                case 2:
                    funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getDAILYTASK();
                    break;
                case 3:
                    funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getACHIEVETASK();
                    break;
                case 4:
                    funcParam = ContentConfig.mBaseFinalBean.getHzAdLocation().getNEWTASK();
                    break;
            }
        } else {
            mTaskNoticeWindow.remove();
            startNextTimer();
        }

        QuickManager.INSTANCE.start(mActivity.get(), funcType, funcOpt, funcParam, new QuickManager.OperateListener() {
            @Override
            public void onAdInfo(WzAdInfo adInfo) {
            }

            @Override
            public void onSuccess(String operate) {

                // For an operation that already closed the window before starting, this is a
                // second removal, and startNextTimer returns at once while the countdown runs.
                mTaskNoticeWindow.remove();
                startNextTimer();

                // The counter goes up on each success. For noticeType 2 or 3, if the stored reset
                // time is from an earlier day, the counter is set back to 1 with the current time.
                // Example: 5 stored yesterday becomes 6, then 1.
                int watchVideoMaxNumValue = (int) SPUtils.get(watchVideoMaxNum, 0);
                int singleAppWatchVideoDaylimit = DynamicConfigManager.getInstance().getConfig().getAppIn().getSingleAppWatchVideoDaylimit();
                if (TextUtils.equals("OPERATE_WATCH_VIDEO", operate)) {
                    TaskRewardManager.getInstance().doReportTask(taskKey);
                }
                if (TextUtils.equals("OPERATE_NOVEL_VIDEO", operate)) {
                    TaskRewardManager.getInstance().doReportTask(taskKey);
                }
                SPUtils.put(watchVideoMaxNum, watchVideoMaxNumValue + 1);
                if (noticeType == 2 || noticeType == 3) {
                    long saveTime = (long) SPUtils.get(watchVideoMaxNumTime, 0L);
                    if (!DateUtils.isToday(saveTime)) {
                        SPUtils.put(watchVideoMaxNumTime, System.currentTimeMillis());
                        SPUtils.put(watchVideoMaxNum, 1);
                    }
                }


                // Sign, daily and achievement tasks refresh the earn data; novice tasks
                // (noticeType 4) refresh the new-user red packet data.
                if (noticeType == 1 || noticeType == 2 || noticeType == 3) {
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_to_earn_data());
                } else {
                    EventBus.getDefault().post(ContentConfig.mBaseFinalBean.getEventBusTag().getRefresh_newer_red_data());
                }
            }

            // Failure and the reward callback only log; the window stays open and no countdown is
            // started from here.
            @Override
            public void onFail(String operate, String err) {
                SdkLogger.debug2("alex", "签到任务失败回调  modOpt：" + operate + "   msg:" + err);
            }

            @Override
            public void onRewardResult(boolean isVideoAd) {
                SdkLogger.debug2("alex", "签到任务视频关闭");
            }

            @Override
            public void onVideoPlayComplete() {
            }
        }, from);
    }
}
