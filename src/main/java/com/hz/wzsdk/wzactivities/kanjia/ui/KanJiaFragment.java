/*
 * Drives a bargain-cutting activity screen in which reward money and a count of cuts are turned
 * into a progress percentage toward a withdrawal. getData asks KanJiaPresenter for user info, join
 * permission and reward records. The presenter answers through the KanJiaView callbacks, which
 * update the shared money, cut-count and progress fields and then redraw the progress bar and
 * button states. The cut button starts a video through QuickManager unless a per-position
 * cooldown, read from SPUtils and shown by an RxTimerUtils countdown, is still running.
 * Withdrawals pass a binding check, a device block check and a KanJiaWithdrawalDialog before the
 * presenter is asked to withdraw.
 */
package com.hz.wzsdk.wzactivities.kanjia.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.CoreGroupDialogManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.dialog.CommonWithdrawalSuccessDialog;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.kanjia.entity.KanJiaRewardRecordBean;
import com.hz.wzsdk.wzactivities.kanjia.view.KanJiaView;
import com.hz.wzsdk.wzactivities.presenter.kanjia.KanJiaPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 砍价王主界面
 */


public class KanJiaFragment extends BaseCoreFragment implements KanJiaView {
    /**
     * Injected by the base class through the AutoInstantiate annotation. It is used in getData, so
     * it must exist before initData runs.
     */
    @AutoInstantiate
    private KanJiaPresenter mPresenter;

    private ImageView mIvBack, mIvBeforeWithdrawalBtn, mIvCutBtn;
    private TextView mTvAllWithdrawal, mTvCooling;
    private MultipleTextView mMtvAlreadyWithdrawal, mMtvProgressText;
    private ProgressBar mPbProgress;
    private LottieAnimationView mLavBeforeWithdrawal, mLavBeforeWithdrawalAnim, mLavProgress, mLavKnife;
    private LinearLayout mLlBeforeWithdrawal;
    private RecyclerView mRcvWithdrawalRecord;
    private KanJiaRecordAdapter mRecordAdapter;
    /**
     * Latest user info from onUserInfo. bindWechat reads its bind flag, and while it is still null
     * every withdrawal goes through the bind flow first.
     */
    private MineInfo mMineInfo;
    private SwipeRefreshLayout mSwiper;
    private NodeHeadView mNhvHead;


    //已经累计到进度的最大值
    private float mRemainMaxProgress = 0;
    //现在到第几刀
    private int mNowCutDownNum = 0;
    //现在到第几刀 对应的进度
    private float mNowCutDownProNum = 0;
    //倒计时
    private Map<View, RxTimerUtils> mTimeCountDownMap = new HashMap<>();
    //是否允许砍价
    private boolean mIsAllowJoin;
    //可提现金额
    private float mAvailableAmount = 0;
    /**
     * Amount already withdrawn, from the latest records or cut result. It is added to
     * mAvailableAmount to form the total that the 100 threshold checks use.
     */
    private float mAlreadyWithdrawMoney;
    //已经砍到第几刀
    private int mCutDownNum = 0;
    /**
     * Container the banner ad is rendered into. Its parent mLlAdBanner is only made visible once
     * the ad loads.
     */
    private FrameLayout mAdBanner;
    private LinearLayout mLlAdBanner;

    /**
     * Last withdrawal dialog built by beforeWithdrawal. It is replaced on every call and is only
     * handed to DialogQueueManager.
     */
    private KanJiaWithdrawalDialog mBeforeDialog;
    /**
     * SPUtils key that records whether the one-time early-withdrawal intro animation has already
     * played. It persists across screen openings.
     */
    private String BEFORE_WITHDRAWAL_RECORD_ANIM = "KANJIA_BEFORE_WITHDRAWAL_RECORD_ANIM";

    /**
     * Creates the fragment with an empty argument bundle, so every setting comes from the
     * presenter after getData.
     */
    public static KanJiaFragment newInstance() {
        Bundle args = new Bundle();
        KanJiaFragment fragment = new KanJiaFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kanjia;
    }

