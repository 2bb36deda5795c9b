/*
 * Runs the money tree screen, where the user watches reward videos to "fertilize" the tree and
 * later withdraws the money that builds up. `getData` asks `presenter` for the reward list and the
 * detail on an `AppExecutor` thread, and the results come back through the `MoneyTreeView`
 * callbacks. The detail sets the six withdrawal-tier progress bars, the action button label and
 * the history dialog. A finished video stores a timestamp and submits the reward, and
 * `rewardSuccess` then reloads everything. `watchVideoTime` compares that timestamp with the
 * `QuickManager` interval to run a cooldown countdown that locks the button until it ends.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.moneytree.presenter.MoneyTreePresenter;
import com.hz.wzsdk.wzactivities.moneytree.view.MoneyTreeView;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeRewardBean;

public class MoneyTreeFragment extends BaseCoreFragment implements MoneyTreeView {

    @AutoInstantiate
    MoneyTreePresenter presenter;
    /**
     * True only while a cooldown countdown is ticking, from the first `doNext` until `onComplete`;
     * the reward-dialog dismiss animation reads it so it does not bring back the fertilize icon
     * during cooldown.
     */
    private boolean isCountDown = false;

    private NodeHeadView mNhvHead;
    private RelativeLayout mRlMoneyTreeBtn;
    private RecyclerView mRvList;
    private ProgressBar mProgress1;
    private ProgressBar mProgress2;
    private ProgressBar mProgress3;
    private ProgressBar mProgress4;
    private ProgressBar mProgress5;
    private ProgressBar mProgress6;
    private MultipleTextView mTvMoney;
    private ImageView mIvSf;
    private LottieAnimationView mLavSf;
    private TextView mTvWatchAd;
    private ImageView mIvWatchAd;
    private MultipleTextView mTvTotal;
    private TextView mTvHistory;
    private LottieAnimationView mLavProgress1;
    private LottieAnimationView mLavProgress2;
    private LottieAnimationView mLavProgress3;
    private LottieAnimationView mLavProgress4;
    private LottieAnimationView mLavProgress5;
    private LottieAnimationView mLavProgress6;
    private View mView1;
    private View mView2;
    private View mView3;
    private View mView4;
    private View mView5;
    private View mView6;
    private TextView mTvToday;
    private LinearLayout mLlAdBanner;
    private FrameLayout mAdBanner;

    /**
     * Fills the reward-list `RecyclerView`; `userRewardListSuccess` replaces its whole contents on
     * every load.
     */
    private MoneyTreeRewardAdapter adapter;

    /**
     * Null until the first successful reward; `detailSuccess` pushes the refreshed enable flag
     * into it once it exists.
     */
    private MoneyTreeRewardDialog rewardDialog;

    /**
     * Holds the latest withdrawal dialog opened from a tier view; `detailSuccess` updates its
     * continue flag after each reload.
     */
    private MoneyTreeWithdrawalDialog withdrawalDialog;

    /**
     * Null until the first `detailSuccess`, which builds a new instance from each detail, so the
     * click handlers do nothing before data arrives.
     */
    private MoneyTreeUserHistoryDialog historyDialog;

    /**
     * Obtained in `initView`, cancelled in `onDestroy` and before every new countdown, so at most
     * one countdown drives the button label.
     */
    private RxTimerUtils rxTimerUtils;

    /**
     * Latest detail from the presenter, or null before the first `detailSuccess`; the reward,
     * withdrawal and countdown code read its enable flag and unwithdrawn amount.
     */
    private MoneyTreeDetailBean moneyTreeDetailBean;

    /**
     * Builds the fragment with an empty argument bundle; the screen needs no parameters.
     */
    public static MoneyTreeFragment newInstance() {
        Bundle args = new Bundle();
        MoneyTreeFragment fragment = new MoneyTreeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_money_tree;
    }

    @Override
    protected void initData() {
        // Sets up the header for this node; only `onClose` has a body, and it pops this fragment
        // off the stack.
        mNhvHead.setupNodeTitle("OPEN_FACAI_TREE", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onResult2() {
            }

            @Override
            public void onFail(String action) {
            }
        });

        // 当天尚未上报时才上报
        if (!TodaySpUtils.getBoolean("MoneyTreeReport", false)) {
            // The presenter records the report; whether it also sets the daily flag is handled
            // inside the presenter.
            presenter.markReported();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();

        mRlMoneyTreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a video only when the label shows the ready text. During cooldown the
                // label reads as a seconds countdown, and once `getEnable()` is 0 it shows the
                // come-back-tomorrow text, so taps in those states do nothing.
                if ("施肥".equals(mTvWatchAd.getText().toString())) {
                    watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFaCaiTreeVideo());
                }

            }
        });

        mTvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The today, money and history views all queue the same history dialog; the
                // `isShowing` check stops it from being queued twice, and the finishing check
                // stops it from being shown on a dying activity.
                if (historyDialog != null && !historyDialog.isShowing() && !_mActivity.isFinishing()) {
                    DialogQueueManager.INSTANCE.addTask(_mActivity, historyDialog);
                }
            }
        });

        mTvMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyDialog != null && !historyDialog.isShowing() && !_mActivity.isFinishing()) {
                    DialogQueueManager.INSTANCE.addTask(_mActivity, historyDialog);
                }
            }
        });

        mTvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyDialog != null && !historyDialog.isShowing() && !_mActivity.isFinishing()) {
                    DialogQueueManager.INSTANCE.addTask(_mActivity, historyDialog);
                }
            }
        });

        // The six tier views map in order to withdrawal thresholds of 10, 5, 2, 1, 0.5 and 0.2,
        // the same thresholds `detailSuccess` uses for progress bars 1 through 6.
        mView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawDialog(10f);
            }
        });

        mView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawDialog(5f);
            }
        });

        mView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawDialog(2f);
            }
        });

        mView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawDialog(1f);
            }
        });

        mView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawDialog(0.5f);
            }
        });

        mView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWithdrawDialog(0.2f);
            }
        });
    }

    @Override
    protected void initView() {
        // The timer helper is created before any detail can arrive, because `watchVideoTime`
        // reuses it on each refresh.
        rxTimerUtils = RxTimerUtils.get();
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        mRlMoneyTreeBtn = (RelativeLayout) findViewById(R.id.rl_money_tree_btn);
        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        mProgress1 = (ProgressBar) findViewById(R.id.progress1);
        mProgress2 = (ProgressBar) findViewById(R.id.progress2);
        mProgress3 = (ProgressBar) findViewById(R.id.progress3);
        mProgress4 = (ProgressBar) findViewById(R.id.progress4);
        mProgress5 = (ProgressBar) findViewById(R.id.progress5);
        mProgress6 = (ProgressBar) findViewById(R.id.progress6);
        mTvMoney = (MultipleTextView) findViewById(R.id.tv_money);
        mIvSf = (ImageView) findViewById(R.id.iv_sf);
        mLavSf = (LottieAnimationView) findViewById(R.id.lav_sf);
        mTvWatchAd = (TextView) findViewById(R.id.tv_watch_ad);
        mIvWatchAd = (ImageView) findViewById(R.id.iv_watch_ad);
        mTvTotal = (MultipleTextView) findViewById(R.id.tv_total);
        mTvHistory = (TextView) findViewById(R.id.tv_history);
        mLavProgress1 = (LottieAnimationView) findViewById(R.id.lav_progress1);
        mLavProgress2 = (LottieAnimationView) findViewById(R.id.lav_progress2);
        mLavProgress3 = (LottieAnimationView) findViewById(R.id.lav_progress3);
        mLavProgress4 = (LottieAnimationView) findViewById(R.id.lav_progress4);
        mLavProgress5 = (LottieAnimationView) findViewById(R.id.lav_progress5);
        mLavProgress6 = (LottieAnimationView) findViewById(R.id.lav_progress6);
        mView1 = findViewById(R.id.view1);
        mView2 = findViewById(R.id.view2);
        mView3 = findViewById(R.id.view3);
        mView4 = findViewById(R.id.view4);
        mView5 = findViewById(R.id.view5);
        mView6 = findViewById(R.id.view6);
        mTvToday = (TextView) findViewById(R.id.tv_today);


        // The adapter starts empty and is filled only by `userRewardListSuccess`.
        mRvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MoneyTreeRewardAdapter();
        mRvList.setAdapter(adapter);


        // Starts the periodic recommendation popup, which `onDestroy` stops; mode 1 asks the group
        // dialog manager to show its dialog if one is needed.
        RecommendManager.getInstance().startPeriodicPopup(_mActivity);
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);

        loadBannerAd();
    }

    private void loadBannerAd() {
        // Loads the banner into `mAdBanner` at this screen's banner position. The outer
        // `mLlAdBanner` becomes visible only in `onAdLoaded`; on failure or timeout it keeps its
        // layout visibility.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getFCSBANNER(), 0,
                new com.hz.wzsdk.core.ad.AdCallback() {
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
                    public void onAdShowError(WZAdError error) {
                    }

                    @Override
                    public void onAdCompleted() {
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError error) {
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
        // While the header exists, back shows its exit dialog and consumes the event, so the
        // fragment is popped only through that dialog's close path; the superclass handles back
        // only when the header is null.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with `startPeriodicPopup` in `initView`; cancelling the timer stops countdown
        // callbacks from writing to views after destroy.
        RecommendManager.getInstance().stopPeriodicPopup();
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
    }



    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The spinner is hidden by the list callbacks or by `detailFail`; `detailSuccess` does not
        // hide it.
        showLoading(null);
        getData();
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    @Override
    public void detailSuccess(MoneyTreeDetailBean moneyTreeDetailBean) {
        // Saves the detail first, because the reward dialog, the withdrawal tiers and the
        // countdown completion all read it later.
        this.moneyTreeDetailBean = moneyTreeDetailBean;
        if (rewardDialog != null) {
            rewardDialog.setStatus(moneyTreeDetailBean.getEnable());
        }
        if (withdrawalDialog != null) {
            withdrawalDialog.setContinueFlag(moneyTreeDetailBean.getEnable());
        }
        // Recomputes the cooldown on every reload, so a reward that just finished starts the
        // countdown straight away.
        watchVideoTime();
        historyDialog = new MoneyTreeUserHistoryDialog(_mActivity, moneyTreeDetailBean);

        mTvMoney.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(moneyTreeDetailBean.getTodayReward()));
        mTvTotal.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(moneyTreeDetailBean.getTotalReward()));
        // A zero enable flag means no more fertilizing today: the label changes and both icons are
        // hidden. This branch never restores them; only the countdown's `onComplete` sets the
        // ready state again.
        if (moneyTreeDetailBean.getEnable() == 0) {
            mTvWatchAd.setText("明日再来");
            mIvSf.setVisibility(View.GONE);
            mIvWatchAd.setVisibility(View.GONE);
        }
        // Each tier is either full, with its animation shown and its bar gone, or partial, with
        // the bar set to reward divided by threshold times 100, cut to an int. For example, 2.5
        // gives tier 10 a bar of 25 and tier 5 a bar of 50, and tiers 2 through 0.2 are full.
        float rewardMoney = moneyTreeDetailBean.getNotWithdrawReward();
        if (rewardMoney >= 10) {
            mProgress1.setProgress(100);
            mLavProgress1.setVisibility(View.VISIBLE);
            mProgress1.setVisibility(View.GONE);
        } else {
            mProgress1.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the animation's space in the layout, so the partial
            // bar stays in place.
            mLavProgress1.setVisibility(View.INVISIBLE);
            mProgress1.setProgress((int) ((rewardMoney / 10f) * 100));
        }
        if (rewardMoney >= 5) {
            mProgress2.setProgress(100);
            mLavProgress2.setVisibility(View.VISIBLE);
            mProgress2.setVisibility(View.GONE);
        } else {
            mProgress2.setVisibility(View.VISIBLE);
            mLavProgress2.setVisibility(View.INVISIBLE);
            mProgress2.setProgress((int) ((rewardMoney / 5f) * 100));
        }
        if (rewardMoney >= 2) {
            mLavProgress3.setVisibility(View.VISIBLE);
            mProgress3.setProgress(100);
            mProgress3.setVisibility(View.GONE);
        } else {
            mProgress3.setVisibility(View.VISIBLE);
            mLavProgress3.setVisibility(View.INVISIBLE);
            mProgress3.setProgress((int) ((rewardMoney / 2f) * 100));
        }
        if (rewardMoney >= 1) {
            mProgress4.setVisibility(View.GONE);
            mLavProgress4.setVisibility(View.VISIBLE);
            mProgress4.setProgress(100);
        } else {
            mProgress4.setVisibility(View.VISIBLE);
            mLavProgress4.setVisibility(View.INVISIBLE);
            // The threshold here is 1, so the percentage is just the reward times 100; for
            // example, 0.35 gives 35.
            mProgress4.setProgress((int) (rewardMoney * 100));
        }
        if (rewardMoney >= .5) {
            mProgress5.setVisibility(View.GONE);
            mLavProgress5.setVisibility(View.VISIBLE);
            mProgress5.setProgress(100);
        } else {
            mProgress5.setVisibility(View.VISIBLE);
            mLavProgress5.setVisibility(View.INVISIBLE);
            mProgress5.setProgress((int) (rewardMoney / .5f * 100));
        }
        if (rewardMoney >= .2) {
            mProgress6.setVisibility(View.GONE);
            mLavProgress6.setVisibility(View.VISIBLE);
            mProgress6.setProgress(100);
        } else {
            mProgress6.setVisibility(View.VISIBLE);
            mLavProgress6.setVisibility(View.INVISIBLE);
            mProgress6.setProgress((int) (rewardMoney / .2f * 100));
        }
    }

    @Override
    public void detailFail(String msg) {
        // Both `hideLoading` overloads are called, as in the list callbacks, before the error view
        // replaces the content.
        hideLoading();
        hideLoading(null);
        showErrorView();
    }

    @Override
    public void rewardSuccess(MoneyTreeRewardBean moneyTreeRewardBean) {
        // A null bean is ignored: no reload and no dialog.
        if (moneyTreeRewardBean != null) {
            // Reloads in the background while the dialog opens. The dialog is built with the
            // enable flag from the detail before the reload, and `detailSuccess` later corrects it
            // through `setStatus`.
            getData();
            rewardDialog = new MoneyTreeRewardDialog(_mActivity, moneyTreeRewardBean.getReward(), moneyTreeRewardBean.getNoWithdrawReward(), moneyTreeDetailBean.getEnable());
            DialogQueueManager.INSTANCE.addTask(_mActivity, rewardDialog);
            // Continuing from the reward dialog goes straight into another video at the same ad
            // position, skipping the button's label check.
            rewardDialog.setContinueListener(new MoneyTreeRewardDialog.OnContinueListener() {
                @Override
                public void onContinue() {
                    watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFaCaiTreeVideo());
                }
            });

            // Each dismiss hides the static icon and plays the fertilize animation once, then
            // decides in `onAnimationEnd` whether to show the icon again.
            rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIvSf.setVisibility(View.GONE);
                    mLavSf.setVisibility(View.VISIBLE);
                    mLavSf.playAnimation();
                    mLavSf.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A new listener is added on every dismiss, so it removes itself to
                            // keep listeners from piling up and firing once per earlier dismiss.
                            mLavSf.removeAnimatorListener(this);
                            mLavSf.setVisibility(View.GONE);
                            // The icon comes back only if fertilizing is still enabled and no
                            // cooldown is running. A reward normally starts a cooldown, because
                            // `onRewardResult` saved a fresh timestamp before the reload.
                            if (moneyTreeDetailBean != null && moneyTreeDetailBean.getEnable() == 1 && !isCountDown) {
                                mIvSf.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void rewardFail(String msg) {
        ToastUtils.toast(msg);
    }

    @Override
    public void userRewardListSuccess(MoneyTreeListBean moneyTreeListBean) {
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // The list from the bean is handed to the adapter unchanged.
        adapter.replaceAll(moneyTreeListBean.getList());
    }

    @Override
    public void userRewardListFail(String msg) {
        hideLoading();
        hideLoading(null);
        showErrorView();
    }

    private void showWithdrawDialog(float needMoney) {
        // Written as not-less-than, so an amount equal to the threshold passes; for example,
        // exactly 0.5 unwithdrawn opens the 0.5 dialog. With no detail loaded yet, the user gets
        // the fertilize toast instead.
        if (moneyTreeDetailBean != null && !(moneyTreeDetailBean.getNotWithdrawReward() < needMoney)) {
            withdrawalDialog = new MoneyTreeWithdrawalDialog(_mActivity, needMoney, moneyTreeDetailBean.getEnable());
            DialogQueueManager.INSTANCE.addTask(_mActivity, withdrawalDialog);
            // The dialog can chain into another video through `onNext` or ask for a full reload
            // through `refreshData`.
            withdrawalDialog.setCallback(new MoneyTreeWithdrawalDialog.WithdrawCallback() {
                @Override
                public void onNext() {
                    watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getFaCaiTreeVideo());
                }

                @Override
                public void refreshData() {
                    getData();
                }
            });
        } else {
            ToastUtils.toast("快去施肥吧~");
        }
    }

    private void getData() {
        // Both loads run on an `AppExecutor` thread, list first and then detail; their results
        // come back only through the `MoneyTreeView` callbacks.
        AppExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                presenter.loadUserRewardList();
                presenter.loadDetail();
            }
        });
    }

    public void watchVideo(String posId) {
        // Mode 2 with the watch-video action at the given ad position; only `onRewardResult` has a
        // body.
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", posId, new QuickManager.OperateListener() {
            @Override
            public void onVideoPlayComplete() {
            }

            @Override
            public void onRewardResult(boolean isSuccess) {
                // The timestamp is saved whether or not the reward succeeded, so a failed attempt
                // also starts the cooldown that `watchVideoTime` computes.
                SPUtils.put("loop_watch_reward_time_moneytree", System.currentTimeMillis());
                // The ecpm and uuid are read from the `QuickManager` singleton at the moment of
                // the result, and success is sent as 1 or 0.
                presenter.submitReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.uuid, isSuccess ? 1 : 0);
            }

            @Override
            public void onAdInfo(WzAdInfo adInfo) {

            }

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFail(String s, String s1) {
            }
        });
    }

    public void watchVideoTime() {
        // Defaults to 0 when nothing was ever watched, which makes the difference large and
        // positive, so no countdown starts.
        long watchTime = (long) SPUtils.get("loop_watch_reward_time_moneytree", 0L);
        long currentTime = System.currentTimeMillis();
        // A negative result means the cooldown has not ended, and its absolute value is the time
        // left. For example, with an interval of 30000 and a last watch 12000 ms ago, 12000 −
        // 30000 = −18000, so the countdown runs for 18000 ms.
        long time = currentTime - watchTime - QuickManager.INSTANCE.getIntervalTime();
        // Cleared before the check so an expired cooldown does not leave the flag set; when no
        // countdown starts, the label is left as it is.
        isCountDown = false;
        if (time < 0) {
            time = Math.abs(time);
            // Cancels any earlier countdown so two timers never write the label at once, then
            // recreates the helper only if it is missing.
            if (rxTimerUtils != null) {
                rxTimerUtils.cancel();
            }
            if (rxTimerUtils == null) {
                rxTimerUtils = RxTimerUtils.get();
            }
            rxTimerUtils.countdown(time, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long time) {
                    isCountDown = true;
                    // The remaining milliseconds are formatted with the seconds pattern, and both
                    // icons stay hidden while counting.
                    mTvWatchAd.setText(DateUtils.millis2String(time, "ss") + "秒后施肥");
                    mIvSf.setVisibility(View.GONE);
                    mIvWatchAd.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {
                    isCountDown = false;
                    // When the countdown ends, the current enable flag picks the final state: the
                    // come-back-tomorrow text with icons hidden, or the ready label with both
                    // icons shown, which lets button taps start videos again.
                    if (moneyTreeDetailBean.getEnable() == 0) {
                        mTvWatchAd.setText("明日再来");
                        mIvSf.setVisibility(View.GONE);
                        mIvWatchAd.setVisibility(View.GONE);

                    } else {
                        mTvWatchAd.setText("施肥");
                        mIvSf.setVisibility(View.VISIBLE);
                        mIvWatchAd.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
