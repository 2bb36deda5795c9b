/*
 * Runs a screen where the user watches a video ad to claim a cash reward and then sees a reward
 * dialog. On first load and on pull-to-refresh, getData asks the presenter for three things on a
 * background task: the claim status, the public reward list and the user's total for today. The
 * LookView callbacks below receive those results, stop the spinner and update the views.
 * checkSuccess picks a display state from the enable flag. When claiming is open, watchVideoTime
 * compares the current time with the last claim time stored under "LOOKLOOK_DAILY_TASKS" plus
 * QuickManager's interval, and either counts down or shows the open button. Tapping that button
 * plays a video through QuickManager and submits the reward; rewardSuccess then queues either the
 * plain reward dialog or a recommendation dialog, and dismissing either one stores the claim time
 * and reloads everything.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.ToastUtils2;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.RecommendRewardDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;
import com.hz.wzsdk.wzactivities.look.presenter.LookPresenter;
import com.hz.wzsdk.wzactivities.look.view.LookView;

/**
 * 看看赚钱
 */
public class LookLookFragment extends BaseCoreFragment implements LookView {

    private SwipeRefreshLayout mSwipe;
    private NodeHeadView mNhvHead;
    private ImageView mIvRule;

    private RelativeLayout mRlTop;
    private ImageView mIvRed;
    private TextView mTvCountDown;
    private ImageView mIvOpen;
    private ImageView mIvNotOpen;
    private TextView mTvTodayMoney;
    private TextView mTvLookUserHistory;


    private RecyclerView mRvList;
    private LinearLayout mLlGetNameList;

    private LinearLayout mLlAd;
    private FrameLayout mAdContainer;
    @AutoInstantiate
    LookPresenter lookLookPresenter;

