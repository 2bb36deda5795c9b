/*
 * Shows a list of lucky-test entries, each tied to an ad type, and runs an ad test when an entry's
 * button is tapped. Loading happens in two steps through the presenter: a background qualification
 * check, then, if it is enabled, a list fetch. Results come back through the ActivityView
 * callbacks. A tap is throttled per ad type by a timestamp kept in SPUtils. It then opens a feed,
 * interstitial or banner dialog, or prepares a result dialog and plays a rewarded or full-screen
 * video. Ad show events submit a reward, and rewardSuccess or rewardFail send the outcome to the
 * dialog for that ad type.
 */
package com.hz.wzsdk.wzactivities.lucky.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.CountdownTextManager;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.lucky.LuckyTestPresenter;
import com.hz.wzsdk.wzactivities.activity.view.ActivityView;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;

public class LuckyTestFragment extends BaseCoreFragment implements ActivityView {


    //swipe刷新
    private SwipeRefreshLayout mSwipe;
    //导航条
    private NodeHeadView mNhvHead;
    //主列表
    private RecyclerView mRvList;
    /**
     * Bound to recycler_view in initView; luckyTestListSuccess replaces its whole content, and
     * initData hooks the tv_test button of each row.
     */
    private LuckyTestAdapter luckyTestAdapter;
    /**
     * Row that wraps the banner container; only the banner's onAdLoaded callback makes it visible.
     */
    private LinearLayout mLlAdBanner;
    //广告
    private FrameLayout mAdBanner;

    //presenter
    @AutoInstantiate
    LuckyTestPresenter luckyTestPresenter;
    /**
     * Shown in place of the list when the check is disabled or the list is null or empty.
     */
    private LinearLayout mLlLuckyEnd;
    /**
     * Only the latest dialog of each kind is kept, so rewardSuccess and rewardFail always talk to
     * the one opened by the most recent tap of that ad type.
     */
    private TestResultDialog testResultDialog;
    private TestInterstitialDialog testInterstitialDialog;
    private TestFeedDialog testFeedDialog;
    private TestBannerDialog testBannerDialog;
    /**
     * Obtained in initView and cancelled in onDestroy.
     */
    private RxTimerUtils rxTimerUtils;
    /**
     * Captured by the rewarded video's onAdShow and read when that video's reward is submitted
     * from onAdLoadTimeout.
     */
    private WzAdInfo rewardAdInfo;
    /**
     * Set by onRewardReached and sent as 1 or 0 with the rewarded-video submission.
     */
    private boolean isReward;
    /**
     * Captured by the full-screen video's onAdShow; the submission for type 4 is skipped while it
     * is still null.
     */
    private WzAdInfo fullInfo;
    //改参数是为了防止回调多次
    private boolean isRewardNotice = false;


    /**
     * Attaches an empty argument Bundle, so the fragment needs no parameters from its caller.
     */
    public static LuckyTestFragment newInstance() {
        Bundle args = new Bundle();
        LuckyTestFragment fragment = new LuckyTestFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lucky_test;
    }

    @Override
    protected void initView() {
        rxTimerUtils = RxTimerUtils.get();
        mSwipe = findViewById(R.id.swiper);
        mNhvHead = findViewById(R.id.nhv_head);
        mRvList = findViewById(R.id.recycler_view);
        mLlLuckyEnd = findViewById(R.id.ll_lucky_end);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        luckyTestAdapter = new LuckyTestAdapter();
        mRvList.setAdapter(luckyTestAdapter);

        // Asks the group dialog manager to show its dialog for id 1 if needed; its pending
        // counterpart, showPendingDialog, runs each time the fragment becomes visible.
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);

