/*
 * Runs a bottom sliding drawer that shows one of eleven reward panels, chosen by a config fetched
 * through RewardTaskManager. init stores the host views, finds every panel inside popLayout, gives
 * each a PopClickHandler, then calls loadConfig. loadConfig sends an active config through
 * showPanelByKey to one show or refresh method. That method either makes exactly one panel visible
 * and binds its data, or reports the pop-up key and asks for the config again. Clicks, refreshes
 * and closes from the panels all lead back to loadConfig. Failed fetches retry after 5 s on the
 * shared rxTimer, and release stops that timer and disposes RewardTaskManager's pending work.
 */
package com.hz.wzsdk.ui.bll;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.popup.dialog.RewardTaskManager;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyEarnCfg;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;
import com.hz.wzsdk.ui.ui.view.BottomAppView;
import com.hz.wzsdk.ui.ui.view.BottomGameEarnView;
import com.hz.wzsdk.ui.ui.view.BottomLaborView;
import com.hz.wzsdk.ui.ui.view.BottomNewerView;
import com.hz.wzsdk.ui.ui.view.BottomOtherLaborView;
import com.hz.wzsdk.ui.ui.view.BottomOtherSignView;
import com.hz.wzsdk.ui.ui.view.BottomSignView;
import com.hz.wzsdk.ui.ui.view.BottomTaskEarnView;
import com.hz.wzsdk.ui.ui.view.BottomTaskView;
import com.hz.wzsdk.ui.ui.view.BottomVoiceAdView;
import com.hz.wzsdk.ui.ui.view.BottomWxReadView;

import java.lang.ref.WeakReference;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Every method other than init reads the view fields, which stay null until init runs, so init
 * must be called first. The three counters are the only state that changes between fetches.
 */
public class OneKeyEarnManager {

    /**
     * Log tag passed to every SdkLogger.warn call in this class.
     */
    private final String TAG = "一键赚钱";
    /**
     * Counts timed retries of loadConfig after an error. Once a call sees a value above 3 it
     * resets to 0 and stops, so one request plus three retries gives four requests at most. A
     * successful config also resets it.
     */
    private int configRetryCount;
    /**
     * Retry counter for refreshSignPanel, used like configRetryCount. Once it passes 3 it resets
     * and the code falls back to loadConfig instead of giving up.
     */
    private int signRetryCount;
    /**
     * Retry counter for refreshOtherSignPanel. It trips after four failed list requests in a row,
     * then resets and hands control back to loadConfig.
     */
    private int otherSignRetryCount;

    /**
     * Weak so this manager does not keep the activity alive. It is only read to resolve the dp_38
     * dimension when a panel is shown.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Drawer that holds the panels. Show methods make it visible; closePopDelayed animates it
     * shut; loadConfig hides it when there is no config or the config is inactive.
     */
    private SlidingDrawer drawer;
    /**
     * Parent layout that holds all eleven panel views. init looks them up here by id.
     */
    private FrameLayout popLayout;
    /**
     * Its bottom margin is cleared to 0 whenever loadConfig hides the drawer.
     */
    private View bottomSpacerView;
    /**
     * Hidden along with the drawer when there is no panel to show. Its bottom margin is set to
     * dp_38 each time a panel is shown.
     */
    private View bottomContainer;


    // 推荐app弹窗列表
    private BottomAppView appView;

    //推荐任务弹窗列表
    private BottomTaskView taskView;

    //推荐sign弹窗列表
    private BottomSignView signView;

    //推荐其它签到弹窗列表
    private BottomOtherSignView otherSignView;

    //推荐劳务弹窗列表
    private BottomLaborView laborView;

    //新人红包弹窗列表
    private BottomNewerView newerView;

    // 语音红包
    private BottomVoiceAdView voiceAdView;

    // 任务赚
    private BottomTaskEarnView taskEarnView;

    // 其它劳务
    private BottomOtherLaborView otherLaborView;

    // 手游赚
    private BottomGameEarnView gameEarnView;

    // 阅读赚
    private BottomWxReadView wxReadView;

    /**
     * One timer helper, taken once in init, that schedules every delayed retry and the reload
     * after a close.
     */
    private RxTimerUtils rxTimer;

    /**
     * Stops pending delayed work. Call it when the host screen goes away.
     */
    public void release() {
        if (rxTimer != null) {
            rxTimer.cancel();
        }
        // Also clears RewardTaskManager's outstanding requests, so callbacks from them should no
        // longer reach this manager.
        RewardTaskManager.getInstance().disposeAll();
    }