    /**
     * Holds only the most recent plain reward dialog, because each showRewardDialog call replaces
     * it.
     */
    private LookLookRewardDialog rewardDialog;
    private LookLookRewardAdapter rewardAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_look_home;
    }


    /**
     * Shared countdown timer: initView creates it, checkSuccess and watchVideoTime cancel it
     * before a new countdown, and onDestroy cancels it so a running countdown stops writing to the
     * views.
     */
    RxTimerUtils rxTimerUtils;
    private RecommendRewardDialog recommendRewardDialog;

    @Override
    protected void initView() {
        rxTimerUtils = RxTimerUtils.get();
        mSwipe = findViewById(R.id.swiper);
        mNhvHead = findViewById(R.id.nhv_head);
        mIvRule = findViewById(R.id.iv_rule);
        mRlTop = findViewById(R.id.rl_top);
        mIvRed = findViewById(R.id.iv_red);
        mTvCountDown = findViewById(R.id.tv_count_down);
        mIvOpen = findViewById(R.id.iv_open);
        mIvNotOpen = findViewById(R.id.iv_not_open);
        mTvTodayMoney = findViewById(R.id.tv_today_money);
        mTvLookUserHistory = findViewById(R.id.tv_look_user_history);
        mRvList = findViewById(R.id.rv_list);
        mLlGetNameList = findViewById(R.id.ll_get_name_list);
        mLlAd = findViewById(R.id.ll_ad);
        mAdContainer = findViewById(R.id.ad_container);


        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty and is filled by rewardListSuccess through replaceAll.
        rewardAdapter = new LookLookRewardAdapter();
        mRvList.setAdapter(rewardAdapter);

        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);
        // A pull-to-refresh reruns the same three loads as the first load, and each of the six
        // success and failure callbacks turns the refreshing indicator off.
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The banner row is made visible only from onAdLoaded, and every other ad callback leaves
        // it as the layout set it.
        loadBannerAd();
        // 启动定时弹窗
        RecommendManager.getInstance().startPeriodicPopup(_mActivity);
    }


    @Override
    protected void initData() {
        // If the header's close action is used, the fragment pops itself off the stack; the
        // header's failure and second-result callbacks do nothing.
        mNhvHead.setupNodeTitle("OPEN_LOOK_GIFT_EARN", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onClose() {
                LookLookFragment.this.pop();
            }


            @Override
            public void onFail(String message) {
            }

            @Override
            public void onResult2() {

            }
        });
        mIvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores a second tap that comes too quickly on the same view, so one tap queues
                // one dialog.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                LookLookRuleDialog lookLookRuleDialog = new LookLookRuleDialog(_mActivity);
                // Goes through DialogQueueManager instead of showing the dialog directly, and only
                // while the activity is not finishing.
                if (!_mActivity.isFinishing() && !lookLookRuleDialog.isShowing()) {
                    DialogQueueManager.INSTANCE.addTask(_mActivity, lookLookRuleDialog);
                }
            }
        });
        mTvLookUserHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                LookLookUserHistoryDialog lookLookUserHistoryDialog = new LookLookUserHistoryDialog(_mActivity);
                if (!_mActivity.isFinishing() && !lookLookUserHistoryDialog.isShowing()) {
                    DialogQueueManager.INSTANCE.addTask(_mActivity, lookLookUserHistoryDialog);
                }
            }
        });
        // The open button is the only place in this class that starts a video; its visibility is
        // set by checkSuccess, watchVideoTime and watchVideo's onSuccess.
        mIvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // 看视频
                watchVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTVIDEO());
            }
        });
    }

    /**
     * Loads the banner ad into mAdContainer at the configured banner location; it runs once per
     * view creation and is not reloaded on refresh.
     */
    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(
                _mActivity,
                mAdContainer,
                ContentConfig.mBaseFinalBean.getHzAdLocation().getKKBANNER(),
                0,
                new AdCallback() {
                    @Override
                    public void onAdLoaded() {
                        mLlAd.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdLoadTimeout(long l) {

                    }

                    @Override
                    public void onAdLoadFailed(WZAdError adError) {

                    }

                    @Override
                    public void onAdShow(WzAdInfo info) {

                    }

                    @Override
                    public void onAdShowError(WZAdError adError) {

                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onRewardReached(long millis) {

                    }

                    @Override
                    public void onAdCompleted() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                }
        );
    }


    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading state shown here is hidden again by the success callbacks and by checkFail.
        showLoading(null);
        getData();
    }

    private void getData() {
        // Each of the three requests reports back through its own success and failure pair, and
        // the views are updated there rather than here.
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {
                //获取是否可领取
                lookLookPresenter.checkLook(1);
                // 获取领取列表
                lookLookPresenter.loadRewardList();
                // 获取用户领取历史数据
                lookLookPresenter.loadUserHistory();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a countdown that would otherwise keep changing the button and
        // text after the fragment is gone.
        if (null != rxTimerUtils) {
            rxTimerUtils.cancel();
        }
        // 停止定时弹窗
        RecommendManager.getInstance().stopPeriodicPopup();
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the header exists, the back key always opens its exit dialog and the event is
        // consumed instead of popping the fragment.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void checkSuccess(CheckBean bean) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // Stops any earlier countdown before a new state is chosen, so an old timer cannot bring
        // the open button back in the "0" or "2" state.
        if (null != rxTimerUtils) {
            rxTimerUtils.cancel();
        }
        // Enable "2" hides the countdown and both buttons, shows the other red-packet image and
        // keeps the list. "0" shows the not-open image and hides the list. Any other value,
        // including null, counts as open.
        if ("2".equals(bean.getEnable())) {
            mTvCountDown.setVisibility(View.GONE);
            mIvOpen.setVisibility(View.GONE);
            mIvNotOpen.setVisibility(View.GONE);
            GlideUtils.withResId(mContext, R.drawable.ic_look_look_unred, mIvRed);
            mRvList.setVisibility(View.VISIBLE);
        } else if ("0".equals(bean.getEnable())) {
            mTvCountDown.setVisibility(View.GONE);
            mIvOpen.setVisibility(View.GONE);
            mIvNotOpen.setVisibility(View.VISIBLE);
            GlideUtils.withResId(mContext, R.drawable.ic_look_look_red, mIvRed);
            mRvList.setVisibility(View.GONE);
        } else {
            long currentTime = System.currentTimeMillis();
            long content_time = (long) SPUtils.get("LOOKLOOK_DAILY_TASKS", 0L);
            // Remaining cooldown is the current time minus the last claim time minus the interval.
            // For example, with the last claim at 1,000,000 ms, an interval of 300,000 ms and now
            // at 1,200,000 ms, the result is -100,000, so the button stays hidden for another
            // 100,000 ms. With no stored time the default of 0 makes the result large and
            // positive, so the button shows.
            long interval = currentTime - content_time - QuickManager.INSTANCE.getIntervalTime();
            if(interval < 0L) {
                //开关开、在冷启动期
                mIvOpen.setVisibility(View.GONE);
            } else {
                //开关开、不在冷启动期
                mIvOpen.setVisibility(View.VISIBLE);
            }
            // watchVideoTime, called at the end of this branch, runs the same check again and also
            // sets up the countdown text.
            mIvNotOpen.setVisibility(View.GONE);
            GlideUtils.withResId(mContext, R.drawable.ic_look_look_red, mIvRed);
            mRvList.setVisibility(View.VISIBLE);
            //开始倒计时
            watchVideoTime();

        }
    }

    @Override
    public void checkFail(String msg) {
        // Only a failed status check shows the error view; the list and history failures only show
        // a toast.
        mSwipe.setRefreshing(false);
        ToastUtils.toast(msg);
        hideLoading();
        hideLoading(null);
        showErrorView();
    }

    @Override
    public void rewardSuccess(LookRewardBean bean) {
        // User info is refreshed even when bean is null, but a null bean shows no dialog and
        // starts no reload.
        UserInfoManager.getInstance().refreshUserInfo();
        if (bean != null) {
            // 判断是否需要显示平均客单价弹窗
            RecommendNodesCfgBean recommendNodesCfgBean = RecommendManager.getInstance().recommendNodesCfg;
            // The click cap applies only when the config exists and its maximum is above zero. The
            // plain dialog is chosen when either the server's click count or today's local
            // "clickPopopDownload" count has reached that maximum.
            if (recommendNodesCfgBean != null && recommendNodesCfgBean.getPopupMaxClickNum() > 0) {
                // 当日总点击数大于等于最大点击数，不弹平均客单价
                if (recommendNodesCfgBean.getClickNum() >= recommendNodesCfgBean.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfgBean.getPopupMaxClickNum()) {
                    // 显示发放奖励弹窗
                    SdkLogger.debugMessage("单日推荐点击数大于最大点击上限");
                    showRewardDialog(bean);
                    return;
                }
            }
            RecommendNodesBean bean2 = RecommendManager.getInstance().recommendNodes;
            // Falls back to the plain dialog when there are no recommendation nodes, when neither
            // eCPM is low and frontEndRec is not 1, or when today's recommendation count has
            // reached its limit. For example, with three nodes, a low reward eCPM, a count of 2
            // and a limit of 3, the recommendation dialog is shown and the count becomes 3; the
            // next claim that day gets the plain dialog.
            if (bean2 == null || bean2.getList() == null || bean2.getList().size() <= 0 || (!RecommendManager.getInstance().isRewardEcpmLow() && !RecommendManager.getInstance().isFullVideoEcpmLow() && FlowPolicyManager.getInstance().frontEndRec != 1)|| (TodaySpUtils.getInt("LooklookActiveLimitNum", 0) >= RecommendManager.getInstance().getActiveLimitNum())
            ) {
                // 显示发放奖励弹窗
                showRewardDialog(bean);
            }else {
                // 显示推荐奖励弹窗
                recommendRewardDialog = new RecommendRewardDialog(_mActivity, "looklook", bean.getReward(), 2);
                if (!_mActivity.isFinishing() && !recommendRewardDialog.isShowing()) {
                    DialogQueueManager.INSTANCE.addTask(_mActivity, recommendRewardDialog);
                    // The daily count goes up only when the dialog is actually queued, not when
                    // the activity is finishing.
                    TodaySpUtils.putInt("LooklookActiveLimitNum", TodaySpUtils.getInt("LooklookActiveLimitNum", 0) + 1);
                }

                // The dismiss handling matches showRewardDialog. Storing the current time as the
                // last claim starts the cooldown, and the reload that follows leads through
                // checkSuccess to watchVideoTime.
                recommendRewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        ToastUtils2.showShort(mContext, "领取成功");
                        //休眠限制
                        SPUtils.put("LOOKLOOK_DAILY_TASKS", System.currentTimeMillis());
                        // 重新拉取下数据
                        showLoading();
                        getData();
                        UserInfoManager.getInstance().refreshUserInfo();
                        // 刷新用户参数
                        CustomerValueManager.getInstance().refreshConfig();
                    }
                });
            }
        }
    }

    @Override
    public void rewardFail(String msg) {
        ToastUtils.toast(msg);
        // Reloads after a failed claim so the button and list show the server's current state
        // again.
        showLoading();
        getData();
    }

    @Override
    public void userRewardListSuccess(LookUserHistoryBean bean) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        hideErrorView();
        // The total text changes only when a non-empty value arrives; otherwise the previous text
        // stays.
        if (bean != null && !TextUtils.isEmpty(bean.getTotalReward())) {
            mTvTodayMoney.setText("今日累计已获得" + bean.getTotalReward() + "元");
        }
    }

    @Override
    public void userRewardListFail(String msg) {
        // A failure here keeps the old content on screen and only shows a toast.
        mSwipe.setRefreshing(false);
        ToastUtils.toast(msg);
    }

    @Override
    public void rewardListSuccess(LookRewardListBean bean) {
        mSwipe.setRefreshing(false);
        hideLoading();
        hideLoading(null);
        hideErrorView();
        if (bean != null && bean.getList() != null) {
            // A null list keeps the current rows; a non-null list, even an empty one, replaces
            // them all.
            rewardAdapter.replaceAll(bean.getList());
        }
    }

    @Override
    public void rewardListFail(String msg) {
        mSwipe.setRefreshing(false);
        ToastUtils.toast(msg);
    }

    private void showRewardDialog(LookRewardBean bean) {
        // The dialog is given only the reward amount from the result.
        rewardDialog = new LookLookRewardDialog(_mActivity, bean.getReward());
        if (!_mActivity.isFinishing() && !rewardDialog.isShowing()) {
            DialogQueueManager.INSTANCE.addTask(_mActivity, rewardDialog);
        }

        // The listener is set after queueing, so it takes effect when the queue shows and later
        // dismisses the dialog. It is set even when the dialog was not queued because the activity
        // was finishing.
        rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                ToastUtils2.showShort(mContext, "领取成功");
                //休眠限制
                SPUtils.put("LOOKLOOK_DAILY_TASKS", System.currentTimeMillis());
                // 重新拉取下数据
                showLoading();
                getData();
                UserInfoManager.getInstance().refreshUserInfo();
                // 刷新用户参数
                CustomerValueManager.getInstance().refreshConfig();
            }
        });

    }
    public void watchVideo(String reason) {
        // Starts a video operation through QuickManager with type 2 and the given ad location
        // passed as the reason. The failure callbacks and onAdInfo do nothing, so on failure the
        // button keeps its current visibility.
        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", reason, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String reason) {
                // 开始看视频后，就隐藏掉
                mIvOpen.setVisibility(View.GONE);
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onRewardResult(boolean isReward) {
                // The ad details are read from QuickManager when the reward result arrives, and
                // isReward is sent as 1 or 0.
                lookLookPresenter.submitLookReward(QuickManager.INSTANCE.ecpm,
                        QuickManager.INSTANCE.adp,
                        QuickManager.INSTANCE.adType,
                        isReward ? 1 : 0,
                        QuickManager.INSTANCE.segmentName);
            }

            @Override
            public void onAdInfo(WzAdInfo task) {
            }

            @Override
            public void onFail(String codeId, String reason) {
            }
        });
    }

    public void watchVideoTime() {
        long currentTime = System.currentTimeMillis();
        long content_time = (long) SPUtils.get("LOOKLOOK_DAILY_TASKS", 0L);
        // The same formula as in checkSuccess; a negative result means the cooldown is still
        // running, and its absolute value is the milliseconds left.
        long interval = currentTime - content_time - QuickManager.INSTANCE.getIntervalTime();
        if(interval < 0L) {
            //开关开、在冷启动期
            long abs = Math.abs(interval);
            //开始倒计时
            if (null != rxTimerUtils) {
                // Any running countdown is cancelled first, and the timer is re-created only if it
                // is missing, so only one countdown runs at a time.
                rxTimerUtils.cancel();
            }
            if (null == rxTimerUtils) {
                rxTimerUtils = RxTimerUtils.get();
            }


            rxTimerUtils.countdown(abs, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long aLong) {
                    // Each tick hides the open button again and shows the remaining time in the
                    // countdown text.
                    mIvOpen.setVisibility(View.GONE);
                    mTvCountDown.setVisibility(View.VISIBLE);
                    String format = "ss";
                    // The "ss" pattern keeps only the seconds field of the time value.
                    mTvCountDown.setText(DateUtils.millis2String(aLong, format));
                }

                @Override
                public void onComplete() {
                    //开关开、不在冷启动了
                    mTvCountDown.setVisibility(View.GONE);
                    // When the countdown ends, the open button comes back without a server round
                    // trip.
                    mIvOpen.setVisibility(View.VISIBLE);
                }
            });
        } else {
            //开关开、不在冷启动了
            mTvCountDown.setVisibility(View.GONE);
            // No cooldown is left, so the button shows at once and any old countdown text is
            // hidden.
            mIvOpen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        //显示后台弹窗
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }
}