        // A pull reruns the full check-then-list load; every terminal callback (checkFail, the
        // disabled branch of checkSuccess, and both list callbacks) stops the spinner.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // Both banner views must be bound before loadBannerAd, because it hands mAdBanner to the
        // ad and reveals mLlAdBanner from its callback.
        mLlAdBanner = findViewById(R.id.ll_ad_banner);
        mAdBanner = findViewById(R.id.ad_banner);
        //初始化banner
        loadBannerAd();
    }

    private void loadBannerAd() {
        // Uses the LUKYBANNER placement from ContentConfig; only onAdLoaded does anything, so a
        // failed, errored or timed-out banner leaves the row as the layout set it.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getLUKYBANNER(),
                0, new AdCallback() {

                    @Override
                    public void onAdShow(WzAdInfo info) {

                    }


                    @Override
                    public void onRewardReached(long giftId) {

                    }

                    @Override
                    public void onAdLoaded() {
                        mLlAdBanner.setVisibility(View.VISIBLE);

                    }


                    @Override
                    public void onAdLoadFailed(WZAdError error) {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdShowError(WZAdError error) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdLoadTimeout(long overTime) {

                    }
                });
    }

    @Override
    protected void initData() {
        // Only the tv_test child of a row reacts; the bean's ad type picks which test runs.
        luckyTestAdapter.setOnItemChildClickListener(R.id.tv_test, new RVAdapter.OnItemChildClickListener<LuckyTestBean>() {
            @Override
            public void onItemChildClick(View view, LuckyTestBean data, int position) {
                // Cooldown key per ad type, for example ad type 3 reads
                // "loop_watch_reward_time_luckyVideo3"; it is written by addCountTimer, and a
                // missing value reads as 0, so a first tap always passes the check.
                String adTypeTimeKey = "luckyVideo" + data.getAdType();
                long loopWatchRewardTime = SPUtils.getLong("loop_watch_reward_time_" + adTypeTimeKey, 0);
                long watchVideoLastTime = System.currentTimeMillis() - loopWatchRewardTime;
                long adIntervalTime = QuickManager.INSTANCE.getIntervalTime();
                // Taps inside the interval are dropped silently: with an interval of 30000 ms and
                // a last result 10000 ms ago, 10000 - 30000 < 0 and nothing opens.
                if (watchVideoLastTime - adIntervalTime < 0) {
                    return;
                }
                // Types 2, 3 and 5 open a dialog that loads its own ad; 1, 4 and any unknown type
                // go to the video path.
                switch (data.getAdType()) {
                    case 2:
                        showFeedTestDialog(data);
                        break;
                    case 3:
                        showInterstitialDialog(data);
                        break;
                    case 5:
                        showBannerTestDialog(data);
                        break;
                    case 1:
                    case 4:
                    default:
                        // The result dialog must exist before watchVideo, since the video
                        // callbacks call show on it. For types other than 1 and 4, watchVideo
                        // plays nothing, so the dialog is built but never shown.
                        createResultDialog(data);
                        watchVideo(data.getAdType(), ContentConfig.mBaseFinalBean.getHzAdLocation().getLUCKYAD());
                        break;
                }
            }
        });
        // Sets up the header; its close action pops this fragment, and it also provides the exit
        // dialog used by onBackPressedSupport.
        mNhvHead.setupNodeTitle("OPEN_LUCKY_LOOK_GIFT_EARN", getActivity(), 0, "",
                new NodeHeadView.NodeActionListener() {
                    @Override
                    public void onFail(String s) {

                    }

                    @Override
                    public void onResult2() {

                    }

                    @Override
                    public void onClose() {
                        pop();
                    }
                });
    }

    private void getData() {
        // The qualification check runs through TaskExecutor; its result returns through
        // checkSuccess or checkFail, which continue the load.
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... objects) {
                luckyTestPresenter.checkLuckyQualification();
            }
        });
    }


    /**
     * Feed test, type 2. Its ad showing cancels the dialog timer and submits a short reward, and a
     * show error swaps in the no-result view.
     */
    private void showFeedTestDialog(LuckyTestBean data) {
        testFeedDialog = new TestFeedDialog(_mActivity, data.getPopName(), data.getPopDesc());
        testFeedDialog.setAdListener(new AdDialog.AdDialogListener() {
            @Override
            public void onAdShow(WzAdInfo info) {
                testFeedDialog.cancelTimer();
                // Arguments are the ad's eCPM, placement id, ad type 2, a fixed 1 in the slot the
                // rewarded video fills from isReward, segment name and uuid; the outcome comes
                // back through rewardSuccess or rewardFail with type 2.
                luckyTestPresenter.submitRewardShort(info.getEcpm(), info.getNetworkPlacementId(), 2, 1, info.getSegmentName(), info.getUuid());
            }

            @Override
            public void onAdShowError(WZAdError error) {
                testFeedDialog.cancelTimer();
                testFeedDialog.showNoResult();
            }
        });
        testFeedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Starts the cooldown only if the dialog reached a result, so closing it early
                // lets the user tap again right away.
                addCountTimer(testFeedDialog.isResultShown(), data.getAdType());

            }
        });
        testFeedDialog.show();
    }

    /**
     * Interstitial test, type 3; it works like the feed test except that rewardSuccess fills it
     * through showRewardResult.
     */
    private void showInterstitialDialog(LuckyTestBean data) {
        testInterstitialDialog = new TestInterstitialDialog(_mActivity, data.getPopName(), data.getPopDesc());
        testInterstitialDialog.setAdListener(new AdDialog.AdDialogListener() {
            @Override
            public void onAdShow(WzAdInfo info) {
                testInterstitialDialog.cancelTimer();
                luckyTestPresenter.submitRewardShort(info.getEcpm(), info.getNetworkPlacementId(), 3, 1, info.getSegmentName(), info.getUuid());

            }

            @Override
            public void onAdShowError(WZAdError error) {
                testInterstitialDialog.cancelTimer();
                testInterstitialDialog.showNoResult();

            }
        });
        testInterstitialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addCountTimer(testInterstitialDialog.isResultShown(), data.getAdType());
            }
        });
        testInterstitialDialog.show();
    }


    /**
     * Banner test, type 5. Its onAdShow is guarded by isRewardNotice so that repeated show events
     * submit only one reward per dialog.
     */
    private void showBannerTestDialog(LuckyTestBean data) {
        testBannerDialog = new TestBannerDialog(_mActivity, data.getPopName(), data.getPopDesc());
        testBannerDialog.setAdListener(new AdDialog.AdDialogListener() {
            @Override
            public void onAdShow(WzAdInfo info) {
                if (!isRewardNotice) {
                    testBannerDialog.cancelTimer();
                    luckyTestPresenter.submitRewardShort(info.getEcpm(), info.getNetworkPlacementId(), 5, 1, info.getSegmentName(), info.getUuid());
                    isRewardNotice = true;
                }

            }

            @Override
            public void onAdShowError(WZAdError error) {
                testBannerDialog.cancelTimer();
                testBannerDialog.showNoResult();

            }
        });
        testBannerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addCountTimer(testBannerDialog.isResultShown(), data.getAdType());
                // Clears the guard so the next banner dialog can submit again.
                isRewardNotice = false;
            }
        });
        testBannerDialog.show();
    }


    /**
     * Builds the dialog for types 1 and 4 without showing it; it appears only when a video
     * callback fails or when rewardSuccess or rewardFail call show.
     */
    private void createResultDialog(LuckyTestBean data) {

        testResultDialog = new TestResultDialog(_mActivity, data.getPopName(), data.getPopDesc());
        testResultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                addCountTimer(testResultDialog.isResultShown(), data.getAdType());

            }
        });
    }

    /**
     * Runs on dialog dismissal. When a result was shown, it reloads the list behind a loading view
     * and stores the current time under the same key that the tap handler checks. It then queues
     * the countdown under the shorter key, for example "luckyVideo5" for a banner.
     */
    private void addCountTimer(boolean isResultShown, int adType) {

        if (isResultShown) {
            // The plain showLoading here is undone by the plain hideLoading calls in the result
            // callbacks.
            showLoading();
            getData();
            String adTypeTime = "luckyVideo" + adType;
            SPUtils.putLong("loop_watch_reward_time_" + adTypeTime, System.currentTimeMillis());
            CountdownTextManager.getInstance().addPending(adTypeTime);
        }

    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The first load uses the showLoading(null) variant, matched by hideLoading(null) in the
        // callbacks.
        showLoading(null);
        getData();
    }


    @Override
    public void checkSuccess(CheckBean data) {
        // Only an enable value of exactly "1" fetches the list; any other value, including null,
        // ends the load and shows the end panel.
        if ("1".equals(data.getEnable())) {
            luckyTestPresenter.getLuckyTestList();
        } else {
            // Both loading variants are hidden because this callback ends either a first load or a
            // refresh after a result.
            mSwipe.setRefreshing(false);
            hideLoading();
            hideLoading(null);
            mRvList.setVisibility(View.GONE);
            mLlLuckyEnd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void checkFail(String errorMsg) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        // The error view stays up until a later list success calls hideErrorView.
        showErrorView();
        ToastUtils.toast(errorMsg);
    }


    @Override
    public void luckyTestListSuccess(LuckyTestListBean data) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // A null response or an empty config list both hide the list and show the end panel; only
        // a non-empty list replaces the adapter's rows.
        if (data != null) {
            if (data.getLuckyRewardConfigList() != null && !data.getLuckyRewardConfigList().isEmpty()) {
                mRvList.setVisibility(View.VISIBLE);
                mLlLuckyEnd.setVisibility(View.GONE);
                luckyTestAdapter.replaceAll(data.getLuckyRewardConfigList());
            } else {
                mRvList.setVisibility(View.GONE);
                mLlLuckyEnd.setVisibility(View.VISIBLE);
            }
        } else {
            mRvList.setVisibility(View.GONE);
            mLlLuckyEnd.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void luckyTestListFail(String errorMsg) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        showErrorView();
        ToastUtils.toast(errorMsg);
    }

    @Override
    public boolean onBackPressedSupport() {
        // After initView the header exists, so back always opens its exit dialog instead of
        // leaving; the super call only runs if the view was never set up.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onSupportVisible(boolean isInVisible) {
        super.onSupportVisible(isInVisible);
        // Each return to the fragment gives the group dialog manager a chance to show whatever is
        // waiting.
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView ran.
        if (rxTimerUtils != null) {
            rxTimerUtils.cancel();
        }
    }

    /**
     * Plays the video for the tapped entry: type 1 is a rewarded video and type 4 is a full-screen
     * video, and any other type is ignored. Failure callbacks show the prepared result dialog with
     * no result. Successful playback reports through the presenter, whose answer arrives in
     * rewardSuccess or rewardFail.
     */
    public void watchVideo(int type, String alertId) {   //激励视频 1   插全屏 4
        switch (type) {
            case 1:
                // Each video earns its own reward flag, so an earlier full watch cannot carry over.
                isReward = false;
                QuickManager.INSTANCE.watchRewardVideo(_mActivity, alertId,
                        true, 0, new AdCallback() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdShow(WzAdInfo info) {
                                // Kept so the later submission can send this ad's eCPM, placement,
                                // segment, uuid, place id, request id and network name.
                                rewardAdInfo = info;

                            }

                            @Override
                            public void onRewardReached(long preload) {
                                isReward = true;

                            }

                            @Override
                            public void onAdLoadFailed(WZAdError error) {
                                // A load or show failure reveals the result dialog in its
                                // no-result state; the dismissal will not start the cooldown
                                // unless isResultShown reports otherwise.
                                testResultDialog.show();
                                testResultDialog.showNoResult();
                            }

                            @Override
                            public void onAdShowError(WZAdError error) {
                                testResultDialog.show();
                                testResultDialog.showNoResult();
                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdCompleted() {

                            }

                            @Override
                            public void onAdLoadTimeout(long overTime) {
                                // The rewarded video's reward is submitted from this timeout
                                // callback, with the reward flag 1 only if onRewardReached fired
                                // first, otherwise 0.
                                luckyTestPresenter.submitReward(rewardAdInfo.getEcpm(), rewardAdInfo.getNetworkPlacementId(), 1, isReward ? 1 : 0, rewardAdInfo.getSegmentName(), rewardAdInfo.getUuid(), rewardAdInfo.getHzPlaceId(), rewardAdInfo.getRequestId(), rewardAdInfo.getNetworkType().getName());
                            }
                        });
                break;
            case 4:
                // Full-screen video path. It has no reward-reached step, so its submission always
                // sends the flag 1.
                QuickManager.INSTANCE.watchFullVideo(_mActivity, alertId,
                        true, 0, new AdCallback() {
                            @Override
                            public void onAdLoaded() {

                            }

                            @Override
                            public void onAdShow(WzAdInfo info) {
                                fullInfo = info;

                            }

                            @Override
                            public void onRewardReached(long preload) {
                            }

                            @Override
                            public void onAdLoadFailed(WZAdError error) {
                                testResultDialog.show();
                                testResultDialog.showNoResult();
                            }

                            @Override
                            public void onAdShowError(WZAdError error) {
                                testResultDialog.show();
                                testResultDialog.showNoResult();
                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdClosed() {

                            }

                            @Override
                            public void onAdCompleted() {

                            }

                            @Override
                            public void onAdLoadTimeout(long overTime) {
                                if (fullInfo != null) {
                                    // Same arguments as the rewarded submission, with ad type 4
                                    // and the info captured in onAdShow.
                                    luckyTestPresenter.submitReward(fullInfo.getEcpm(), fullInfo.getNetworkPlacementId(), 4, 1, fullInfo.getSegmentName(), fullInfo.getUuid(), fullInfo.getHzPlaceId(), fullInfo.getRequestId(), fullInfo.getNetworkType().getName());
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void rewardSuccess(int type, LuckyTestRewardBean data) {
        // User info is refreshed on every success, even when data is null and no dialog is
        // updated.
        UserInfoManager.getInstance().refreshUserInfo();
        if (data != null) {
            // Types 2, 3 and 5 update their dialog only while it is still on screen, so a reward
            // that arrives after the user closed it is dropped. Types 1 and 4 show the result
            // dialog, which until now was hidden.
            switch (type) {
                case 2:
                    if (testFeedDialog != null && testFeedDialog.isShowing()) {
                        testFeedDialog.showResult(data.getShowStr(), data.getReward(), data.getRewardSign(), type);
                    }
                    break;
                case 3:
                    if (testInterstitialDialog != null && testInterstitialDialog.isShowing()) {
                        testInterstitialDialog.showRewardResult(data.getShowStr(), data.getReward(), data.getRewardSign(), type);
                    }
                    break;
                case 5:
                    if (testBannerDialog != null && testBannerDialog.isShowing()) {
                        testBannerDialog.showResult(data.getShowStr(), data.getReward(), data.getRewardSign(), type);
                    }
                    break;
                case 1:
                case 4:
                default:
                    if (testResultDialog != null) {
                        testResultDialog.show();
                        testResultDialog.showResult(data.getShowStr(), data.getReward());
                    }
                    break;
            }
        }
    }

    @Override
    public void rewardFail(int type, String errorMsg) {
        // The server message is toasted for every type before the matching dialog switches to its
        // no-result view, following the same showing-only rule as rewardSuccess.
        ToastUtils.toast(errorMsg);
        switch (type) {
            case 2:
                if (testFeedDialog != null && testFeedDialog.isShowing()) {
                    testFeedDialog.showNoResult();

                }
                break;
            case 3:
                if (testInterstitialDialog != null && testInterstitialDialog.isShowing()) {
                    testInterstitialDialog.showNoResult();
                }
                break;
            case 5:
                if (testBannerDialog != null && testBannerDialog.isShowing()) {
                    testBannerDialog.showNoResult();
                }
                break;
            case 1:
            case 4:
            default:
                if (testResultDialog != null) {
                    testResultDialog.show();
                    testResultDialog.showNoResult();
                }
                break;
        }
    }

}
