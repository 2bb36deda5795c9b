/*
 * Runs a simulated jackpot screen where a nine-digit amount drains once a second over a 30-minute
 * round, alongside a task list, a reward record list and a banner ad. Data loads on a background
 * executor through MillionPresenter, and results come back through the MillionView callbacks,
 * which drive the round: onCheckJackPot decides whether today's activity is open, and initJackPot
 * either resumes a round from the stored start time or queues a loading dialog whose cancel starts
 * a new round. Reward claims go from reward info to a notice dialog, then a rewarded video with a
 * per-ad-set cooldown, then the presenter's payout result. The flags mIsEndNowJackPot,
 * mIsWatchVideo and mInNowFragment together decide when an ended round restarts.
 */
package com.hz.wzsdk.wzactivities.million.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;
import com.hz.wzsdk.wzactivities.million.presenter.MillionPresenter;
import com.hz.wzsdk.wzactivities.million.view.MillionView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 瓜分奖池主界面
 *
 */
public class MillionJackPotFragment extends BaseCoreFragment implements MillionView {

    private SwipeRefreshLayout mSwiper;
    private CustomGridView mCgvMoney;
    private RecyclerView mTaskRecyclerView;
    private LinearLayout mLlRecord;
    private RecyclerView mRecordRecyclerView;
    private TextView mTvTime;
    private ImageView mIvBack;
    private MillionMoneyAdapter mMoneyAdapter;
    private MillionTaskAdapter mTaskAdapter;
    private MillionRecordAdapter mRecordAdapter;

    /**
     * Round length in milliseconds, reassigned to 1,800,000 on each initJackPot.
     */
    private long mDefultTime; //默认30分钟
    private RxTimerUtils mMoneyRxTimerUtils;
    /**
     * Recreated on every initJackPot; its cancel callback is what starts a fresh round and stores
     * its start time.
     */
    private MillionLoadingDialog mLoadingDialog;
    private Random mRandom; //随机赋值
    private TextView mTvCool;
    private RxTimerUtils mCountDownRxTimerUtils;
    /**
     * Cooldown timers keyed by the TextView that shows them, so each button has at most one
     * countdown; onDestroy cancels and clears them all.
     */
    private Map<View, RxTimerUtils> mTimeCountDownMap;
    private LottieAnimationView mLavAnim;
    //当前剩余时间
    private long mNowRemainTime;
    //当前剩余金额
    private int mNowRemainMoney;
    /**
     * Marks that the current round has run out; initJackPot clears it, and onResume and the reward
     * dialog's dismiss use it to restart the round.
     */
    private boolean mIsEndNowJackPot;
    /**
     * True while a rewarded video is in progress, so onResume does not restart an ended round
     * behind the video.
     */
    private boolean mIsWatchVideo;
    /**
     * True between onResume and onPause; an ended round only restarts itself immediately while the
     * screen is in the foreground.
     */
    private boolean mInNowFragment;
    private boolean isEnable;
    @AutoInstantiate
    private MillionPresenter mPresenter;

    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner; // banner广告
    private NodeHeadView mNhvHead;

    /**
     * Arguments are attached empty; the fragment reads nothing from them.
     */
    public static MillionJackPotFragment newInstance() {
        Bundle args = new Bundle();
        MillionJackPotFragment fragment = new MillionJackPotFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_million_main;
    }

