/*
 * Floating window that waits a configured delay, appears for a 30-second countdown, and on tap
 * opens a timed bonus dialog. Two interval timers take turns and share mNowTime. The waiting timer
 * ticks every second until mNowTime reaches mShowTime, then shows the window and starts the
 * countdown timer, which cancels the waiting one. The countdown ticks until mHideTime, hides the
 * window, bumps today's counter under mTodaySpTag and restarts waiting; each bump lengthens the
 * next wait by mDlayedTime. startTimer does nothing while the config show time is zero or today's
 * award flag is set.
 */
package com.hz.wzsdk.core.ui.window;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.NetworkChangeReceiver;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.LoginContract.HostView.RedFloatCallback;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.window.RedFloatWindowBean;
import com.hz.wzsdk.core.ui.dialog.WzTianJiangDialog;

public class TianJiangWindowView extends BaseWindow implements
        RedFloatCallback, NetworkChangeReceiver.NetStateChangeObserver {

    protected LottieAnimationView mLavBgAnim;
    private TextView mTvCountDown;
    private ProgressBar mProgressBar;
    private RelativeLayout mRlFloatMain;
    private WzTianJiangDialog mTianJiangDialog;
    private RxTimerUtils mRxTimerUtils;
    private RxTimerUtils mCountDOwnRxTimerUtils;
    private Activity mActivity;
    private boolean mIsAuthClose;
    /**
     * These static fields are shared by every instance and are rewritten on each initDynamicConfig
     * call.
     */
    private static long mShowTime = 0L;//设置时间
    private static long mDlayedTime = 0L;//延迟时间
    public enum RedState {
        GUIDE, END, COUNTDOWN, LOADING, LIMIT
    }

    private RedState redState = RedState.COUNTDOWN;
    /**
     * 是否强行隐藏浮层
     */
    private boolean isForceHide = false;

    /**
     * 已计时时间
     */
    private long mNowTime = 0;
    /**
     * 隐藏时间
     */
    private long mHideTime = 30000L;
    /**
     * The daily counter key is "tianjiang" plus the page content, so each page content keeps its
     * own count of finished countdowns.
     */
    public String mTodaySpTag;

    public TianJiangWindowView(Activity activity, String pageContent) {
        super(activity);
        // The window registers itself as a network observer, but onConnect and onDisconnect do
        // nothing.
        NetworkUtils.addNetworkChangeObserver(this);
        mTodaySpTag = "tianjiang" + pageContent;
        mActivity = activity;
    }

    private void onWatchVideoClick(View view) {
        // The countdown is cancelled so it cannot hide the window while the dialog is open.
        // Resetting the counter to 0 removes the extra delay from the next wait.
        if (mCountDOwnRxTimerUtils != null)
            mCountDOwnRxTimerUtils.cancel();
        TodaySpUtils.putInt(mTodaySpTag, 0);
        watchVideo();
    }

    private void initDynamicConfig() {
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        // Config is used only when appIn and tianJiangBox are present and showTime is positive.
        // Otherwise both values become 0, and startTimer then skips scheduling.
        if (null != dynamicConfig && null != dynamicConfig.getAppIn() && null != dynamicConfig.getAppIn().getTianJiangBox() &&
                dynamicConfig.getAppIn().getTianJiangBox().getShowTime() > 0) {
            mShowTime = dynamicConfig.getAppIn().getTianJiangBox().getShowTime();
            mDlayedTime = dynamicConfig.getAppIn().getTianJiangBox().getDelayedTime();
        } else {
            mShowTime = 0;
            mDlayedTime = 0;
        }
    }

    /**
     * 开始计时器
     */
    private void startCountDownTimer() {

        // A live waiting timer means this is a fresh appearance, so the display is reset to 30
        // seconds and full progress. Nulling the timer makes startTimer create a new one later.
        // When the countdown is restarted after the dialog, this timer is already null, so
        // mNowTime is kept and the countdown resumes. For example, a tap at 12000 ms resumes at
        // 13000 ms, showing 17.
        if (mRxTimerUtils != null) {
            mRxTimerUtils.cancel();
            mHideTime = 30000;
            mNowTime = 0;
            mTvCountDown.setText(mHideTime / 1000 + "");
            mProgressBar.setProgress(100);
            mRxTimerUtils = null;
        }

        if (mCountDOwnRxTimerUtils == null) {
            mCountDOwnRxTimerUtils = RxTimerUtils.get();
        }
        // Cancelling first ensures only one countdown interval runs, even if this method is called
        // again while a countdown is active.
        mCountDOwnRxTimerUtils.cancel();
        mCountDOwnRxTimerUtils.interval(1000, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                mNowTime += 1000;
                // On tick 1, mNowTime is 1000, so the text shows 29 and progress is 100 -
                // 100000/30000 = 97 by integer division. On tick 30, mNowTime reaches 30000 and
                // the else branch ends the cycle.
                if (mNowTime < mHideTime) {
                    mRlFloatMain.setVisibility(View.VISIBLE);
                    mTvCountDown.setText((mHideTime - mNowTime) / 1000 + "");
                    mProgressBar.setProgress(100 - (int) (mNowTime * 100 / mHideTime));
                } else {
                    mProgressBar.setProgress(0);
                    mTvCountDown.setText("");
                    hide();
                    int times = TodaySpUtils.getInt(mTodaySpTag, 0);
                    TodaySpUtils.putInt(mTodaySpTag, ++times);
                    // startTimer sees a non-null countdown timer, cancels it and zeroes mNowTime,
                    // so the next wait is counted from scratch.
                    startTimer();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    @Override
    protected int getLayout() {
        return R.layout.layout_window_tianjiang;
    }

    @Override
    public void getNoticeInfo(RewardNoticeBean status, int i) {
        // Only a null bean sets LIMIT, and a non-null bean leaves redState unchanged.
        if (status == null) {
            redState = RedState.LIMIT;
        }
    }

    @Override
    protected void initData() {
        setOnClickListener(view -> onWatchVideoClick(view));
    }

    @Override
    protected void initView() {
        mRlFloatMain = mFloatView.findViewById(R.id.rl_tianjiang_float_main);
        mProgressBar = mFloatView.findViewById(R.id.pb_tianjiang_home_progress);
        mLavBgAnim = mFloatView.findViewById(R.id.lav_tianjiang_float_redbg);
        mTvCountDown = mFloatView.findViewById(R.id.tv_tianjiang_title);
        // The progress bar starts empty, and the waiting phase begins as soon as the views are
        // bound.
        mProgressBar.setProgress(0);
        startTimer();
    }

    @Override
    public void onDestroy() {
        if (mRxTimerUtils != null) mRxTimerUtils.cancel();
        if (mCountDOwnRxTimerUtils != null) mCountDOwnRxTimerUtils.cancel();
        remove();
    }

    @Override
    protected void layout(WindowManager.LayoutParams params) {

    }

    @Override
    public void getRedInfoResult(RedFloatWindowBean bean) {

    }

    @Override
    public void addEventResult(boolean isResult) {

    }

    @Override
    public boolean needLifeCycle() {
        return false;
    }

    @Override
    public void onPause() {
        // Both timers are cancelled and nulled, and onResume is empty, so nothing here restarts
        // them.
        Log.e("", "onPause--->暂停");
        if (mRxTimerUtils != null) {
            mRxTimerUtils.cancel();
            mRxTimerUtils = null;
        }
        if (mCountDOwnRxTimerUtils != null) {
            mCountDOwnRxTimerUtils.cancel();
            mCountDOwnRxTimerUtils = null;
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void onRequestError(String msg) {
    }

    @Override
    public void onConnect(boolean isAuth) {
    }

    @Override
    public void onDisconnect() {
    }

    public void startTimer() {
        initDynamicConfig();
        // The award flag is stored per day under the key from the reward points config.
        // watchVideo's onFail sets it when the limit message comes back.
        boolean isAward = TodaySpUtils.getBoolean(ContentConfig.mBaseFinalBean.getRewardpoints().getTianJiangAward(), false);
        if (mShowTime > 0 && !isAward) {
            Log.e("pgaipctianjiang", "sptag-->" + mTodaySpTag);
            Log.e("pgaipctianjiang", "mShowTime-->" + mShowTime);
            Log.e("pgaipctianjiang", "mDlayedTime-->" + mDlayedTime);
            if (mCountDOwnRxTimerUtils != null) {
                mCountDOwnRxTimerUtils.cancel();
                mNowTime = 0;
            }
            int times = TodaySpUtils.getInt(mTodaySpTag, 0);
            if (times > 0) {
                // mShowTime is reloaded from config just above, so the delay does not pile up
                // across calls. With showTime 10000, delayedTime 5000 and 2 earlier countdowns
                // today, the wait is 20000 ms.
                mShowTime = mShowTime + times * mDlayedTime;
            }
            Log.e("pgaipctianjiang", "mShowTime-->" + mShowTime + "  -- " + times);
            if (mRxTimerUtils == null) mRxTimerUtils = RxTimerUtils.get();
            mRxTimerUtils.cancel();
            mRxTimerUtils.interval(1000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    mNowTime += 1000;
                    // The first tick that reaches the threshold shows the window and starts the
                    // countdown. The countdown cancels this interval, so show() is not repeated on
                    // later ticks.
                    if (mNowTime >= mShowTime) {
                        show();
                        mRlFloatMain.setVisibility(View.VISIBLE);
                        startCountDownTimer();
                    } else {
                        mRlFloatMain.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            Log.e("pgaipctianjiang", "mShowTime-->" + mShowTime + "  ---limit-- " + isAward);
        }
    }

    public void watchVideo() {
        String adReplay = ContentConfig.mBaseFinalBean.getHzAdLocation().getTianjiang_video();
        // Every outcome of the dialog resumes the countdown, so the window keeps its timed hide
        // after a tap.
        DialogApi.getInstance().showTimerBonus(mActivity, new DialogApi.BonusCallback() {
            @Override
            public void onFail(String description) {
                startCountDownTimer();
                int id = R.string.hzwz_text_reward_get_limit;
                // The failure text is compared with the localized limit string. On a match,
                // today's award flag is set and later startTimer calls stop scheduling, though the
                // current countdown still runs out.
                if (mActivity.getString(id).equals(description)) {
                    //领取次数已满
                    TodaySpUtils.putBoolean(ContentConfig.mBaseFinalBean.getRewardpoints().getTianJiangAward(), true);
                }
            }

            @Override
            public void onSkip() {
                startCountDownTimer();
            }

            @Override
            public void onSuccess() {
                startCountDownTimer();
            }
        }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getTianJiangAward() + "#1", adReplay);
    }

}