    /**
     * Fetches the config and decides between hiding everything and showing one panel. It is called
     * again from retries, reports, clicks and closes, which is why the retry limit is checked
     * before each request.
     */
    public void loadConfig() {
        // With four requests already made (count 0, 1, 2, 3), the fifth entry sees 4, resets the
        // counter and returns without a request.
        if (configRetryCount > 3) {
            configRetryCount = 0;
            return;
        }
        // The callback gets the config, or null together with an error flag. Only null with the
        // flag set schedules a retry.
        RewardTaskManager.getInstance()
                .loadOneKeyEarnConfig(new Function2<OneKeyEarnCfg, Boolean, Unit>() {
                    @Override
                    public Unit invoke(OneKeyEarnCfg cfg, Boolean isErr) {

                        // Any exception thrown by the view updates below is caught and printed, so
                        // a failure here does not reach RewardTaskManager.
                        try {
                            // No config means there is nothing to show. The drawer and container
                            // are hidden whether or not an error occurred.
                            if (cfg == null) {
                                // 隐藏弹窗
                                drawer.setVisibility(View.GONE);
                                // Removes the spacer's margin that left room for the drawer.
                                RelativeLayout.LayoutParams bottomSpacerParams
                                        = (RelativeLayout.LayoutParams) bottomSpacerView.getLayoutParams();
                                bottomSpacerParams.bottomMargin = 0;
                                bottomContainer.setVisibility(View.GONE);
                                // Null with no error is taken as a final answer, so the panel
                                // stays hidden and nothing is retried.
                                if (isErr) {
                                    // Waits 5000 ms, then raises the counter and calls loadConfig
                                    // again. The limit check at the top ends the chain.
                                    rxTimer.timer(5000, new RxTimerUtils.OnRxTimer() {
                                        @Override
                                        public void doNext(long number) {
                                            SdkLogger.warn(TAG, "获取一键赚钱配置失败，请求重试");
                                            configRetryCount++;
                                            loadConfig();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                                }
                            } else {

                                // A usable config resets the error budget, so a later failure gets
                                // its full set of retries again.
                                configRetryCount = 0;

                                // Only an active flag of 1 shows a panel. Any other value hides
                                // the drawer, the container and all eleven panels.
                                if (cfg.getActive() == 1) {
                                    bottomContainer.setVisibility(View.VISIBLE);
                                    showPanelByKey(cfg);
                                } else {
                                    // 其它情况 关闭所有类型的弹窗

                                    drawer.setVisibility(View.GONE);
                                    // Same hiding as the null case, plus every panel is set to
                                    // GONE, so nothing stays visible under a closed container.
                                    RelativeLayout.LayoutParams bottomSpacerParams
                                            = (RelativeLayout.LayoutParams) bottomSpacerView.getLayoutParams();
                                    bottomSpacerParams.bottomMargin = 0;
                                    bottomContainer.setVisibility(View.GONE);

                                    appView.setVisibility(View.GONE);
                                    taskView.setVisibility(View.GONE);
                                    signView.setVisibility(View.GONE);
                                    otherSignView.setVisibility(View.GONE);
                                    laborView.setVisibility(View.GONE);
                                    newerView.setVisibility(View.GONE);
                                    voiceAdView.setVisibility(View.GONE);
                                    taskEarnView.setVisibility(View.GONE);
                                    otherLaborView.setVisibility(View.GONE);
                                    gameEarnView.setVisibility(View.GONE);
                                    wxReadView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                        // Kotlin Function2 needs a Unit return. Returning null is accepted from
                        // Java.
                        return null;
                    }
                });
    }

    /**
     * 按配置的弹窗类型显示对应弹窗
     */
    private void showPanelByKey(OneKeyEarnCfg cfg) {
        // Matches the config's pop-up key against PopKey values. A key that matches none does
        // nothing, and the container made visible just before is left as it is.
        int popUpKey = cfg.getPopUpKey();
        if (popUpKey == PopKey.ONE_KEY_APP.key) {
            showAppPanel(cfg);
        } else if (popUpKey == PopKey.ONE_KEY_TASK.key) {
            showTaskPanel(cfg);
        } else if (popUpKey == PopKey.ONE_KEY_SIGN_WITHDRAW.key) {
            // Both sign keys go to the same sign panel. That method reports with the
            // ONE_KEY_SIGN_CASH key in both cases.
            refreshSignPanel();
        } else if (popUpKey == PopKey.ONE_KEY_SIGN_CASH.key) {
            refreshSignPanel();
        } else if (popUpKey == PopKey.ONE_KEY_OTHER_SIGN.key) {
            refreshOtherSignPanel();
        } else if (popUpKey == PopKey.ONE_KEY_LABOR.key) {
            showLaborPanel(cfg);
        } else if (popUpKey == PopKey.ONE_KEY_NEWER.key) {
            showNewerPanel(cfg);
        } else if (popUpKey == PopKey.ONE_KEY_VOICE_AD.key) {
            showVoiceAdPanel();
        } else if (popUpKey == PopKey.ONE_KEY_TASK_EARN.key) {
            showTaskEarnPanel(cfg);
        } else if (popUpKey == PopKey.ONE_KEY_OTHER_LABOR.key) {
            showOtherLaborPanel(cfg);
        } else if (popUpKey == PopKey.ONE_KEY_GAME_EARN.key) {
            showGameEarnPanel(cfg);
        } else if (popUpKey == PopKey.ONE_KEY_READ_EARN.key) {
            showWxReadPanel();
        }
    }


    /**
     * Needs every argument non-null, and popLayout must contain all eleven panel ids, because the
     * code below uses the found views with no null checks. Ends by starting the first config load.
     */
    public void init(Activity activity, SlidingDrawer drawer, FrameLayout popLayout, View bottomSpacerView, View bottomContainer) {
        this.activityRef = new WeakReference<>(activity);
        this.drawer = drawer;
        this.popLayout = popLayout;
        this.bottomSpacerView = bottomSpacerView;
        this.bottomContainer = bottomContainer;

        // Taken once here, and reused by every retry and by closePopDelayed.
        rxTimer = RxTimerUtils.get();

        // Each lookup is cast to the field's view type. A layout whose ids point to other view
        // classes would fail here.
        appView = popLayout.findViewById(R.id.layout_app);
        taskView = popLayout.findViewById(R.id.layout_task);
        signView = popLayout.findViewById(R.id.layout_sign);
        otherSignView = popLayout.findViewById(R.id.layout_other_sign);
        laborView = popLayout.findViewById(R.id.layout_labor);
        newerView = popLayout.findViewById(R.id.layout_newer);
        voiceAdView = popLayout.findViewById(R.id.layout_voice_ad);
        taskEarnView = popLayout.findViewById(R.id.layout_task_earn);
        otherLaborView = popLayout.findViewById(R.id.layout_other_labor);
        gameEarnView = popLayout.findViewById(R.id.layout_game_earn);
        wxReadView = popLayout.findViewById(R.id.layout_wxread);


        // Only these five panels get the activity. The other six are given only data and
        // listeners.
        taskView.setActivity(activity);
        signView.setActivity(activity);
        newerView.setActivity(activity);
        voiceAdView.setActivity(activity);
        wxReadView.setActivity(activity);

        // Listeners are attached before the first config load, so a panel shown by that load can
        // already report clicks.
        bindPopItems();

        // Starts the load, retry and show cycle described in loadConfig.
        loadConfig();
    }

    /**
     * Gives each panel a handler that holds its own PopKey. The panel's reports then carry the
     * right key, with position 0 for all of them.
     */
    private void bindPopItems() {
        // The position passed is always 0 here, so onClick always reports position 0.
        PopClickHandler appCallback = new PopClickHandler(0, PopKey.ONE_KEY_APP.key);
        appView.setListener(appCallback);

        PopClickHandler taskCallback = new PopClickHandler(0, PopKey.ONE_KEY_TASK.key);
        taskView.setListener(taskCallback);

        PopClickHandler signCallback = new PopClickHandler(0, PopKey.ONE_KEY_SIGN_CASH.key);
        signView.setListener(signCallback);

        PopClickHandler otherSignCallback = new PopClickHandler(0, PopKey.ONE_KEY_OTHER_SIGN.key);
        otherSignView.setListener(otherSignCallback);

        PopClickHandler laborCallback = new PopClickHandler(0, PopKey.ONE_KEY_LABOR.key);
        laborView.setListener(laborCallback);

        PopClickHandler newerCallback = new PopClickHandler(0, PopKey.ONE_KEY_NEWER.key);
        newerView.setListener(newerCallback);

        PopClickHandler voiceAdCallback = new PopClickHandler(0, PopKey.ONE_KEY_VOICE_AD.key);
        // The voice and read panels use setCallback instead of setListener, but they receive the
        // same kind of handler.
        voiceAdView.setCallback(voiceAdCallback);

        PopClickHandler taskEarnCallback = new PopClickHandler(0, PopKey.ONE_KEY_TASK_EARN.key);
        taskEarnView.setListener(taskEarnCallback);

        PopClickHandler otherLaborCallback = new PopClickHandler(0, PopKey.ONE_KEY_OTHER_LABOR.key);
        otherLaborView.setListener(otherLaborCallback);

        PopClickHandler gameEarnCallback = new PopClickHandler(0, PopKey.ONE_KEY_GAME_EARN.key);
        gameEarnView.setListener(gameEarnCallback);

        PopClickHandler wxReadCallback = new PopClickHandler(0, PopKey.ONE_KEY_READ_EARN.key);
        wxReadView.setCallback(wxReadCallback);

        // 消费点击事件
        appView.setOnClickListener(view -> { });
        // Setting a listener, even an empty one, makes each panel clickable. Taps on its empty
        // areas then stop at the panel instead of reaching the views behind the drawer.
        taskView.setOnClickListener(view -> { });
        signView.setOnClickListener(view -> { });
        otherSignView.setOnClickListener(view -> { });
        laborView.setOnClickListener(view -> { });
        newerView.setOnClickListener(view -> { });
        voiceAdView.setOnClickListener(view -> { });
        taskEarnView.setOnClickListener(view -> { });
        otherLaborView.setOnClickListener(view -> { });
        gameEarnView.setOnClickListener(view -> { });
        wxReadView.setOnClickListener(view -> { });
    }

    /**
     * Maps each panel type to the integer pop-up key that the config sends and that
     * reportPopUpStatus receives. showPanelByKey compares against these values one by one.
     */
    public enum PopKey {

        ONE_KEY_APP(66000, "推荐应用"),
        ONE_KEY_TASK(66001, "任务类"),
        ONE_KEY_SIGN_WITHDRAW(66002, "签到提现"),
        ONE_KEY_SIGN_CASH(66003, "签到现金"),
        ONE_KEY_OTHER_SIGN(66004, "其它签到"),
        ONE_KEY_LABOR(66005, "劳务做单"),
        ONE_KEY_NEWER(66006, "新人红包"),

        ONE_KEY_VOICE_AD(66007, "语音红包"),
        ONE_KEY_TASK_EARN(66008, "任务赚"),
        ONE_KEY_OTHER_LABOR(66009, "其它劳务"),
        ONE_KEY_GAME_EARN(66010, "手游赚"),
        ONE_KEY_READ_EARN(66011, "阅读赚");

        /**
         * Each constant pairs the numeric key with a short label. Only key is read by the code in
         * this class.
         */
        PopKey(int key, String desc) {
            this.key = key;
            this.desc = desc;
        }

        private int key;
        private String desc;

        /**
         * Getter for callers outside this class. Code inside it reads the private key field
         * directly.
         */
        public int getKey() {
            return key;
        }
    }

    /**
     * 其它签到弹窗
     */
    private void refreshOtherSignPanel() {
        // If sign-in is blocked, nothing is fetched. The log calls this reporting "not
        // interested": it reports the key with zeros, then reloads the config, which can choose
        // another panel.
        if (AdLimitManager.getInstance().isSignBlocked()) {

            SdkLogger.warn(TAG, "签到被风控，上报不感兴趣，重新请求推荐配置");
            // Reports the other-sign key with position 0. The callback reloads the config whether
            // or not the report succeeded.
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
            return;
        }
        // Same limit as loadConfig: four failed list requests in a row make the fifth entry reset
        // the counter and go back to a fresh config load.
        if (otherSignRetryCount > 3) {
            otherSignRetryCount = 0;
            loadConfig();
            return;
        }
        // The callback gets the list bean, or null together with an error flag. Null with the flag
        // set is retried; null without it, or an empty list, is reported and leads to a config
        // reload.
        RewardTaskManager.getInstance()
                .loadAppSignTasks(new Function2<AppSignTaskListBean, Boolean, Unit>() {
                    @Override
                    public Unit invoke(AppSignTaskListBean bean, Boolean isErr) {

                        if (bean == null) {
                            if (isErr) {
                                // Retries this method, not loadConfig, after 5000 ms, so a failed
                                // list fetch does not ask for a new config until the limit is
                                // reached.
                                rxTimer.timer(5000, new RxTimerUtils.OnRxTimer() {
                                    @Override
                                    public void doNext(long number) {
                                        SdkLogger.warn(TAG, "获取其他签到列表失败，请求重试");
                                        otherSignRetryCount++;
                                        refreshOtherSignPanel();
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                            } else {
                                // A null bean without an error is treated like an empty list. The
                                // panel is reported with zeros so the next config can choose
                                // something else.
                                SdkLogger.warn(TAG, "推荐其他签到列表数据为空，重新请求推荐");
                                RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0,
                                        new Function1<Boolean, Unit>() {
                                            @Override
                                            public Unit invoke(Boolean success) {
                                                loadConfig();
                                                return null;
                                            }
                                        });
                            }
                        } else if (bean.getList() == null || bean.getList().isEmpty()) {

                            // A null or empty task list goes the same way as a null bean with no
                            // error.
                            SdkLogger.warn(TAG, "推荐其他签到列表数据为空，重新请求推荐");
                            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_OTHER_SIGN.key, 0, 0,
                                    new Function1<Boolean, Unit>() {
                                        @Override
                                        public Unit invoke(Boolean success) {
                                            loadConfig();
                                            return null;
                                        }
                                    });
                        } else {

                            // Opens the drawer and lifts the container by dp_38 before the panels
                            // are switched.
                            drawer.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams bottomContainerParams
                                    = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                            bottomContainerParams.bottomMargin
                                    = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

                            // Exactly one of the eleven panels stays visible. Every show path uses
                            // this pattern.
                            appView.setVisibility(View.GONE);
                            taskView.setVisibility(View.GONE);
                            signView.setVisibility(View.GONE);
                            otherSignView.setVisibility(View.VISIBLE);
                            laborView.setVisibility(View.GONE);
                            newerView.setVisibility(View.GONE);
                            voiceAdView.setVisibility(View.GONE);
                            taskEarnView.setVisibility(View.GONE);
                            otherLaborView.setVisibility(View.GONE);
                            gameEarnView.setVisibility(View.GONE);
                            wxReadView.setVisibility(View.GONE);

                            // 最多显示4个
                            int remain = bean.getList().size() <= 4 ? bean.getList().size() : 4;
                            // Shows at most the first four items. For a list of 6, remain is 4 and
                            // items 0 to 3 are passed; for a list of 2, both are passed. subList
                            // returns a view onto the bean's list, not a separate list.
                            otherSignView.setTasks(bean.getList().subList(0, remain));
                        }
                        return null;
                    }
                });
    }

    /**
     * 签到弹窗
     */
    private void refreshSignPanel() {
        // Same check as the other-sign panel. It reports the ONE_KEY_SIGN_CASH key, even when the
        // config asked for ONE_KEY_SIGN_WITHDRAW.
        if (AdLimitManager.getInstance().isSignBlocked()) {

            SdkLogger.warn(TAG, "签到被风控，上报不感兴趣，重新请求推荐配置");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_SIGN_CASH.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
            return;
        }
        // Four null sign configs in a row cause the fifth entry to reset the counter and reload
        // the main config.
        if (signRetryCount > 3) {
            signRetryCount = 0;
            loadConfig();
            return;
        }
        // This callback has no error flag, so any null result is retried after 5000 ms until the
        // counter limit stops it.
        RewardTaskManager.getInstance()
                .loadSignConfig(new Function1<SignListBean, Unit>() {
                    @Override
                    public Unit invoke(SignListBean signBean) {

                        if (signBean == null) {
                            rxTimer.timer(5000, new RxTimerUtils.OnRxTimer() {
                                @Override
                                public void doNext(long number) {
                                    SdkLogger.warn(TAG, "获取签到配置失败，请求重试");
                                    signRetryCount++;
                                    refreshSignPanel();
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        } else {
                            // When today's sign status equals 3, the panel is not shown. The
                            // config is reloaded, and the sign view still gets the new data while
                            // it stays hidden.
                            if (signBean.getTodaySignStatus() == 3) {
                                loadConfig();
                                signView.bindSignData(signBean);
                            } else {

                                // For any other status, the drawer opens with only the sign panel
                                // visible.
                                drawer.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams bottomContainerParams
                                        = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                                bottomContainerParams.bottomMargin
                                        = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

                                appView.setVisibility(View.GONE);
                                taskView.setVisibility(View.GONE);
                                signView.setVisibility(View.VISIBLE);
                                otherSignView.setVisibility(View.GONE);
                                laborView.setVisibility(View.GONE);
                                newerView.setVisibility(View.GONE);
                                voiceAdView.setVisibility(View.GONE);
                                taskEarnView.setVisibility(View.GONE);
                                otherLaborView.setVisibility(View.GONE);
                                gameEarnView.setVisibility(View.GONE);
                                wxReadView.setVisibility(View.GONE);

                                // Data is bound after the panel becomes visible.
                                signView.bindSignData(signBean);
                            }
                        }
                        return null;
                    }
                });
    }

    /**
     * app弹窗
     */
    private void showAppPanel(OneKeyEarnCfg cfg) {

        // An app list that is missing or empty is reported with zeros, and the config is reloaded
        // instead of showing an empty panel.
        if (cfg.getAppList() == null || cfg.getAppList().isEmpty()) {
            SdkLogger.warn(TAG, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_APP.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            // The layout changes here are the same as in the other show methods.
            drawer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bottomContainerParams
                    = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

            appView.setVisibility(View.VISIBLE);
            taskView.setVisibility(View.GONE);
            signView.setVisibility(View.GONE);
            otherSignView.setVisibility(View.GONE);
            laborView.setVisibility(View.GONE);
            newerView.setVisibility(View.GONE);
            voiceAdView.setVisibility(View.GONE);
            taskEarnView.setVisibility(View.GONE);
            otherLaborView.setVisibility(View.GONE);
            gameEarnView.setVisibility(View.GONE);
            wxReadView.setVisibility(View.GONE);

            // The panel gets the full app list from the config, with no size limit.
            appView.setApps(cfg.getAppList());
        }
    }

    /**
     * 任务类弹窗
     */
    private void showTaskPanel(OneKeyEarnCfg cfg) {

        // The task panel depends on the config's task list, not its app list. It is missing or
        // empty gets the same report-and-reload handling.
        if (cfg.getTaskList() == null || cfg.getTaskList().isEmpty()) {
            SdkLogger.warn(TAG, "推荐任务列表中没有数据，可能是被风控了，重新请求推荐");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_TASK.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            drawer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bottomContainerParams
                    = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

            appView.setVisibility(View.GONE);
            taskView.setVisibility(View.VISIBLE);
            signView.setVisibility(View.GONE);
            otherSignView.setVisibility(View.GONE);
            laborView.setVisibility(View.GONE);
            newerView.setVisibility(View.GONE);
            voiceAdView.setVisibility(View.GONE);
            taskEarnView.setVisibility(View.GONE);
            otherLaborView.setVisibility(View.GONE);
            gameEarnView.setVisibility(View.GONE);
            wxReadView.setVisibility(View.GONE);

            // Passes the config's task list to the panel as daily tasks.
            taskView.setDailyTasks(cfg.getTaskList());
        }
    }

    /**
     * 任务赚
     */
    private void showTaskEarnPanel(OneKeyEarnCfg cfg) {

        // Checked before the data. A blocked "TASK_HALL" feature reports this key and reloads,
        // even if the config has data.
        if (AdLimitManager.getInstance().isBlocked("TASK_HALL")) {

            SdkLogger.warn(TAG, "任务赚被风控，上报不感兴趣，重新请求推荐配置");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_TASK_EARN.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            // Past the block check, this panel uses the config's app list, and an empty one is
            // handled the same way.
            if (cfg.getAppList() == null || cfg.getAppList().isEmpty()) {
                SdkLogger.warn(TAG, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
                RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_TASK_EARN.key, 0, 0,
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean success) {
                                loadConfig();
                                return null;
                            }
                        });
            } else {

                drawer.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams bottomContainerParams
                        = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

                appView.setVisibility(View.GONE);
                taskView.setVisibility(View.GONE);
                signView.setVisibility(View.GONE);
                otherSignView.setVisibility(View.GONE);
                laborView.setVisibility(View.GONE);
                newerView.setVisibility(View.GONE);
                voiceAdView.setVisibility(View.GONE);
                taskEarnView.setVisibility(View.VISIBLE);
                otherLaborView.setVisibility(View.GONE);
                gameEarnView.setVisibility(View.GONE);
                wxReadView.setVisibility(View.GONE);

                // The app list from the config is passed as this panel's tasks.
                taskEarnView.setTasks(cfg.getAppList());
            }
        }
    }

    /**
     * 语音红包
     */
    private void showVoiceAdPanel() {
        // The first of two gates. A blocked voice feature reports and reloads the config.
        if (AdLimitManager.getInstance().isBlocked("OPERATE_VOICE_RED_POCKET")) {
            SdkLogger.warn(TAG, "语音红包被风控了，上报不感兴趣，重新请求推荐配置");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_VOICE_AD.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            // Today's date, formatted as yyyyMMdd, is added to the preference key. The limit flag
            // therefore applies to one calendar day only, and the next day reads a different key
            // that defaults to false.
            String date = DateUtils.date2String(new Date(), "yyyyMMdd");
            // A true flag for today means the day's limit has been reached. That case is reported
            // and reloaded, just like a blocked feature.
            if (SPUtils.getBoolean(ContentConfig.mBaseFinalBean.getSpConstants().getSp_voice_ad_limit() + date, false)) {
                SdkLogger.warn(TAG, "今日语音红包已达上限，上报不感兴趣，重新请求推荐配置");
                RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_VOICE_AD.key, 0, 0,
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean success) {
                                loadConfig();
                                return null;
                            }
                        });
            } else {

                // This panel binds no data here. It is only made visible after both checks pass.
                drawer.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams bottomContainerParams
                        = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

                appView.setVisibility(View.GONE);
                taskView.setVisibility(View.GONE);
                signView.setVisibility(View.GONE);
                otherSignView.setVisibility(View.GONE);
                laborView.setVisibility(View.GONE);
                newerView.setVisibility(View.GONE);
                voiceAdView.setVisibility(View.VISIBLE);
                taskEarnView.setVisibility(View.GONE);
                otherLaborView.setVisibility(View.GONE);
                gameEarnView.setVisibility(View.GONE);
                wxReadView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 劳务做单弹窗
     */
    private void showLaborPanel(OneKeyEarnCfg cfg) {

        // The labor panel uses the config's app list. An empty one is reported with this panel's
        // key and the config is reloaded.
        if (cfg.getAppList() == null || cfg.getAppList().isEmpty()) {
            SdkLogger.warn(TAG, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_LABOR.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            drawer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bottomContainerParams
                    = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

            appView.setVisibility(View.GONE);
            taskView.setVisibility(View.GONE);
            signView.setVisibility(View.GONE);
            otherSignView.setVisibility(View.GONE);
            laborView.setVisibility(View.VISIBLE);
            newerView.setVisibility(View.GONE);
            voiceAdView.setVisibility(View.GONE);
            taskEarnView.setVisibility(View.GONE);
            otherLaborView.setVisibility(View.GONE);
            gameEarnView.setVisibility(View.GONE);
            wxReadView.setVisibility(View.GONE);

            // The panel gets the full app list from the config.
            laborView.setApps(cfg.getAppList());
        }
    }

    /**
     * 其它劳务
     */
    private void showOtherLaborPanel(OneKeyEarnCfg cfg) {

        // Same empty-list handling as the labor panel, but reported with the other-labor key.
        if (cfg.getAppList() == null || cfg.getAppList().isEmpty()) {
            SdkLogger.warn(TAG, "推荐app列表中没有数据，可能是被风控了，重新请求推荐");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_OTHER_LABOR.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            drawer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bottomContainerParams
                    = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

            appView.setVisibility(View.GONE);
            taskView.setVisibility(View.GONE);
            signView.setVisibility(View.GONE);
            otherSignView.setVisibility(View.GONE);
            laborView.setVisibility(View.GONE);
            newerView.setVisibility(View.GONE);
            voiceAdView.setVisibility(View.GONE);
            taskEarnView.setVisibility(View.GONE);
            otherLaborView.setVisibility(View.VISIBLE);
            gameEarnView.setVisibility(View.GONE);
            wxReadView.setVisibility(View.GONE);

            // The list is passed through setData instead of setApps.
            otherLaborView.setData(cfg.getAppList());
        }
    }

    /**
     * 手游赚
     */
    private void showGameEarnPanel(OneKeyEarnCfg cfg) {

        // Only the feature block is checked before showing. The list passed below is not checked
        // for null or empty.
        if (AdLimitManager.getInstance().isBlocked("GAME_MISSION_HALL")) {

            SdkLogger.warn(TAG, "手游赚被风控，上报不感兴趣，重新请求推荐配置");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_GAME_EARN.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            drawer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bottomContainerParams
                    = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

            appView.setVisibility(View.GONE);
            taskView.setVisibility(View.GONE);
            signView.setVisibility(View.GONE);
            otherSignView.setVisibility(View.GONE);
            laborView.setVisibility(View.GONE);
            newerView.setVisibility(View.GONE);
            voiceAdView.setVisibility(View.GONE);
            taskEarnView.setVisibility(View.GONE);
            otherLaborView.setVisibility(View.GONE);
            gameEarnView.setVisibility(View.VISIBLE);
            wxReadView.setVisibility(View.GONE);

            // This is the only panel that reads the config's sub-task list.
            gameEarnView.setTasks(cfg.getXadSubTaskList());
        }
    }

    /**
     * 阅读赚
     */
    private void showWxReadPanel() {
        // A blocked read feature reports and reloads. Otherwise the panel is shown without reading
        // the config.
        if (AdLimitManager.getInstance().isBlocked("OPEN_WXREAD_SDK")) {

            SdkLogger.warn(TAG, "阅读赚被风控，上报不感兴趣，重新请求推荐配置");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_READ_EARN.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            drawer.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams bottomContainerParams
                    = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
            bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

            appView.setVisibility(View.GONE);
            taskView.setVisibility(View.GONE);
            signView.setVisibility(View.GONE);
            otherSignView.setVisibility(View.GONE);
            laborView.setVisibility(View.GONE);
            newerView.setVisibility(View.GONE);
            voiceAdView.setVisibility(View.GONE);
            taskEarnView.setVisibility(View.GONE);
            otherLaborView.setVisibility(View.GONE);
            gameEarnView.setVisibility(View.GONE);
            wxReadView.setVisibility(View.VISIBLE);

            // The panel loads its QR code after it becomes visible.
            wxReadView.loadQrCode();
        }
    }

    /**
     * 新人红包
     */
    private void showNewerPanel(OneKeyEarnCfg cfg) {

        // Two gates: first the "noNewRedPacket" block, then a non-empty task list. Either failure
        // reports this key and reloads the config.
        if (AdLimitManager.getInstance().isBlocked("noNewRedPacket")) {
            SdkLogger.warn(TAG, "新人红包被风控了，上报不感兴趣，重新请求推荐配置");
            RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_NEWER.key, 0, 0,
                    new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        } else {

            // Uses the same log text and test as the task panel, but reports the newer-panel key.
            if (cfg.getTaskList() == null || cfg.getTaskList().isEmpty()) {
                SdkLogger.warn(TAG, "推荐任务列表中没有数据，可能是被风控了，重新请求推荐");
                RewardTaskManager.getInstance().reportPopUpStatus(PopKey.ONE_KEY_NEWER.key, 0, 0,
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean success) {
                                loadConfig();
                                return null;
                            }
                        });
            } else {

                drawer.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams bottomContainerParams
                        = (RelativeLayout.LayoutParams) bottomContainer.getLayoutParams();
                bottomContainerParams.bottomMargin = activityRef.get().getResources().getDimensionPixelSize(R.dimen.dp_38);

                appView.setVisibility(View.GONE);
                taskView.setVisibility(View.GONE);
                signView.setVisibility(View.GONE);
                otherSignView.setVisibility(View.GONE);
                laborView.setVisibility(View.GONE);
                newerView.setVisibility(View.VISIBLE);
                voiceAdView.setVisibility(View.GONE);
                taskEarnView.setVisibility(View.GONE);
                otherLaborView.setVisibility(View.GONE);
                gameEarnView.setVisibility(View.GONE);
                wxReadView.setVisibility(View.GONE);

                // The config's task list is passed to the panel through setData.
                newerView.setData(cfg.getTaskList());
            }
        }
    }

    /**
     * 关闭弹窗
     */
    private void closePopDelayed() {
        // Shared by the close and dismiss callbacks. It closes the drawer, drops pending requests,
        // then asks for the config again after a short delay.
        SdkLogger.warn(TAG, "关闭弹窗，1s后重新请求一键赚钱配置");
        // 动画关闭弹窗
        drawer.animateClose();
        // Clears outstanding RewardTaskManager work before scheduling the reload, so an older
        // reply is less likely to reopen the drawer. The reload runs after 1000 ms.
        RewardTaskManager.getInstance().disposeAll();

        // 重新拉取配置
        rxTimer.timer(1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                loadConfig();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 弹窗回调：上报点击、刷新配置、关闭弹窗
    public class PopClickHandler implements PopCallback {

        /**
         * Always 0 as bound here. It is sent as the second argument to reportPopUpStatus.
         */
        private int position;
        private int popType;

        /**
         * popType should be one of the PopKey key values, because it is what gets reported.
         */
        public PopClickHandler(int position, int popType) {
            this.position = position;
            this.popType = popType;
        }

        /**
         * A click reports the panel key with this handler's position and 0, then reloads the
         * config once the report callback runs, successful or not.
         */
        @Override
        public void onClick() {
            RewardTaskManager.getInstance().reportPopUpStatus(
                    popType, position, 0, new Function1<Boolean, Unit>() {
                        @Override
                        public Unit invoke(Boolean success) {
                            loadConfig();
                            return null;
                        }
                    });
        }

        /**
         * Reloads the config right away, with no report and no delay.
         */
        @Override
        public void onRefresh() {
            loadConfig();
        }

        /**
         * Close and dismiss do the same thing: an animated close, then a reload after 1000 ms.
         */
        @Override
        public void onClickClose() {
            // 关闭弹窗
            closePopDelayed();
        }

        @Override
        public void onDismiss() {
            // 关闭弹窗
            closePopDelayed();
        }
    }

    /**
     * Callbacks that each panel gives its handler. Every method leads to a new config load,
     * directly, after a report, or after a close.
     */
    public interface PopCallback {

        /**
         * Called when the user acts on a panel item. The handler reports it, then reloads.
         */
        void onClick();

        /**
         * Asks for a new config without reporting anything.
         */
        void onRefresh();;

        /**
         * Called from the panel's close control.
         */
        void onClickClose();

        /**
         * Called when the panel is dismissed in some other way. The handler treats it exactly like
         * onClickClose.
         */
        void onDismiss();
    }
}