    @Override
    protected void initView() {
        // Must exist before initJackPot runs, because updateTodayLimit looks up the cooldown timer
        // for mTvCool in it.
        mTimeCountDownMap = new HashMap<>();
        mTvTime = findViewById(R.id.tv_million_main_time);
        mTvCool = findViewById(R.id.tv_million_main_cool);
        mNhvHead = findViewById(R.id.nhv_head);
        mIvBack = findViewById(R.id.iv_million_main_back);
        mCgvMoney = findViewById(R.id.cgv_million_main_money);

        mMoneyAdapter = new MillionMoneyAdapter(getActivity());
        mCgvMoney.setAdapter(mMoneyAdapter);
        mLavAnim = findViewById(R.id.lav_million_main_animbg);
        mLavAnim.playAnimation();

        mSwiper = findViewById(R.id.swipe_million_main);
        mTaskRecyclerView = findViewById(R.id.rcv_million_main_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mTaskRecyclerView.setLayoutManager(linearLayoutManager);
        mTaskAdapter = new MillionTaskAdapter();
        mTaskRecyclerView.setAdapter(mTaskAdapter);
        // Disables the list's own scrolling so it scrolls with its parent instead.
        mTaskRecyclerView.setNestedScrollingEnabled(false);
        mLlRecord = findViewById(R.id.ll_million_main_reward_record);
        LinearLayoutManager recordManager = new LinearLayoutManager(mContext);
        mRecordRecyclerView = findViewById(R.id.rcv_million_main_reward_record_list);
        mRecordRecyclerView.setLayoutManager(recordManager);
        mRecordAdapter = new MillionRecordAdapter();
        mRecordRecyclerView.setAdapter(mRecordAdapter);
        mIsEndNowJackPot = false;
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity,1);
        RecommendManager.getInstance().startPeriodicPopup(_mActivity);

        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);
        loadBannerAd();
    }


    //加载轮播广告
    private void loadBannerAd() {
        // The banner container is only made visible once an ad has loaded; every other callback
        // leaves the layout as it is.
        QuickManager.INSTANCE.showBannerAd(
                _mActivity,
                mAdBanner,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getGFJCBANNER(),
                0,
                new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdShow(WzAdInfo info) {
                    }

                    @Override
                    public void onRewardReached(long time) {
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
                    }

                    @Override
                    public void onAdCompleted() {
                    }

                    @Override
                    public void onAdShowError(WZAdError error) {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdLoadTimeout(long time) {
                    }
                });
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the head view exists, back shows its exit dialog and the press is consumed instead
        // of popping the fragment.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    protected void initData() {
        mNhvHead.setupNodeTitle("OPEN_MILLION_JACKPOT", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {

            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onFail(String result) {

            }

            @Override
            public void onResult2() {

            }
        });
        // Loading starts here, after the head view is set up.
        mPresenter.reportJackPot();
        getData();
    }

    /**
     * All three loads run off the main thread on the executor; the same call serves the first
     * load, pull-to-refresh, the end of a cooldown and a dismissed reward dialog.
     */
    private void getData() {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... args) {
                mPresenter.checkJackPot();
                mPresenter.loadRewardList();
                mPresenter.loadTaskList();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mTaskAdapter.setOnItemClickListener((view,data,position) -> {
            onTaskItemClick(view, data, position);
        });
        mIvBack.setOnClickListener(v -> onBackClick(v));
        mLavAnim.setOnClickListener(v -> onAnimClick(v));
    }

    private void onAnimClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        //观看视频
        mPresenter.loadRewardInfoJackPot(mTvCool, 2,ContentConfig.mBaseFinalBean.getHzAdLocation().getMillion_jackpot_video());
    }

    private void onTaskItemClick(View convertView, MillionTaskBean.MillionTaskItemBean data, int position) {
        // The flag is true once today's activity has ended, so every task click is refused with a
        // toast.
        if (isEnable) {
            ToastUtils.toast("活动今日已结束，请明日再来");
            return;
        }
        int status = data.getStatus();
        // Status 2 is a finished task and status 1 a claimable one; any other value only prompts
        // the user to take part in the jackpot.
        if (status == 2) {
            ToastUtils.toast("当前任务已完成");
        } else if (status == 1) {
            TextView status_receive = convertView.findViewById(R.id.tv_million_task_item_status_receive);
            //看视频
            mPresenter.loadRewardInfoJackPot(status_receive, data.getActionType(),ContentConfig.mBaseFinalBean.getHzAdLocation().getMillion_jackpot_task());
        } else {
            ToastUtils.toast("快去瓜分奖池吧~");
        }
    }

    private void onBackClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // SDK type 0 closes the whole host activity; any other type only pops this fragment off
        // the stack.
        if (ContentConfig.getWz_sdk_type() == 0){
            _mActivity.finish();
        }
        else {
            pop();
        }
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The round, the animation and every cooldown timer are stopped here so none of them fire
        // after the views are gone.
        if (mMoneyRxTimerUtils != null) {
            mMoneyRxTimerUtils.cancel();
        }
        if (mLavAnim != null) {
            mLavAnim.cancelAnimation();
        }
        mIsWatchVideo = false;
        mIsEndNowJackPot = false;
        mInNowFragment = false;
        if (mTimeCountDownMap != null) {
            for (RxTimerUtils timer : mTimeCountDownMap.values()) {
                timer.cancel();
            }
            mTimeCountDownMap.clear();
        }
        RecommendManager.getInstance().stopPeriodicPopup();

    }

    @Override
    public void onCheckJackPot(int leftOpenSecond) {
        // Clears the pull-to-refresh spinner, since this callback completes the check started by
        // getData.
        mSwiper.setRefreshing(false);
        // isEnable is updated before endJackPot runs, so any initJackPot it triggers sees the
        // new flag. initJackPot then runs again below with the same value.
        if (leftOpenSecond <= 0) {
            //今日活动也已经结束
            // isEnable being true means the activity has ended for today. Task clicks, the loading
            // dialog and the stored open time all check it.
            isEnable = true;
            endJackPot();
        } else {
            isEnable = false;
        }
        initJackPot();
    }

    /**
     * Resets the display to the full 100,000,000 and marks the round ended. When the screen is in
     * the foreground the next round is set up at once; otherwise onResume does it later.
     */
    private void endJackPot() {
        if (mMoneyRxTimerUtils != null) {
            mMoneyRxTimerUtils.cancel();
        }
        mNowRemainTime = 30 * 60 * 1000;
        mTvTime.setText("");
        mNowRemainMoney = 10000 * 10000;
        setMoney();
        mIsEndNowJackPot = true;
        if (mInNowFragment) {
            initJackPot();
        }
    }

    /**
     * Decides from the stored open time whether a round is still running. Example: opened 60,000
     * ms ago gives remaining time 1,800,000 - 60,000 = 1,740,000 and amount 100,000,000 - 55,000 ×
     * 60 = 96,700,000. With no stored time the default 0 makes jumpTime far larger than the round,
     * so the loading dialog is queued instead.
     */
    private void initJackPot() {
        mIsEndNowJackPot = false;
        // TodaySpUtils returns 0 when nothing is stored under this key.
        long openTime = TodaySpUtils.getLong("OPEN_MILLION_JACKPOTlong", 0L);
        updateTodayLimit();
        mDefultTime = 30 * 60 * 1000;
        mNowRemainMoney = 10000 * 10000;
        mLoadingDialog = new MillionLoadingDialog(getActivity(), new MillionLoadingDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                if (!isEnable) {
                    TodaySpUtils.putLong("OPEN_MILLION_JACKPOTlong", System.currentTimeMillis());
                    startJackPot();
                }
                Log.e("pgaipcmillionfragment", "dialog cancle ");
            }
        });
        long jumpTime = System.currentTimeMillis() - openTime;
        if (!isEnable && jumpTime < mDefultTime) {
            //奖池已开启，继续倒计时
            mNowRemainTime = mDefultTime - jumpTime;
            // Whole seconds elapsed; under one second it is 0, so the amount comes from
            // getRandNumber() × 80 instead, between 4,000,000 and 4,399,920.
            int i = (int) (jumpTime / 1000);
            if (i > 0) {
                mNowRemainMoney = mNowRemainMoney - 55000 * i;
            } else {
                mNowRemainMoney = getRandNumber() * 80;
            }
            startJackPot();
        } else {
            mNowRemainTime = mDefultTime;
            // Once today's activity has ended no dialog is queued, so no new round can start.
            if (!isEnable) {
                DialogQueueManager.INSTANCE.addTask(_mActivity,mLoadingDialog);
            }
        }
        setMoney();
    }

    /**
     * Splits the amount into exactly nine digit strings for the grid, lowest digit first, then
     * reverses them. Example: 96,700,000 becomes 9,6,7,0,0,0,0,0,0. Digits above the ninth are
     * dropped, and a zero or negative amount shows as nine zeros.
     */
    private void setMoney() {
        List<String> moneyList = new ArrayList<>();
        int dataTMPL = mNowRemainMoney;
        for (int i = 0; i < 9; i++) {
            if (dataTMPL > 0) {
                moneyList.add(i, dataTMPL % 10 + "");
                dataTMPL = dataTMPL / 10;
            } else {
                moneyList.add(i, "0");
            }
        }
        Collections.reverse(moneyList);
        mMoneyAdapter.replaceAll(moneyList);
    }

    /**
     * Each tick takes 1,000 ms off the time and 50,000 to 54,999 off the amount. The round ends on
     * whichever reaches zero first, which calls endJackPot. The timer object is created once and
     * reused across rounds.
     */
    private void startJackPot() {
        if (mMoneyRxTimerUtils == null) {
            mMoneyRxTimerUtils = RxTimerUtils.get();
        }
        mMoneyRxTimerUtils.interval(1000, new RxTimerUtils.OnRxTimer() {

            @Override
            public void doNext(long number) {
                mNowRemainTime = mNowRemainTime - 1000;
                if (mNowRemainTime > 0 && mNowRemainMoney > 0) {
                    mTvTime.setText("剩余时间: " + DateUtils.millis2String(mNowRemainTime, "mm:ss"));
                    mNowRemainMoney = mNowRemainMoney - getRandNumber();
                    setMoney();
                } else {
                    endJackPot();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onTaskList(MillionTaskBean data) {
        if (data == null) {
            return;
        }
        mTaskAdapter.replaceAll(data.getList());
    }

    @Override
    public void onRewardList(MillionRewardBean data) {
        // The record section is hidden when the list is null or empty, so no empty header is
        // shown.
        if (data == null || data.getList() == null || data.getList().size() == 0) {
            mLlRecord.setVisibility(View.GONE);
        } else {
            mLlRecord.setVisibility(View.VISIBLE);
            mRecordAdapter.replaceAll(data.getList());
        }
    }

    @Override
    public void onRewardInfoJackPot(TextView textview, int actionType, RewardSignBean data, String adSet) {
        String str = ("任务奖励");
        if (2 ==  actionType) {
            str = ("瓜分奖池");
        }
        // A claim needs a non-empty reward sign and a positive gold value. Otherwise a retry toast
        // is shown and no video is offered.
        if (data == null || TextUtils.isEmpty(data.getRewardSign()) || data.getGold() <= 0) {
            ToastUtils.toast("数据异常，请重试");
        } else {
            MillionNoticeDialog millionNoticeDialog = new MillionNoticeDialog(getActivity(), str, data.getGold(), false,new MillionNoticeDialog.OnNoticeListener() {
                @Override
                public void onConfirm() {
                    //看视频
                    watchVideo(textview, actionType, adSet, data.getRewardSign());
                }

                @Override
                public void onDismiss() {

                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity,millionNoticeDialog);
        }
    }

    @Override
    public void onFakeJackPot(int actionType, int totalGoldValue) {
        // A zero or negative total is a failed payout, so only the video flag is cleared and no
        // dialog is shown.
        if (totalGoldValue <= 0) {
            mIsWatchVideo = false;
            Log.e("pgaipcmillion", "获取奖励失败--->" + totalGoldValue);
        } else {
            String str = 2 == actionType ? ("瓜分奖池") : ("任务奖励");
            MillionNoticeDialog dialog = new MillionNoticeDialog(getActivity(), str, totalGoldValue, true, new MillionNoticeDialog.OnNoticeListener() {
                @Override
                public void onDismiss() {
                    mIsWatchVideo = false;
                    if (mIsEndNowJackPot && mInNowFragment) {
                        endJackPot();
                    } else {
                        getData();
                    }
                }

                @Override
                public void onConfirm() {
                }
            });
            DialogQueueManager.INSTANCE.addTask(_mActivity,dialog);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mInNowFragment = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mInNowFragment = true;
        // Restarts a round that ended while the screen was hidden, unless a video is still
        // playing.
        if (mIsEndNowJackPot && !mIsWatchVideo) {
            endJackPot();
        }
    }

    /**
     * Returns a value from 50,000 to 54,999 inclusive, used both as the per-second drain and,
     * times 80, as a starting amount.
     */
    private int getRandNumber() {
        if (mRandom == null) {
            mRandom = new Random();
        }
        return mRandom.nextInt(5000) + 50000;
    }

    /**
     * Only sets the animation and the "明日再来" label when mTvCool has no running cooldown, so a
     * countdown shown there is not overwritten.
     */
    private void updateTodayLimit() {
        RxTimerUtils fakeCutDown = mTimeCountDownMap.get(mTvCool);
        if (fakeCutDown == null) {
            if (isEnable) {
                mLavAnim.setVisibility(View.GONE);
                mTvCool.setVisibility(View.VISIBLE);
                mTvCool.setText("明日再来");
            } else {
                mLavAnim.setVisibility(View.VISIBLE);
                mTvCool.setVisibility(View.GONE);
            }
        }

    }

    //观看视频
    public void watchVideo(TextView view, int actionType, String adsetid, String rewardsign) {
        // The time of the last completed video is stored per ad set id, so task videos and jackpot
        // videos cool down separately. Example: interval 30,000 ms and last watch 10,000 ms ago
        // gives 10,000 - 30,000 < 0, so only the remaining-time countdown is shown.
        Long lastWatchVideoTime = SPUtils.get(adsetid, 0L);
        long timeDifference = System.currentTimeMillis() - lastWatchVideoTime;
        long intervalTime = QuickManager.INSTANCE.getIntervalTime();
        if (timeDifference - intervalTime < 0) {
            WatchVideoTime(view, actionType, adsetid);
            return;
        }
        // Set before the ad starts so onResume, which fires when the ad's screen closes, does not
        // restart an ended round.
        mIsWatchVideo = true;

        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", adsetid, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String eventName) {

            }

            @Override
            public void onFail(String id, String message) {

            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean isComplete) {
                // Reports whether the video was watched to the end (1 or 0), along with the ad's
                // ecpm and segment. The watch time is stored after that, and the cooldown begins
                // from it.
                mPresenter.loadFakeJackPot(QuickManager.INSTANCE.ecpm, actionType, isComplete ? 1 : 0,QuickManager.INSTANCE.segmentName,rewardsign);
                SPUtils.put(adsetid, System.currentTimeMillis());
                WatchVideoTime(view, actionType, adsetid);
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }
        });
    }

    /**
     * Shows the time left before the next video for this ad set, as now - lastWatch - interval. A
     * zero or positive result means no cooldown, so nothing is started. Example: last watch 5,000
     * ms ago with a 30,000 ms interval gives -25,000, a 25,000 ms countdown.
     */
    public void WatchVideoTime(TextView view, int actionType, String adsetid) {
        long endTimeGet = (long) SPUtils.get(adsetid, 0L);
        long endTime = System.currentTimeMillis() - endTimeGet - QuickManager.INSTANCE.getIntervalTime();
        if (endTime < 0) {
            long paysPeriodString = Math.abs(endTime);
            RxTimerUtils countDownRxTimerUtils = mTimeCountDownMap.get(view);
            // Any countdown already on the same view is cancelled first, so two timers never write
            // to one label.
            if (countDownRxTimerUtils != null) {
                mCountDownRxTimerUtils = countDownRxTimerUtils;
                mCountDownRxTimerUtils.cancel();
            }
            mCountDownRxTimerUtils = RxTimerUtils.get();
            mCountDownRxTimerUtils.countdown(paysPeriodString, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {
                    // 倒计时 time
                    if (actionType == 2) {
                        // For the jackpot button the animation is swapped for the label while the
                        // countdown runs.
                        mLavAnim.setVisibility(View.GONE);
                        mTvCool.setVisibility(View.VISIBLE);
                        view.setText(DateUtils.millis2String(time, "ss" + "秒后再次瓜分"));
                    } else {
                        view.setText(DateUtils.millis2String(time, "ss"));
                    }
                }

                @Override
                public void onComplete() {
                    // Removing the entry lets updateTodayLimit manage mTvCool again after the
                    // reload that getData triggers.
                    mTimeCountDownMap.remove(view);
                    // 倒计时完成
                    if (actionType == 2) {
                        view.setText("明日再来");
                    } else {
                        view.setText("去领取");
                    }
                    getData();
                }
            });
            mTimeCountDownMap.put(view, mCountDownRxTimerUtils);
        }
    }
}