    @Override
    protected void initData() {
        // The head view is bound in initView, so that step must already have run. Its close
        // callback is the only path here that pops the fragment after the exit dialog.
        mNhvHead.setupNodeTitle("OPEN_KANJIA_KING", getActivity(), 0, "", new NodeHeadView.NodeActionListener() {
            @Override
            public void onFail(String modOpt) {
            }

            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onResult2() {
            }
        });

        // Starts the first load of user info, join permission and reward records.
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSwiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // refresh
                if (System.currentTimeMillis() - lastRefreshTime > 2000) {
                    lastRefreshTime = System.currentTimeMillis();
                    mSwiper.setRefreshing(true);
                    getData();
                } else {
                    mSwiper.setRefreshing(false);
                }

            }
        });
        mIvBack.setOnClickListener(view -> {
            onBackClick(view);
        });
        mIvCutBtn.setOnClickListener(view -> {
            onCutDownClick(view);
        });
        mLavBeforeWithdrawalAnim.setOnClickListener(view -> {
            onWithdrawClick(view);
        });
        mTvAllWithdrawal.setOnClickListener(view -> {
            onAllWithdrawalClick(view);
        });
        mIvBeforeWithdrawalBtn.setOnClickListener(view -> {
            onWithdrawHintClick(view);
        });
    }

    /**
     * Time of the last accepted pull-to-refresh. It starts at 0, so the first pull always reloads.
     */
    private long lastRefreshTime;

    /**
     * Only shows a hint toast. A total of 100 or more points the user to the withdraw-all button,
     * and anything lower tells them to cut first.
     */
    private void onWithdrawHintClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
            ToastUtils.toast("快去全部提现吧~");
        } else {
            ToastUtils.toast("快去砍一刀获取提前提现资格吧~");
        }

    }

    /**
     * 全部提现点击
     * 绑定微信
     */
    private void onAllWithdrawalClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // Action 2 is the withdraw-all flow, which beforeWithdrawal forwards to the dialog and
        // then back to withdrawCutDown.
        bindWechat(2);
    }

    /**
     * 领取
     * 绑定微信
     */
    private void onWithdrawClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        // Action 1 is the withdrawal started from the animated early-withdrawal entry.
        bindWechat(1);
    }


    /**
     * Runs beforeWithdrawal at once when the cached user info shows a bind flag of 1. Otherwise it
     * first runs the bind operation and continues with the same action only on success. On failure
     * it only toasts the message.
     */
    private void bindWechat(int action) {

        //判断微信是否已经绑定
        if (mMineInfo != null && mMineInfo.getWxBind() == 1) {
            beforeWithdrawal(action);
            return;
        }

        //未绑定时先绑定微信
        QuickManager.INSTANCE.startWithAndroid(getActivity(), "OPERATE_BIND_WECHAT", null
                , new QuickManager.OperateListener() {
                    @Override
                    public void onAdInfo(WzAdInfo mWzAdInfo) {

                    }

                    @Override
                    public void onSuccess(String modOpt) {
                        beforeWithdrawal(action);
                    }

                    @Override
                    public void onFail(String modOpt, String msg) {
                        ToastUtils.toast(msg);
                    }

                    @Override
                    public void onRewardResult(boolean iscomplete) {

                    }

                    @Override
                    public void onVideoPlayComplete() {

                    }
                });
    }

    private void beforeWithdrawal(int action) {

        //前置校验，提现
        if (action != 3 && AdLimitManager.getInstance().isWithdrawBlocked()) {

            ToastUtils.toast("\u6b64\u8bbe\u5907\u5f02\u5e38\uff0c\u4e0d\u5141\u8bb8\u63d0\u73b0");
            return;
        }

        // Actions 1 and 2 offer the full available amount. Action 3 offers instead the percentage
        // gained by the last cut, mNowCutDownProNum, raised to 0.1 when it is zero or below.
        float money = mAvailableAmount;
        if (action == 3) {
            if (mNowCutDownProNum <= 0) {
                mNowCutDownProNum = 0.1f;
            }
            money = mNowCutDownProNum;
        }

        // The dialog reports either a withdrawal with its action, which goes to the presenter, or
        // a request for a video, which uses the same kanjia video position as the cut button.
        mBeforeDialog = new KanJiaWithdrawalDialog(getActivity(), money, action, new KanJiaWithdrawalDialog.OnWithdrawalActionListener() {
            @Override
            public void onWithdraw(int action) {
                mPresenter.withdrawCutDown(action);
            }

            @Override
            public void onWatchVideo() {
                //开始拉视频
                watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
            }
        });
        // Queued through DialogQueueManager rather than shown directly, so it is ordered with the
        // other dialogs on this activity.
        DialogQueueManager.INSTANCE.addTask(_mActivity, mBeforeDialog);

    }


    private void onCutDownClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        // The cut button passes the cooldown view. watchVideo decides between showing the
        // countdown and playing the video.
        watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
    }

    private void onBackClick(View view) {
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        pop();
    }

    @Override
    protected void initView() {
        // Cutting stays disallowed until onIsAllowJoin reports otherwise. onRewardRecordList and
        // onCotDownReward leave button states untouched while this flag is false.
        mIsAllowJoin = false;
        mIvBack = (ImageView) findViewById(R.id.iv_fragment_kanjia_back);
        mIvBeforeWithdrawalBtn = (ImageView) findViewById(R.id.iv_fragment_kanjia_before_withdrawal);
        mLavBeforeWithdrawalAnim = (LottieAnimationView) findViewById(R.id.lav_fragment_kanjia_before_withdrawal);
        mLlBeforeWithdrawal = (LinearLayout) findViewById(R.id.ll_fragment_kanjia_before_withdrawal);
        mLavBeforeWithdrawal = (LottieAnimationView) findViewById(R.id.lav_fragment_kanjia_before_withdrawal2);
        mMtvAlreadyWithdrawal = (MultipleTextView) findViewById(R.id.mtv_fragment_kanjia_already_withdrawal);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_fragment_kanjia_progress);
        mMtvProgressText = (MultipleTextView) findViewById(R.id.mtv_fragment_kanjia_progresstext);
        mIvCutBtn = (ImageView) findViewById(R.id.iv_fragment_kanjia_cutbtn);
        mTvAllWithdrawal = (TextView) findViewById(R.id.tv_fragment_kanjia_all_withdrawal);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRcvWithdrawalRecord = (RecyclerView) findViewById(R.id.rcv_fragment_kanjia_withdrawal_record);
        mRcvWithdrawalRecord.setLayoutManager(linearLayoutManager);
        mRecordAdapter = new KanJiaRecordAdapter();
        mRcvWithdrawalRecord.setAdapter(mRecordAdapter);
        mSwiper = (SwipeRefreshLayout) findViewById(R.id.swipe_kanjia_main);
        mLavProgress = (LottieAnimationView) findViewById(R.id.lav_fragment_kanjia_progress);
        mLavKnife = (LottieAnimationView) findViewById(R.id.lav_fragment_kanjia_knife);
        mTvCooling = (TextView) findViewById(R.id.tv_fragment_kanjia_all_cooling);
        // Starts periodic recommendation popups tied to this screen. onDestroy stops them.
        RecommendManager.getInstance().startPeriodicPopup(_mActivity);
        CoreGroupDialogManager.getInstance().showIfNeeded(_mActivity, 1);
        mLlAdBanner = (LinearLayout) findViewById(R.id.ll_ad_banner);
        mAdBanner = (FrameLayout) findViewById(R.id.ad_banner);
        mNhvHead = (NodeHeadView) findViewById(R.id.nhv_head);
        // Requests the banner as soon as the views are bound. The container stays hidden unless
        // onAdLoaded fires.
        loadBannerAd();
    }

    private void getData() {
        //获取数据
        mPresenter.loadUserInfo();
        mPresenter.checkAllowJoin();
        mPresenter.loadRewardRecords();
    }

    @Override
    public void onRewardRecordList(KanJiaRewardRecordBean bean) {
        // Stops the refresh spinner even when the bean is null, so a failed load doesn't leave it
        // spinning.
        mSwiper.setRefreshing(false);
        if (bean == null) {
            return;
        }

        mAlreadyWithdrawMoney = bean.getAlreadyWithdrawMoney();
        mMtvAlreadyWithdrawal.setContentText(mAlreadyWithdrawMoney + "");
        mAvailableAmount = bean.getAvailableAmount();
        mCutDownNum = bean.getRewardNum();
        // A value of 0 means no new cut. It only catches the progress accumulators up to the
        // server's cut count and opens no withdrawal dialog.
        updateProgressUi(0);
        updateBeforeWithdrawalUi(bean.getBeforeWithdrawFlag(), 0);
        // An empty or null list keeps the rows already shown rather than clearing them.
        if (bean.getList() != null && bean.getList().size() > 0) {
            mRecordAdapter.replaceAll(bean.getList());
        }
        if (!mIsAllowJoin) {
            return;
        }
        // A running cooldown timer for mTvCooling keeps its countdown UI, so the cut button is not
        // shown again until the timer completes.
        if (mTimeCountDownMap.get(mTvCooling) != null) {
            return;
        }

        // An all-withdraw flag of 1 swaps the cut button for the withdraw-all button. Any other
        // value shows the cut button.
        if (bean.getAllWithdrawFlag() == 1) {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.VISIBLE);
        } else {
            mIvCutBtn.setVisibility(View.VISIBLE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.GONE);
        }


    }

    @Override
    public void onIsAllowJoin(boolean isAllow, String message) {
        // Any non-empty message is treated as a cooldown whatever isAllow says. The cut button is
        // hidden and the cooldown text is shown.
        if (!TextUtils.isEmpty(message)) {
            //走冷却期
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.VISIBLE);
            mTvCooling.setText("明日再来");
            mIsAllowJoin = false;
            Log.e("pgaipckanjia", "onIsAllowJoin--->" + message);
        } else {
            mTvAllWithdrawal.setVisibility(View.GONE);
            mIsAllowJoin = isAllow;
            if (mIsAllowJoin) {
                // When cutting is allowed, the cut button is only restored if no countdown is
                // running for the cooldown view.
                if (mTimeCountDownMap.get(mTvCooling) == null) {
                    mIvCutBtn.setVisibility(View.VISIBLE);
                    mTvCooling.setVisibility(View.GONE);
                }
            } else {
                mIvCutBtn.setVisibility(View.GONE);
                mTvCooling.setVisibility(View.VISIBLE);
                mTvCooling.setText("明日再来");
            }

        }


    }

    @Override
    public void onCotDownWithdraw(int bindCert, KanJiaRewardRecordBean cutDownRewards, String message) {
        // A null result or a non-positive amount only toasts the server message and keeps every
        // field unchanged.
        if (cutDownRewards == null || cutDownRewards.getWithdrawMoney() <= 0) {
            Log.e("pgaipckanjia", "onCotDownWithdraw--->提现失败 金额为0");
            ToastUtils.toast(message + "");
            return;
        }
        String mTitle;
        String mTitleContent;

        // Reward type 1 means paid out and 2 means kept as balance. Any other type is logged and
        // shows no dialog.
        if (cutDownRewards.getRewardType() == 1) {
            mTitle = "提现成功";
            mTitleContent = "现金已经发送到您的现金账户。";
        } else if (cutDownRewards.getRewardType() == 2) {
            mTitle = "存入余额";
            mTitleContent = "提现失败，现金已存入余额。";
        } else {
            Log.e("pgaipckanjia", "onCotDownWithdraw-->RewardType-->" + cutDownRewards.getRewardType());
            return;
        }


        // A bindCert of 2 resets every money, cut and progress accumulator to zero, so the next
        // cut starts the curve in getCutDownNumProgress from the beginning.
        if (bindCert == 2) {
            mAvailableAmount = 0f;
            mAlreadyWithdrawMoney = 0;
            mCutDownNum = 0;
            mPbProgress.setProgress(0);
            mMtvProgressText.setContentText("0");
            mRemainMaxProgress = 0;
            mNowCutDownProNum = 0;
            mNowCutDownNum = 0;
        }


        CommonWithdrawalSuccessDialog mWithdrawalSuccessView = new CommonWithdrawalSuccessDialog(getActivity(),
                mTitle,
                WithdrawalFormatter.formatWithoutZeroDecimals(cutDownRewards.getWithdrawMoney()),
                mTitleContent,
                "继续砍",
                ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
        // The dialog's continue button goes straight into another video or cooldown through
        // watchVideo.
        mWithdrawalSuccessView.setListener(new CommonWithdrawalSuccessDialog.OnNextClickListener() {
            @Override
            public void onNextClick() {
                watchVideo(mTvCooling, ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_kanjia_video());
            }
        });
        // Reloads everything when the dialog closes, so the reset or new totals come from the
        // server.
        mWithdrawalSuccessView.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getData();
            }
        });
        DialogQueueManager.INSTANCE.addTask(_mActivity, mWithdrawalSuccessView);


    }

    @Override
    public void onCotDownReward(KanJiaRewardRecordBean cutDownRewards) {
        if (cutDownRewards == null) {
            return;
        }
        ToastUtils.toast("砍价成功");
        // The server's totals replace the local ones rather than adding the reward to them.
        mAvailableAmount = cutDownRewards.getAvailableAmount();
        mAlreadyWithdrawMoney = cutDownRewards.getAlreadyWithdrawMoney();
        mMtvAlreadyWithdrawal.setContentText(mAlreadyWithdrawMoney + "");
        mAvailableAmount = cutDownRewards.getAvailableAmount();
        mCutDownNum = cutDownRewards.getRewardNum();

        // The reward of this cut is passed on. It feeds mNowCutDownProNum and makes
        // updateBeforeWithdrawalUi open a withdrawal dialog.
        updateProgressUi(cutDownRewards.getReward());
        updateBeforeWithdrawalUi(cutDownRewards.getBeforeWithdrawFlag(), cutDownRewards.getReward());
        if (!mIsAllowJoin) {
            return;
        }
        if (mTimeCountDownMap.get(mTvCooling) != null) {
            return;
        }

        if (cutDownRewards.getAllWithdrawFlag() == 1) {
            mIvCutBtn.setVisibility(View.GONE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.VISIBLE);
        } else {
            mIvCutBtn.setVisibility(View.VISIBLE);
            mTvCooling.setVisibility(View.GONE);
            mTvAllWithdrawal.setVisibility(View.GONE);
        }

    }

    @Override
    public void onUserInfo(MineInfo mineInfo) {
        // Stops the spinner here as well, since whichever of the three load callbacks arrives
        // first can end the refresh.
        mSwiper.setRefreshing(false);
        if (mineInfo == null) {
            return;
        }
        mMineInfo = mineInfo;
    }

    /**
     * 刷新砍一刀进度
     * 可提现金额   mAvailableAmount
     * 已提现金额   mAlreadyWithdrawMoney
     */
    private void updateProgressUi(float cutDownValue) {

        try {
            // The total of available and withdrawn money drives the display. Each unit of money
            // adds 20 progress points, and the code treats 10000 points as a full bar shown as
            // 100.
            float countReward = mAvailableAmount + mAlreadyWithdrawMoney;
            Log.e("pgaipckanjia", "mCutDownNum--->" + mCutDownNum);
            Log.e("pgaipckanjia", "amount--->" + (countReward) + " ---mAvailableAmount " + mAvailableAmount);
            //无刀/0元---默认0%  往上走
            if (mCutDownNum <= 0 && countReward <= 0) {
                mCutDownNum = 0;
                mPbProgress.setProgress(0);
                return;
            }
            // A total of 100 or more shows a full bar and returns before getCutDownNumProgress, so
            // the cut accumulators are not advanced.
            if (countReward >= 100) {
                mMtvProgressText.setContentText("100");
                mPbProgress.setProgress(10000);
                return;
            }

            float showProgress = getCutDownNumProgress();
            if (cutDownValue > 0) {
                // Percentage gained by this cut, used as the action-3 amount. For example, a last
                // step of 418.30 points and a reward of 0.5 give (418.30 + 0.5 × 20) / 100 = 4.28.
                mNowCutDownProNum = (showProgress + (cutDownValue) * 20) / 100;
            }


            // For example, 888.89 cut points and a total of 5 give 888.89 + 100 = 988.89 points,
            // shown as about 9.89. The bar gets the formatted value parsed as an int. Any
            // exception here is caught and the rest of the update is skipped.
            float countShowProgress = mRemainMaxProgress + countReward * 20;
            mMtvProgressText.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(countShowProgress / 100f));
            mPbProgress.setProgress(Integer.parseInt(WithdrawalFormatter.formatMoney(countShowProgress)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 按已砍刀数累计进度，上限8000；累计达到7000后每刀只加0.1
     */
    private float getCutDownNumProgress() {

        // Returned unchanged when the cut count is already caught up, so a repeated call with the
        // same count adds nothing.
        float progress = 0.1f;

        do {
            // mNowCutDownNum and mRemainMaxProgress persist between calls. Each call only
            // processes cuts that were not counted before, up to mCutDownNum.
            if (mCutDownNum <= mNowCutDownNum) {
                return progress;
            }
            if (mRemainMaxProgress >= 8000) {
                mRemainMaxProgress = 8000;
                break;
            }
            mNowCutDownNum = mNowCutDownNum + 1;
            // Each cut takes a share of the points still left below 8000, a share that shrinks as
            // the cut number grows. From zero, cut 1 adds 8000 / 17 ≈ 470.59. Cut 2 then adds
            // (8000 − 470.59) / 18 ≈ 418.30, for a total of ≈ 888.89.
            float remain = 8000 - mRemainMaxProgress;
            progress = remain / (16 + mNowCutDownNum);
            //进度大于等于70%直接 每刀0.1
            if (mRemainMaxProgress >= 7000) {
                progress = 0.1f;
            }
            mRemainMaxProgress = mRemainMaxProgress + progress;

            Log.e("pgaipckanjia", "第" + mNowCutDownNum + "刀" + "----" + ">砍 " + progress + " / 已砍" + mRemainMaxProgress);

        } while (mCutDownNum > mNowCutDownNum);
        // Reached after the cap break or when the loop has caught up. It returns the last step
        // computed, which updateProgressUi uses as this cut's share.
        return progress;
    }

    /**
     * 更新提前提现
     */
    private void updateBeforeWithdrawalUi(int beforeWithdrawFlag, float cutDownValue) {
        //可提前提现  1
        if (beforeWithdrawFlag == 1) {
            // The intro animation plays at most once per install. After it has played, the
            // early-withdrawal entry is shown directly.
            boolean isShowAnim = SPUtils.getBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, false);
            if (!isShowAnim) {
                mLlBeforeWithdrawal.setVisibility(View.VISIBLE);
                mLavBeforeWithdrawal.playAnimation();
                // After 5000 ms the intro is swapped for the clickable animated entry and the key
                // is saved. On this first showing no withdrawal dialog is opened even after a cut.
                postDelayed(new AppExecutor.TaskCallback() {
                    @Override
                    public void work(Object... objects) {
                        mLlBeforeWithdrawal.setVisibility(View.GONE);
                        mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
                        mLavBeforeWithdrawalAnim.setVisibility(View.VISIBLE);
                        SPUtils.putBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, true);
                    }
                }, 5000);
            } else {
                mLlBeforeWithdrawal.setVisibility(View.GONE);
                mLavBeforeWithdrawal.cancelAnimation();
                mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
                mLavBeforeWithdrawalAnim.setVisibility(View.VISIBLE);
                if (cutDownValue > 0) {
                    // After a cut, a total of 100 or more opens the withdraw-all dialog. A lower
                    // total offers the small action-3 withdrawal.
                    if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
                        beforeWithdrawal(2);
                    } else {
                        beforeWithdrawal(3);
                    }
                }
            }

        } else {
            mLlBeforeWithdrawal.setVisibility(View.GONE);
            mLavBeforeWithdrawalAnim.setVisibility(View.GONE);
            // The hint button appears only once the intro has played before, and it explains in a
            // toast how to qualify.
            boolean isShowAnim = SPUtils.getBoolean(BEFORE_WITHDRAWAL_RECORD_ANIM, false);
            if (!isShowAnim) {
                mIvBeforeWithdrawalBtn.setVisibility(View.GONE);
            } else {
                mIvBeforeWithdrawalBtn.setVisibility(View.VISIBLE);
            }
            // A cut opens a withdrawal dialog here too, even though early withdrawal is not
            // flagged. It uses the same 100 threshold to pick action 2 or 3.
            if (cutDownValue > 0) {
                if (mAvailableAmount + mAlreadyWithdrawMoney >= 100) {
                    beforeWithdrawal(2);
                } else {
                    beforeWithdrawal(3);
                }
            }


        }


    }


    private void loadBannerAd() {
        // The banner container is revealed only on a successful load. Every other ad callback is
        // ignored, so a failed load leaves it hidden.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdBanner, ContentConfig.mBaseFinalBean.getHzAdLocation().getKYDBANNER(), 0, new AdCallback() {
            @Override
            public void onAdLoadTimeout(long mStartLoadTime) {
            }

            @Override
            public void onAdLoaded() {
                mLlAdBanner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow(WzAdInfo venderName) {
            }

            @Override
            public void onAdShowError(WZAdError error) {
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onRewardReached(long mStartLoadTime) {

            }

            @Override
            public void onAdLoadFailed(WZAdError error) {

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdCompleted() {
            }
        });
    }

    @Override
    public void onSupportVisible(boolean isVisible) {
        super.onSupportVisible(isVisible);
        // Shows any group dialog that CoreGroupDialogManager held back while this screen was not
        // visible.
        CoreGroupDialogManager.getInstance().showPendingDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RecommendManager.getInstance().stopPeriodicPopup();
        // Cancels every running countdown so no timer keeps updating views after the fragment is
        // gone.
        for (RxTimerUtils timer : mTimeCountDownMap.values()) {
            timer.cancel();
        }
        mTimeCountDownMap.clear();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back is consumed and routed to the head view's exit dialog whenever the head view
        // exists. The dialog's close callback then pops the fragment.
        if (mNhvHead != null) {
            mNhvHead.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }


    //////广告模块/////////////////////////////////////////////////////////////////////////////////////
    public void WatchVideoTime(TextView view, String pos) {
        // The stored time defaults to 0, so with no stored value the elapsed time far exceeds the
        // interval and no countdown starts.
        long loopWatchRewardTime = (long) SPUtils.get("loop_watch_reward_time_" + pos, 0L);

        long nowTiime = System.currentTimeMillis();
        long diffTime = nowTiime - loopWatchRewardTime;
        //初始为0，看完立马打开，然后为差值

        if (diffTime - QuickManager.INSTANCE.getIntervalTime() >= 0) {
            return;
        }


        // Remaining wait. For example, an interval of 30000 ms and a stored time 10000 ms ago give
        // |10000 − 30000| = 20000 ms.
        long surplusTime = Math.abs(diffTime - QuickManager.INSTANCE.getIntervalTime());


        RxTimerUtils mRxTimerUtils;
        // Reuses and cancels the timer already kept for this view, so one view never has two
        // countdowns updating it.
        if (mTimeCountDownMap.get(view) != null) {
            mRxTimerUtils = mTimeCountDownMap.get(view);
            mRxTimerUtils.cancel();
        } else {
            mRxTimerUtils = RxTimerUtils.get();
        }

        // While counting down, both the cut and withdraw-all buttons are hidden. The entry in
        // mTimeCountDownMap makes the load callbacks keep them hidden.
        mIvCutBtn.setVisibility(View.GONE);
        mTvAllWithdrawal.setVisibility(View.GONE);
        mTvCooling.setVisibility(View.VISIBLE);

        mRxTimerUtils.countdown(surplusTime, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                // Formats only the seconds field of the remaining milliseconds.
                String format = DateUtils.millis2String(number, "ss");
                mTvCooling.setText(format + " 秒再砍");
            }

            @Override
            public void onComplete() {
                // Removing the map entry clears the cooldown state. getData then lets the
                // callbacks restore the right button.
                if (mTimeCountDownMap.get(view) != null) {
                    mTimeCountDownMap.get(view).cancel();
                    mTimeCountDownMap.remove(view);
                }
                mTvCooling.setText("明日再来");
                getData();
            }
        });
        // Stored after countdown is started. The map entry is what onRewardRecordList,
        // onCotDownReward and onIsAllowJoin check.
        mTimeCountDownMap.put(view, mRxTimerUtils);

    }


    public void watchVideo(TextView view, String pos) {
        long loopWatchRewardTime = (long) SPUtils.get("loop_watch_reward_time_" + pos, 0L);

        long nowTiime = System.currentTimeMillis();
        long diffTime = nowTiime - loopWatchRewardTime;
        // Uses the same stored time and interval as WatchVideoTime. Inside the interval it only
        // shows the countdown and plays no video.
        if (diffTime - QuickManager.INSTANCE.getIntervalTime() < 0) {
            WatchVideoTime(view, pos);
            return;
        }

        QuickManager.INSTANCE.start(_mActivity, 2, "OPERATE_WATCH_VIDEO", pos, pos, new QuickManager.OperateListener() {
            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo mWzAdInfo) {

            }

            @Override
            public void onSuccess(String modOpt) {

            }

            @Override
            public void onFail(String modOpt, String msg) {
                // A failed video start is only logged. No cooldown starts and no reward is
                // submitted.
                SdkLogger.logFailure("huwei", "签到任务失败回调  modOpt：" + modOpt + "   msg:" + msg);
            }

            @Override
            public void onRewardResult(boolean iscomplete) {

                // Starts the cooldown display if the stored time now falls within the interval. It
                // then submits the reward with the current ecpm, uuid and a completion flag of 1
                // or 0.
                WatchVideoTime(view, pos);
                mPresenter.submitReward(QuickManager.INSTANCE.ecpm, QuickManager.INSTANCE.uuid, iscomplete ? 1 : 0);
            }
        });
    }


}
