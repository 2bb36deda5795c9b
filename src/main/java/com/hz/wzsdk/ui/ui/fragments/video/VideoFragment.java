/*
 * Runs a short-video feed screen that embeds either a KsContentPage fragment or a Baidu CpuAdView,
 * picked by the configured video type, and adds reward mechanics on top. A KsContentPage page
 * leave or a CpuAdView content-status callback counts as a watch when at least
 * watchingVideoDuration seconds have passed since the last enter or impression. The shared
 * counters watchVideoNum and watchNum then decide when to load an info-flow ad, request a bonus
 * dialog, or trigger the count-reward dialog. Separately, countTimer unlocks a timed reward
 * button, a one-minute touchTimer pauses that countdown when idle, and startTime schedules the
 * time-reward dialog. Feed-triggered dialogs show only when AppEventManager is idle and are queued
 * as events otherwise, and visibility callbacks start, stop and report these timers.
 */
package com.hz.wzsdk.ui.ui.fragments.video;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.NetworkChangeReceiver;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor.TaskCallback;
import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.NetworkType;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.ErrorTipsDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.VideoRewardPrefs;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts;
import com.hz.wzsdk.ui.earnings.withdrawal.WithdrawalPresenter;
import com.hz.wzsdk.ui.ui.dialog.VideoRewardDialog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.SdkConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseCoreFragment implements ViewContracts.Contract.Callback, NetworkChangeReceiver.NetStateChangeObserver {
    private ImageView iv_video_logo;
    private FrameLayout video_layout;
    private FrameLayout ad;
    private RelativeLayout mRlVideoFd;
    private TextView mTvVideoFdCountdown;
    /**
     * Length in seconds of the timed-reward countdown, read from config in initView; it is
     * multiplied by 1000 wherever it is handed to setCountTimer.
     */
    private int videoTimeGift;
    private LinearLayout mLlVideoTimeoutTips;
    private RelativeLayout mRlVideoFdCount;
    private TextView mTvVideoFdCount;
    private TextView mTvVideoFdPer;
    private LottieAnimationView mLovVideoFdCount;

    // 百度内容频道ID
    private static final int CHANNEL_ID = 1094;
    // 百度信息流
    private CpuAdView mCpuView;
    // 加载失败弹框
    private ErrorTipsDialog errorTipsDialog;
    // CPU ad目前支持的文字大小
    private CpuLpFontSize mDefaultCpuLpFontSize = CpuLpFontSize.REGULAR;
    // 黑暗模式开关
    private boolean isDarkMode = false;
    // 快手内容页
    protected KsContentPage mKsContentPage;

    /**
     * Never assigned in this class, so it must already be set when initView calls loadNodeDetail;
     * the result comes back through onProDetail.
     */
    @AutoInstantiate
    WithdrawalPresenter videoPresenter;
    /**
     * Countdown behind the timed-reward button. getBounds sets it to null once the reward limit is
     * reached, which stops setTouchTimer from restarting it, and setCountTimer creates a fresh one
     * when it is null.
     */
    private RxTimerUtils countTimer;
    private LottieAnimationView mLovVideoFd;
    /**
     * One-minute idle countdown, restarted by setTouchTimer after each interaction or counted page
     * change.
     */
    private RxTimerUtils touchTimer;
    /**
     * Qualifying watches counted toward the count reward; only a successful count dialog resets it
     * to zero.
     */
    private int watchNum;
    /**
     * Watches needed per count reward, refreshed from getRewardNum every time the fragment becomes
     * visible; a zero is replaced by 10 before it is used as a modulus.
     */
    private int rewardNum;
    /**
     * Subscription of the pending one-shot timer from startTime; disposed and nulled on each
     * visibility change so a new schedule can begin.
     */
    private Disposable timeDis;
    /**
     * Milliseconds startTime waits before the time reward; reloaded from config only when no timer
     * is pending at the time the fragment becomes visible.
     */
    private long rewardIntervalTime;
    private NodeHeadView mNhvView;
    /**
     * Weak reference to the host activity, used to show dialogs and to check that the activity
     * still exists before doing so.
     */
    private WeakReference<Activity> mActivity;
    /**
     * True while a dialog from showCountDialog or showTimeDialog is open; while set, new count
     * rewards and timer firings are skipped instead of queued.
     */
    private boolean isDialogShow;

    /**
     * Number of qualifying watches between info-flow ads, drawn at random in initView; it stays 0,
     * which disables the ads, when either configured bound is not positive.
     */
    private int videoNum;
    private long lastTimeMillis;   // 开始看视频的时间戳
    /**
     * Reset to zero each time the fragment becomes visible and reported in onSupportInvisible, so
     * it holds one visible session's count.
     */
    private int watchVideoNum = 0;   //观看视频的次数
    private int videoGiftNum;  //  视频多少个视频弹出红包
    private int watchingVideoDuration;   //  看视频的时长
    /**
     * Last contentItem.position seen on a counted KsContentPage leave; watchNum grows only when
     * the position moves past it, so scrolling back does not add watches.
     */
    private int pageNum;

    //  获取广告流最大个数
    private int getAdVideoMaxNum() {
        // Each config getter below walks the same null-checked chain and falls back to a default
        // when any link is missing; here the fallback 0 makes initView skip the ad interval.
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getVideo() != null) {
            return newDynamicConfig.getAppIn().getVideo().getShortvideoinfoadvideomaxnum();
        }
        return 0;
    }

    //  获取广告流最小个数
    private int getAdVideoMinNum() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getVideo() != null) {
            return newDynamicConfig.getAppIn().getVideo().getShortvideoinfoadvideominnum();
        }
        return 0;
    }

    //  获取多少个视频弹出红包
    private int getVideoGiftNum() {
        // A fallback of 0 makes both watch paths skip the bonus dialog, since they require
        // videoGiftNum greater than zero.
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getVideo() != null) {
            return newDynamicConfig.getAppIn().getVideo().getShortvideovideogiftnum();
        }
        return 0;
    }

    private int getVideoTimeGift() {
        // Seconds for the timed reward; 0 when the config is missing.
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getVideo() != null) {
            return newDynamicConfig.getAppIn().getVideo().getShortvideotimegiftsecond();
        }
        return 0;
    }

    private int getWatchingVideoDuration() {
        // Minimum seconds a video must be on screen to count as watched; unlike the other getters
        // it falls back to 5.
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getVideo() != null) {
            return newDynamicConfig.getAppIn().getVideo().getWatchingVideoDuration();
        }
        return 5;
    }

    /**
     * Fetches bonus info for the given scene and shows a VideoRewardDialog for it. A watch-time
     * reward restarts the countdown, and every reward or dismissal restarts the idle timer and
     * refreshes the streak badge through getLxFd.
     */
    private void getBounds(String sceneParam) {

        DataApi.getInstance().getBonusInfo(sceneParam, new DataApi.BonusInfoCallback() {
            @Override
            public void onSuccess(BonusInfoBean bonusInfoBean) {
                VideoRewardDialog dialog = new VideoRewardDialog(_mActivity, sceneParam, new VideoRewardDialog.RewardListener() {

                    @Override
                    public void onReward(BonusResultBean result, String scene) {

                        // Only the watch-time scene drives the timed button. Its text is reset to
                        // the full time and the countdown restarts from videoTimeGift seconds, for
                        // example 300 becomes 300000 ms.
                        if (VideoRewardPrefs.SCENE_WATCH_TIME.equals(scene)) {
                            mTvVideoFdCountdown.setText(DateUtils.second2Time(Long.valueOf(videoTimeGift)));
                            mLovVideoFd.setVisibility(View.GONE);
                            mLovVideoFd.cancelAnimation();
                            setCountTimer(videoTimeGift * 1000);
                            getLxFd();
                        }
                        // Claiming any reward counts as interaction, so the idle tip is hidden and
                        // a paused countdown resumes.
                        setTouchTimer();
                    }

                    @Override
                    public void onDismiss() {
                        setTouchTimer();
                        getLxFd();
                    }
                });
                dialog.setBonusInfo(bonusInfoBean);
                dialog.show();
                // Clears the reward-shown preference only for the watch-time scene, once its
                // dialog is on screen.
                if (sceneParam.equals(VideoRewardPrefs.SCENE_WATCH_TIME)) {
                    VideoRewardPrefs.setRewardShown(false);
                }
            }

            @Override
            public void onFail(String sceneParam, String s) {
                Log.e(TAG, "getBounds: sceneParam：" + sceneParam + "    msg:" + s);
                // Compares the failure message with this literal. On a match, the count scene only
                // clears its dialog flag. The watch-time scene marks the reward unavailable, hides
                // all timed-reward views, stops the countdown and shows the limit toast.
                if ("领取成功".equals(s)) {
                    if (VideoRewardPrefs.SCENE_WATCH_COUNT.equals(sceneParam)) {
                        VideoRewardPrefs.setFdDialogShown(false);
                    } else if (VideoRewardPrefs.SCENE_WATCH_TIME.equals(sceneParam)) {
                        VideoRewardPrefs.setFdAvailable(false);
                        mRlVideoFd.setVisibility(View.GONE);
                        mRlVideoFdCount.setVisibility(View.GONE);
                        mLlVideoTimeoutTips.setVisibility(View.GONE);
                        mLovVideoFd.cancelAnimation();
                        mLovVideoFd.setVisibility(View.GONE);
                        countTimer.cancel();
                        // With countTimer null, setTouchTimer no longer resumes a countdown until
                        // setCountTimer is called again.
                        countTimer = null;
                        ToastUtils.toast(R.string.hzwz_text_reward_get_limit);
                    }
                }
            }

        });
    }

    /**
     * Shows the consecutive-claim badge when the stored streak is above 1 and the timed reward is
     * still available, and hides the badge and the idle tip otherwise.
     */
    private void getLxFd() {
        int lxFdCount = VideoRewardPrefs.getLxFdCount();
        Log.e(TAG, "连续领取个数：" + lxFdCount);
        if (lxFdCount > 1 && VideoRewardPrefs.isFdAvailable()) {
            mRlVideoFdCount.setVisibility(View.VISIBLE);
            mLovVideoFdCount.playAnimation();
            mTvVideoFdCount.setText(String.valueOf(lxFdCount));
            // Streak values map to bonus tiers in pairs: 2 or 3 shows 3%, 4 or 5 shows 5%, 6 or 7
            // shows 7%, 8 or 9 shows 9%.
            switch (lxFdCount) {
                case 2:
                case 3:
                    mTvVideoFdPer.setText("金币收益+3%");
                    break;
                case 4:
                case 5:
                    mTvVideoFdPer.setText("金币收益+5%");
                    break;
                case 6:
                case 7:
                    mTvVideoFdPer.setText("金币收益+7%");
                    break;
                case 8:
                case 9:
                    mTvVideoFdPer.setText("金币收益+9%");
                    break;
                // Values of 1 or less never get here because of the outer check, so the default
                // branch only ever sees 10 or more, for example 12 shows 10%.
                default:
                    if (lxFdCount >= 10) {
                        mTvVideoFdPer.setText("金币收益+10%");
                    }
                    break;
            }

        } else {
            mRlVideoFdCount.setVisibility(View.GONE);
            mLovVideoFdCount.cancelAnimation();
            mLlVideoTimeoutTips.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }


    /**
     * Guards startTime against scheduling a second timer. It is cleared when the timer fires or
     * errors, and when a visibility change disposes a pending timer.
     */
    private boolean hasStartTime = false;


    /**
     * Wires the logo to the product page and the timed-reward button to claiming; every tap on the
     * button also counts as interaction.
     */
    @Override
    protected void initListener() {
        super.initListener();
        iv_video_logo.setOnClickListener(this::onLogoClick);
        mRlVideoFd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Drops rapid repeat taps so one claim cannot send two bonus requests.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }

                setTouchTimer();
                // Reads the displayed text as state: only the claimable literal, written by the
                // countdown's onComplete or by initView, lets a tap request the watch-time bonus.
                if ("可领取".equals(mTvVideoFdCountdown.getText().toString())) {
                    getBounds(VideoRewardPrefs.SCENE_WATCH_TIME);
                }
            }
        });
    }


    @Override
    protected void initView() {

        // Initialises the KsAdSDK only once per process, whichever feed type is later chosen.
        if (!KsAdSDK.sHasInit.get()) {
            initKsAd();
        }

        // Registers for network changes so onConnect can rebuild the feed; onDestroy removes the
        // registration.
        NetworkUtils.addNetworkChangeObserver(this);
        com.hz.lib.xui.helper.ActivityHelper.bind(_mActivity);
        countTimer = RxTimerUtils.get();
        touchTimer = RxTimerUtils.get();
        mActivity = new WeakReference<>(getActivity());
        mNhvView = (NodeHeadView) findViewById(R.id.nhv_head);
        iv_video_logo = (ImageView) findViewById(R.id.iv_video_logo);
        video_layout = (FrameLayout) findViewById(R.id.video_layout);
        ad = (FrameLayout) findViewById(R.id.ad_container);
        mRlVideoFd = findViewById(R.id.rl_video_fd);
        mTvVideoFdCountdown = findViewById(R.id.tv_video_fd_countdown);
        mLlVideoTimeoutTips = findViewById(R.id.ll_video_timeout_tips);
        mRlVideoFdCount = findViewById(R.id.rl_video_fd_count);
        mTvVideoFdCount = findViewById(R.id.tv_video_fd_count);
        mTvVideoFdPer = findViewById(R.id.tv_video_fd_per);
        mLovVideoFdCount = findViewById(R.id.lov_video_fd_count);
        mLovVideoFd = findViewById(R.id.lov_video_fd);

        // The header content loaded here arrives through onProDetail.
        videoPresenter.loadNodeDetail("10017");
        // The logo is shown only when loading the contact service fails; success leaves it as the
        // layout sets it.
        ContactServiceManager.getInstance().loadContactService(1, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onFail(String msg) {
                iv_video_logo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess3(ContactServiceBean contactServiceBean) {
            }
        });

        int minNum = getAdVideoMinNum();
        int maxNum = getAdVideoMaxNum();
        videoTimeGift = getVideoTimeGift();

        videoGiftNum = getVideoGiftNum();
        // Both bounds must be positive, otherwise videoNum keeps its earlier value. The draw
        // covers both bounds inclusively in either order: min 3 and max 5 gives 3 + [0,3), which
        // truncates to 3, 4 or 5.
        if (maxNum > 0 && minNum > 0) {
            // 生成随机数
            if (maxNum > minNum) {
                videoNum = (int) (minNum + Math.random() * (maxNum - minNum + 1));
            } else if (maxNum == minNum) {
                videoNum = minNum;
            } else {
                videoNum = (int) (maxNum + Math.random() * (minNum - maxNum + 1));
            }
            Log.e(TAG, "视频流随机间隔个数: " + videoNum);
        }

        watchingVideoDuration = getWatchingVideoDuration();
        // getVideoType falls back to 0, so a missing config picks the KsContentPage feed.
        if (getVideoType() == 0) {
            //  快手广告
            showVideo();
        } else {
            //  百度广告
            showBdVideo();
        }

        // After a 10-second delay the button shows either as claimable with its animation or as a
        // running countdown of videoTimeGift seconds; when the reward is unavailable all its views
        // stay hidden.
        if (VideoRewardPrefs.isFdAvailable()) {
            postDelayed(new TaskCallback() {
                @Override
                public void work(Object... params) {
                    if (VideoRewardPrefs.isRewardClaimable()) {
                        mRlVideoFd.setVisibility(View.VISIBLE);
                        mTvVideoFdCountdown.setText("可领取");
                        mLovVideoFd.setVisibility(View.VISIBLE);
                        mLovVideoFd.playAnimation();
                    } else {
                        mRlVideoFd.setVisibility(View.VISIBLE);
                        mLovVideoFd.setVisibility(View.GONE);
                        mLovVideoFd.cancelAnimation();
                        mTvVideoFdCountdown.setText(DateUtils.second2Time(Long.valueOf(videoTimeGift)));
                        setCountTimer(videoTimeGift * 1000L);
                    }
                }
            }, 10000L);
        } else {

            mRlVideoFd.setVisibility(View.GONE);
            mRlVideoFdCount.setVisibility(View.GONE);
            mLlVideoTimeoutTips.setVisibility(View.GONE);
        }
        // Starts the idle timer at once, so the reward countdown pauses if nothing happens within
        // the first minute.
        setTouchTimer();
        getLxFd();
        // A caller can pass "showToast" under the key params to get, 2 seconds later, a hint about
        // the minimum watch time; it is skipped when that duration is 0.
        String params = getSupportArguments().getString("params");
        if (TextUtils.equals("showToast", params) && watchingVideoDuration > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {

                    ToastUtils.toastBig("至少观看" + watchingVideoDuration + "秒\n才会累计次数", Toast.LENGTH_LONG);
                }
            }, 2000L);
        }
    }

    /**
     * Starts countTimer from showTime milliseconds, creating it if needed. Each tick shows the
     * remaining time converted to seconds, for example 90000 ms shows 90 formatted by second2Time,
     * and completion switches the button to claimable.
     */
    private void setCountTimer(long showTime) {
        if (countTimer == null) {
            countTimer = RxTimerUtils.get();
        }
        countTimer.countdown(showTime, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long ctTime) {
                mTvVideoFdCountdown.setText(DateUtils.second2Time(Long.valueOf(ctTime / 1000)));
            }

            @Override
            public void onComplete() {
                // This literal is what the click listener checks before requesting the reward, so
                // the two must stay equal.
                mTvVideoFdCountdown.setText("可领取");
                countTimer.cancel();
                mLovVideoFd.setVisibility(View.VISIBLE);
                mLovVideoFd.playAnimation();
            }
        });
    }

    /**
     * Seconds counted by starVideoTimer while the fragment is visible; stopVideoTimer adds them to
     * the stored daily total and sets this back to zero.
     */
    int watchTime;
    Disposable watchTimedis;

    /**
     * Disposes any running interval first, so becoming visible twice never counts each second
     * twice; the interval ticks once per second on the main thread.
     */
    public void starVideoTimer() {
        if (watchTimedis != null) {
            watchTimedis.dispose();
        }
        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                watchTimedis = d;
            }

            @Override
            public void onNext(Long aLong) {
                watchTime++;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Stops counting and folds this session into the stored daily total. If the stored day is
     * today, 120 saved plus 30 counted stores 150. Otherwise the day is restarted with the current
     * time and just these 30 seconds.
     */
    public void stopVideoTimer() {
        if (watchTimedis != null) {
            watchTimedis.dispose();
        }
        long long_day_time = KeyValueStore.getInstance().getLong("video_day_time", 0);
        boolean today = DateUtils.isToday(long_day_time);
        if (today) {
            int video_watch_time = KeyValueStore.getInstance().getInt("video_watch_time", 0);
            int i = video_watch_time + watchTime;
            KeyValueStore.getInstance().putInt("video_watch_time", i);
            watchTime = 0;
        } else {
            KeyValueStore.getInstance().putLong("video_day_time", System.currentTimeMillis());
            KeyValueStore.getInstance().putInt("video_watch_time", watchTime);
            watchTime = 0;
        }
    }

    /**
     * Called on each interaction. It hides the idle tip and resumes the reward countdown from its
     * remaining time, then starts a one-minute idle countdown that shows the tip and pauses the
     * reward countdown again. The reward countdown therefore only advances while the user keeps
     * interacting.
     */
    private void setTouchTimer() {
        touchTimer.cancel();
        mLlVideoTimeoutTips.setVisibility(View.GONE);
        if (countTimer != null) {
            // Restarting from getCtTime is how a countdown paused by an earlier idle timeout is
            // resumed.
            setCountTimer(countTimer.getCtTime());
        }
        touchTimer.countdown(1 * 60 * 1000, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long ctTime) {

            }

            @Override
            public void onComplete() {
                // The idle tip appears only while the timed reward is still available, but the
                // countdown is paused either way.
                if (VideoRewardPrefs.isFdAvailable()) {
                    mLlVideoTimeoutTips.setVisibility(View.VISIBLE);
                }
                if (countTimer != null) {
                    countTimer.pauseCountDown();
                }
            }
        });
    }

    private void onLogoClick(View view) {
        download();
    }

    public void download() {
        // Opens the product detail page through QuickManager with the fixed identifiers shown
        // here.
        QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", "10017auto");
    }

    /**
     * Initialises KsAdSDK with the video app id from ContentConfig; both init callbacks only log.
     */
    private void initKsAd() {
        KsAdSDK.init(mContext, new SdkConfig.Builder()
                .appId(ContentConfig.mTTConfigBean.getVideo().getAppId())
                .showNotification(true)
                .debug(AppUtils.isAppDebug())
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        SdkLogger.error2("ContentPage", "快手初始化成功");
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        SdkLogger.error2("ContentPage", "快手初始化失败----" + msg);
                    }
                })
                .build());
    }

    /**
     * Makes the ad container visible and shows a real-time info flow for the short-video
     * placement; onDestroy tears the flow down.
     */
    private void loadAd() {
        ad.setVisibility(View.VISIBLE);
        QuickManager.INSTANCE.showRealTimeInfoFlow(_mActivity, ad, ContentConfig.mBaseFinalBean.getHzAdLocation().getShort_video_info_ad(), 1, null, 0, null);
    }

    /**
     * Builds the KsContentPage feed 150 ms after posting to video_layout. It wires load, page and
     * video listeners, and attaches the page's fragment as a child of this fragment.
     */
    private void showVideo() {

        video_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                KsScene scene = new KsScene.Builder(ContentConfig.mTTConfigBean.getVideo().getContentId()).build();

                mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
                // Ad stats for this feed are reported through this WzAdInfo, which is tagged with
                // the KS network type and the draw-video placement.
                WzAdInfo wzAdInfo = new WzAdInfo(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()), 7);
                wzAdInfo.setHzPlaceId(ContentConfig.mBaseFinalBean.getHzAdLocation().getDraw_video());
                wzAdInfo.setNetworkPlacementId(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()));
                wzAdInfo.setNetworkType(NetworkType.KS);
                mKsContentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                    @Override
                    public void onLoadError(KsContentPage ksContentPage, String msg) {
                        Log.d("ContentPage", "onLoadError:" + msg);
                        showErrorTipsDialog();
                    }

                    @Override
                    public void onLoadFinish(KsContentPage ksContentPage, int contentCount) {
                        Log.d("ContentPage", "onLoadFinish:" + contentCount);
                        if (errorTipsDialog != null && errorTipsDialog.isShowing()) {
                            errorTipsDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLoadStart(KsContentPage ksContentPage, int contentCount) {
                        Log.d("ContentPage", "onLoadStart:" + contentCount);
                    }
                });
                mKsContentPage.setPageListener(new KsContentPage.PageListener() {
                    @Override
                    public void onPageEnter(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Enter:" + contentItem);

                        // Marks when this page started, for the minimum-duration check on leave.
                        lastTimeMillis = System.currentTimeMillis();
                    }

                    @Override
                    public void onPageLeave(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Leave: " + contentItem);
                        // A leave counts only after watchingVideoDuration seconds (5 becomes 5000
                        // ms) and while the fragment is visible. Items with materialType 2 are
                        // treated as ad pages and reported as ad shows instead of being counted.
                        if (System.currentTimeMillis() - lastTimeMillis >= (watchingVideoDuration * 1000L)) {
                            if (isSupportVisible()) {
                                if (contentItem.materialType != 2) {

                                    watchVideoNum++;
                                    SdkLogger.debugMessage("ContentPage watchVideoNum:" + watchVideoNum);
                                    // Every videoNum-th qualifying watch loads an info-flow ad one
                                    // second later; with videoNum 4 that is after the 4th, 8th and
                                    // so on.
                                    if (videoNum > 0 && (watchVideoNum % videoNum) == 0) {
                                        //  展示信息流广告
                                        postDelayed(new TaskCallback() {
                                            @Override
                                            public void work(Object... params) {
                                                Log.e(TAG, "加载信息流广告");
                                                loadAd();
                                            }
                                        }, 1000L);
                                    }
                                    // With a positive VideoRewardPrefs.videoCount, every trigger
                                    // raises adDialogCount and the bonus fires only when the count
                                    // exceeds it, then resets. With videoCount 2 the counter goes
                                    // 1, 2, 3, so every third trigger shows the dialog.
                                    if (videoGiftNum > 0 && (watchVideoNum % videoGiftNum) == 0 && VideoRewardPrefs.isWatchTimeEnabled()) {
                                        Log.e(TAG, "触发红包弹窗");
                                        if (VideoRewardPrefs.videoCount > 0) {
                                            VideoRewardPrefs.adDialogCount++;
                                            if (VideoRewardPrefs.videoCount < VideoRewardPrefs.adDialogCount) {
                                                getBounds(VideoRewardPrefs.SCENE_WATCH_COUNT);
                                                VideoRewardPrefs.adDialogCount = 0;
                                            }
                                        } else {
                                            getBounds(VideoRewardPrefs.SCENE_WATCH_COUNT);
                                        }
                                    }

                                    Log.d("ContentPage", "视频PlayStart: " + contentItem);
                                    int pageCount = contentItem.position;
                                    SdkLogger.error2("短视频定数", "onDPPageChange:" + pageCount);
                                    // Only forward movement adds to watchNum; position and pageNum
                                    // are compared on every counted leave.
                                    if (pageCount > pageNum) {
                                        watchNum++;
                                        SdkLogger.error2("短视频定数", "观看数量:" + watchNum + " 触发数量：" + rewardNum);
                                        // Keeps the modulus below from being zero when the config
                                        // yields 0.
                                        if (rewardNum == 0) {
                                            rewardNum = 10;
                                        }
                                        // Every rewardNum-th watch shows the count dialog when the
                                        // app is idle and queues the event otherwise. If a dialog
                                        // is already open the method returns early, which also
                                        // skips updating pageNum and restarting the idle timer.
                                        if (watchNum % rewardNum == 0) {
                                            if (!isDialogShow) {
                                                //  触发次数展示奖励弹窗
                                                if (AppEventManager.INSTANCE.isIdle()) {
                                                    SdkLogger.error2("短视频定数", "当前空闲状态，展示短视频次数奖励弹窗");
                                                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                                                    showCountDialog();
                                                } else {
                                                    SdkLogger.error2("短视频定数", "当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                                                    AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
                                                }
                                            } else {
                                                SdkLogger.error2("短视频定数", "isDialogShow:" + isDialogShow);
                                                return;
                                            }
                                        }
                                    }
                                    pageNum = pageCount;
                                } else {
                                    Log.e(TAG, "该页面为广告页面");
                                    QuickManager.INSTANCE.reportAdStat("drawvideo", wzAdInfo, "HZ_AD_STAT_NODE_SHOW");
                                }
                            }
                        }
                        // Every page leave, counted or not, counts as interaction for the idle
                        // timer.
                        setTouchTimer();
                    }

                    @Override
                    public void onPagePause(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Pause" + contentItem);
                    }

                    @Override
                    public void onPageResume(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "页面Resume:" + contentItem);

                    }
                });
                mKsContentPage.setVideoListener(new KsContentPage.VideoListener() {
                    @Override
                    public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayCompleted: " + contentItem);
                        // Completion and error reports are sent only for ad items (materialType
                        // 2); ordinary videos are just logged.
                        if (contentItem.materialType == 2) {
                            QuickManager.INSTANCE.reportAdStat("drawvideo", wzAdInfo, "HZ_AD_STAT_NODE_PLAY_END");
                        }
                    }

                    @Override
                    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
                        Log.d("ContentPage", "视频PlayError: " + contentItem);
                        if (contentItem.materialType == 2) {

                            QuickManager.INSTANCE.reportAdError("drawvideo", wzAdInfo.getNetworkPlacementId(), "ks", wzAdInfo.getHzPlaceId(), new WZAdError(String.valueOf(i), String.valueOf(i1)));
                        }
                    }

                    @Override
                    public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayPaused: " + contentItem);
                    }

                    @Override
                    public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayResume: " + contentItem);
                    }

                    @Override
                    public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                        Log.d("ContentPage", "视频PlayStart: " + contentItem);
                    }
                });
                // Attaches with commitAllowingStateLoss so the commit does not throw if it runs
                // after state has been saved.
                Fragment mFragment = mKsContentPage.getFragment();
                getChildFragmentManager().beginTransaction()
                        .add(R.id.video_layout, mFragment)
                        .commitAllowingStateLoss();
            }
        }, 150);
    }


    /**
     * 展示百度视频流
     */
    private void showBdVideo() {
        // Uses the first 16 characters of the device id as the custom user id, or 16 characters of
        // a dashless random UUID, which has 32 hex digits, when no id is present.
        String androidVersion = SdkInfo.HzParameter.getDeviceId();

        String valueOf;
        if (!TextUtils.isEmpty(androidVersion)) {
            valueOf = androidVersion.substring(0, 16);
        } else {
            valueOf = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }

        CPUWebAdRequestParam mRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(mDefaultCpuLpFontSize)
                .setLpDarkMode(isDarkMode)
                .setCustomUserId(valueOf)
                .addExtra("locknews", "1")
                .build();

        // Stats for this feed use the Baidu network type and the novel app sid as the placement
        // id, while the place id is still the draw-video location.
        WzAdInfo wzAdInfo = new WzAdInfo(String.valueOf(ContentConfig.mTTConfigBean.getVideo().getContentId()), 7);
        wzAdInfo.setHzPlaceId(ContentConfig.mBaseFinalBean.getHzAdLocation().getDraw_video());
        wzAdInfo.setNetworkPlacementId(String.valueOf(ContentConfig.mTTConfigBean.getNovel().getAppSid()));
        wzAdInfo.setNetworkType(NetworkType.BAIDU);
        mCpuView = new CpuAdView(
                mContext,
                ContentConfig.mTTConfigBean.getNovel().getAppSid(),
                CHANNEL_ID, mRequestParam,
                new CpuAdView.CpuAdViewInternalStatusListener() {

                    @Override
                    public void loadDataError(String error) {
                        Log.i(TAG, "loadDataError: " + error);
                    }

                    @Override
                    public void onAdClick() {
                        Log.i(TAG, "onAdClick: ");
                        QuickManager.INSTANCE.reportAdStat("drawvideo", wzAdInfo, "HZ_AD_STAT_NODE_CLICK");

                    }

                    @Override
                    public void onAdImpression(String id) {
                        Log.i(TAG, "onAdImpression: " + id);
                        QuickManager.INSTANCE.reportAdStat("drawvideo", wzAdInfo, "HZ_AD_STAT_NODE_SHOW");
                    }

                    @Override
                    public void onContentClick() {
                        Log.i(TAG, "onContentClick: ");
                    }

                    @Override
                    public void onContentImpression(String id) {
                        Log.i(TAG, "onContentImpression: " + id);

                        // Each content impression restarts the watch clock that onLpContentStatus
                        // measures against.
                        lastTimeMillis = System.currentTimeMillis();
                    }


                    @Override
                    public void onExitLp() {
                        Log.d(TAG, "onExitLp: 退出sdk详情页");
                    }

                    // Fires as content in the landing page reports status, and any open error
                    // dialog is dismissed with its timer cancelled. The fields are only logged,
                    // and then the same watch counting as the KsContentPage path runs.
                    @Override
                    public void onLpContentStatus(Map<String, Object> customerData) {

                        if (errorTipsDialog != null && errorTipsDialog.isShowing()) {
                            errorTipsDialog.dismiss();
                            errorTipsDialog.cancelTimer();
                            errorTipsDialog = null;
                        }

                        // 打印详情页上报的数据
                        if (customerData != null) {
                            Object type = customerData.get("type");
                            Object contentId = customerData.get("contentId");
                            Object act = customerData.get("act");
                            Object vduration = customerData.get("vduration");
                            Object vprogress = customerData.get("vprogress");
                            Object webContentH = customerData.get("webContentH");
                            Object webScroolY = customerData.get("webScroolY");

                            StringBuilder s = new StringBuilder();
                            if (type instanceof String) {
                                s.append("type").append(" = ").append(type);
                            }
                            if (contentId instanceof String) {
                                s.append(",").append("contentId").append(" = ").append(contentId);
                            }
                            if (act instanceof String) {
                                s.append(",").append("act").append(" =  ").append(act);
                            }
                            if (vduration instanceof Integer) {
                                s.append(",").append("vduration").append(" =  ").append(vduration);
                            }
                            if (vprogress instanceof Integer) {
                                s.append(",").append("vprogress").append(" = ").append(vprogress);
                            }
                            if (webContentH instanceof Integer) {
                                s.append(", ").append("webContentH").append(" = ").append(webContentH);
                            }
                            if (webScroolY instanceof Integer) {
                                s.append(",").append("webScroolY").append(" = ").append(webScroolY);
                            }
                            Log.d(TAG, "onLpCustomEventCallBack: " + s.toString());
                        }


                        // Unlike the KsContentPage path there are no visibility, material-type or
                        // position checks here: each callback at least watchingVideoDuration
                        // seconds after the last impression raises both watchVideoNum and
                        // watchNum.
                        if (System.currentTimeMillis() - lastTimeMillis >= (watchingVideoDuration * 1000L)) {
                            watchVideoNum++;
                            SdkLogger.debugMessage("watchVideoNum:" + watchVideoNum);
                            if (videoNum > 0 && (watchVideoNum % videoNum) == 0) {
                                //  展示信息流广告
                                postDelayed(new TaskCallback() {
                                    @Override
                                    public void work(Object... params) {
                                        Log.e(TAG, "加载信息流广告");
                                        loadAd();
                                    }
                                }, 1000L);
                            }
                            if (videoGiftNum > 0 && (watchVideoNum % videoGiftNum) == 0 && VideoRewardPrefs.isWatchTimeEnabled()) {
                                Log.e(TAG, "触发红包弹窗");
                                if (VideoRewardPrefs.videoCount > 0) {
                                    VideoRewardPrefs.adDialogCount++;
                                    if (VideoRewardPrefs.videoCount < VideoRewardPrefs.adDialogCount) {
                                        getBounds(VideoRewardPrefs.SCENE_WATCH_COUNT);
                                        VideoRewardPrefs.adDialogCount = 0;
                                    }
                                } else {
                                    getBounds(VideoRewardPrefs.SCENE_WATCH_COUNT);
                                }

                            }

                            watchNum++;
                            SdkLogger.error2("短视频定数", "观看数量:" + watchNum + " 触发数量：" + rewardNum);
                            if (rewardNum == 0) {
                                rewardNum = 10;
                            }
                            if (watchNum % rewardNum == 0) {
                                if (!isDialogShow) {
                                    //  触发次数展示奖励弹窗
                                    if (AppEventManager.INSTANCE.isIdle()) {
                                        SdkLogger.error2("短视频定数", "当前空闲状态，展示短视频次数奖励弹窗");
                                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                                        showCountDialog();
                                    } else {
                                        SdkLogger.error2("短视频定数", "当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                                        AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
                                    }
                                } else {
                                    SdkLogger.error2("短视频定数", "isDialogShow:" + isDialogShow);
                                    // Returning here also skips the setTouchTimer call below.
                                    return;
                                }
                            }
                        }
                        setTouchTimer();

                    }
                });

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Fills video_layout with the CpuAdView and starts loading its content.
        video_layout.addView(mCpuView, layoutParams);
        mCpuView.requestData();

        // When this runs as the error-dialog refresh, a KsContentPage is already attached; its
        // fragment is paused, stopped and removed so that only the CpuAdView feed stays. Any
        // throwable from this is only printed.
        if (mKsContentPage != null) {
            try {
                mKsContentPage.getFragment().onPause();
                mKsContentPage.getFragment().onStop();
                getChildFragmentManager().beginTransaction().remove(mKsContentPage.getFragment()).commitAllowingStateLoss();

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the error dialog on the weakly held activity. Refresh changes the button label and
     * calls showBdVideo, and the dialog is closed from onLoadFinish or onLpContentStatus.
     */
    private void showErrorTipsDialog() {
        errorTipsDialog = new ErrorTipsDialog(mActivity.get());
        errorTipsDialog.setContent("遇到了点小问题，刷新下试试吧~", "刷新");
        errorTipsDialog.setOnRefreshListener(new ErrorTipsDialog.OnRefreshListener() {
            @Override
            public void onRefresh() {
                errorTipsDialog.setButtonText("刷新中");
                showBdVideo();
            }
        });
        errorTipsDialog.show();
    }

    /**
     * 展示短视频次数奖励弹窗
     */
    private void showCountDialog() {
        if (mActivity != null && mActivity.get() != null) {
            isDialogShow = true;
            DialogApi.getInstance().showTimerBonus(mActivity != null ? mActivity.get() : getActivity(), new DialogApi.BonusCallback() {
                @Override
                public void onSuccess() {
                    SdkLogger.error2("短视频定数", "弹窗关闭");
                    isDialogShow = false;
                    if (!hasStartTime) {
                        startTime();
                    }
                    watchNum = 0;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                }

                @Override
                public void onFail(String msg) {
                    SdkLogger.error2("短视频定数", "后端请求数据失败");
                    isDialogShow = false;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    if (!hasStartTime) {
                        startTime();
                    }
                }

                @Override
                public void onSkip() {
                    SdkLogger.error2("短视频定数", "跳过领奖");
                    isDialogShow = false;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    if (!hasStartTime) {
                        startTime();
                    }
                }
            }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getVideoNum() + "#" + watchVideoNum);
            return;
        }
        // Without an activity no dialog appears, but the status the caller set is still put back
        // to IDLE.
        SdkLogger.error2("短视频定数", "页面无效，无法展示短视频次数奖励弹窗");
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    }

    /**
     * 展示短视频定时奖励弹窗
     */
    private void showTimeDialog() {
        if (mActivity != null && mActivity.get() != null) {
            isDialogShow = true;
            DialogApi.getInstance().showTimerBonus(mActivity != null ? mActivity.get() : getActivity(), new DialogApi.BonusCallback() {
                @Override
                public void onSuccess() {
                    isDialogShow = false;
                    SdkLogger.error2("短视频定时", "弹窗关闭");
                    startTime();
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                }

                @Override
                public void onFail(String msg) {
                    isDialogShow = false;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    startTime();
                }

                @Override
                public void onSkip() {
                    isDialogShow = false;
                    AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    startTime();
                }
            }, 5, ContentConfig.mBaseFinalBean.getRewardpoints().getVideoSecond() + "#1");
            return;
        }
        SdkLogger.error2("短视频定时", "页面无效，无法展示短视频定时奖励弹窗");
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
    }

    /**
     * 开始定时奖励计时
     */
    private void startTime() {
        if (hasStartTime) {
            SdkLogger.error2("短视频定时", "已经开始计时了");
            return;
        }
        hasStartTime = true;
        SdkLogger.error2("短视频定时", "计时开始，间隔时间为：" + rewardIntervalTime);
        if (rewardIntervalTime <= 0) {
            return;
        }
        Observable.timer(rewardIntervalTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timeDis = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Cleared before the checks so a later dialog outcome can schedule again.
                        // If a dialog is open this firing is dropped with nothing rescheduled,
                        // until that dialog's callback calls startTime.
                        hasStartTime = false;
                        SdkLogger.error2("短视频定时", "计时中，间隔时间为：" + rewardIntervalTime);
                        if (isDialogShow) {
                            SdkLogger.error2("短视频定时", "isDialogShow：" + isDialogShow);
                            return;
                        }
                        if (AppEventManager.INSTANCE.isIdle()) {
                            SdkLogger.error2("短视频定时", "当前空闲状态，展示短视频定时奖励弹窗");
                            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_TIME_REWARD);
                            showTimeDialog();
                        } else {
                            SdkLogger.error2("短视频定时", "当前非空闲状态---" + AppEventManager.INSTANCE.getAppStatus() + "，加入事件队列");
                            AppEventManager.INSTANCE.addEvent(AppEventManager.AppEvent.VIDEO_TIME_REWARD);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        // After an error the flag is cleared and a new timer is scheduled right
                        // away with the same interval.
                        hasStartTime = false;
                        SdkLogger.error2("短视频定时", "定时错误:" + e.getMessage());
                        startTime();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取触发次数奖励所需的观看数
     */
    public int getRewardNum() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getVideo() != null) {
            return newDynamicConfig.getAppIn().getVideo().getRewardNum();
        }
        return 10;
    }

    /**
     * 获取视频流类型，0为快手，否则为百度
     */
    public int getVideoType() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getVideo() != null) {
            return newDynamicConfig.getAppIn().getVideo().getVideoType();
        }
        return 0;
    }

    /**
     * 获取视频广告 奖励间隔时间
     */
    public long getRewardInterval() {
        NewDynamicConfig newDynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (newDynamicConfig != null && newDynamicConfig.getAppIn() != null && newDynamicConfig.getAppIn().getVideo() != null) {
            return newDynamicConfig.getAppIn().getVideo().getRewardIntervalTime();
        }
        return 3 * 60 * 1000;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Consumes back presses whenever the header view exists and lets NodeHeadView handle them.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mNhvView != null) {
            mNhvView.handleBack();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Rebuilds the feed on each call whatever value connected carries. It removes the current
     * KsContentPage fragment and destroys the CpuAdView, then builds the type the config currently
     * names, so a type change takes effect here.
     */
    @Override
    public void onConnect(boolean connected) {
        if (mKsContentPage != null) {
            getChildFragmentManager().beginTransaction().remove(mKsContentPage.getFragment()).commitAllowingStateLoss();
        }
        if (mCpuView != null) {
            video_layout.removeView(mCpuView);
            // Setting the field to null keeps a later call from removing or destroying the same
            // view twice.
            mCpuView.onDestroy();
            mCpuView = null;
        }
        if (getVideoType() == 0) {
            showVideo();
        } else {
            showBdVideo();
        }
        setTouchTimer();
        getLxFd();
    }

    @Override
    public void onDisconnect() {
    }

    /**
     * Receives EventBus string tags on the main thread and shows the dialog matching a configured
     * tag. Unlike the in-feed triggers it sets the status and shows the dialog without checking
     * isIdle or isDialogShow.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventCallback(Object event) {
        if (event instanceof String) {
            String timeRewardTag = ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_time_reward_dialog();
            String tag = (String) event;
            if (TextUtils.equals(timeRewardTag, tag)) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_TIME_REWARD);
                showTimeDialog();
            } else if (TextUtils.equals(ContentConfig.mBaseFinalBean.getEventBusTag().getShow_video_count_reward_dialog(), tag)) {
                AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.VIDEO_COUNT_REWARD);
                showCountDialog();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * On each visible pass it starts the per-second watch timer and reloads rewardNum. A pending
     * reward timer is cancelled and rescheduled with the interval it already had, and only when
     * none is pending is the interval reloaded. The session watch count also restarts at zero.
     */
    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        starVideoTimer();
        rewardNum = getRewardNum();
        if (timeDis != null) {
            timeDis.dispose();
            hasStartTime = false;
            timeDis = null;
        } else {
            rewardIntervalTime = getRewardInterval();
        }
        startTime();
        if (mCpuView != null) {
            mCpuView.onResume();
        }
        // Opens the start/end pair of events under this code; onSupportInvisible closes it.
        DataApi.getInstance().addEventStartAction(24);
        watchVideoNum = 0;
    }

    /**
     * Mirror of onSupportVisible: it flushes the watched seconds, cancels the pending reward timer
     * and pauses the CpuAdView. It then reports this session's watchVideoNum under a separate
     * event code, but only when it is positive.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        stopVideoTimer();
        if (timeDis != null) {
            timeDis.dispose();
            hasStartTime = false;
            timeDis = null;
        }
        if (mCpuView != null) {
            mCpuView.onPause();
        }
        DataApi.getInstance().addEventEndAction(24);
        SdkLogger.debugMessage("上报 watchVideoNum：" + watchVideoNum);
        if (watchVideoNum > 0) {
            DataApi.getInstance().addEventAction(25, String.valueOf(watchVideoNum));
        }
    }

    /**
     * Drops any queued reward events so they are not replayed after this screen is gone, then
     * releases the feed, the info flow, the network observer and both countdowns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppEventManager.INSTANCE.removeEvent(AppEventManager.AppEvent.VIDEO_TIME_REWARD);
        AppEventManager.INSTANCE.removeEvent(AppEventManager.AppEvent.VIDEO_COUNT_REWARD);
        if (mCpuView != null) {
            mCpuView.onDestroy();
        }
        com.hz.lib.xui.helper.ActivityHelper.unbind(_mActivity);
        QuickManager.INSTANCE.destroyRealTimeInfoFlow();
        NetworkUtils.removeNetworkChangeObserver(this);
        if (countTimer != null) {
            countTimer.cancel();
        }
        if (touchTimer != null) {
            touchTimer.cancel();
        }
    }

    /**
     * Fills the header: a null result gets the default logo and title, while a real node keeps its
     * data with the title replaced. In both cases close pops this fragment.
     */
    @Override
    public void onProDetail(NodesInfo nodesInfo) {
        if (nodesInfo == null) {
            mNhvView.setDefaultHead("DRAW_VIDEO", getActivity(), R.drawable.ic_video_title_logo, "短视频赚", new NodeHeadView.OnHeadListener() {
                @Override
                public void onClose() {
                    pop();
                }

                @Override
                public void onMenuClick(String s) {
                }

                @Override
                public void onRightClick() {
                }
            });
        } else {
            nodesInfo.setAppName("短视频赚");
            mNhvView.setNodeInfo(getActivity(), nodesInfo, new NodeHeadView.OnHeadListener() {
                @Override
                public void onClose() {
                    pop();
                }

                @Override
                public void onMenuClick(String s) {
                }

                @Override
                public void onRightClick() {
                }
            });
        }
    }

    /**
     * These contract callbacks are left empty; of the ViewContracts callbacks implemented here
     * only onProDetail does any work.
     */
    @Override
    public void getNoticeInfo(RewardNoticeBean rewardNoticeBean, String s) {
    }

    @Override
    public void getUserInfoFailed() {
    }

    @Override
    public void getUserInfoResult(MineInfo mineInfo) {
    }

    @Override
    public void onAlipayDaily(EveryWithdrawalBean everyWithdrawalBean) {
    }

    /**
     * Nothing is loaded here; initView does all the setup.
     */
    @Override
    protected void initData() {
    }
}
