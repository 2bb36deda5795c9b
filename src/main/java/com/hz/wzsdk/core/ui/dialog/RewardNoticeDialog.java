/*
 * Shows a centered, non-cancelable reward notice that animates the user's balance from its value
 * before the reward up to the new total, plays a coin sound with the animation, and offers one
 * action button whose effect depends on the reward's precondition type: 2 plays a rewarded video,
 * 3 shares, anything else just dismisses. The video and share paths ask the presenter for the
 * bonus, and the answer comes back through onBonusResult, which dismisses the dialog and shows
 * either a toast or a recommendation dialog, based on daily counters kept in TodaySpUtils.
 * initData attaches a listener to videoLayout, so it needs bindViews to have assigned that view
 * first. The static withdrawal config is shared by all instances and feeds the estimated-price
 * line. The static guide counter, saved in preferences, limits the guide overlay to the first
 * three video-type displays.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.common.NumberFormatUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.RollingMultipleTextView;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.DeviceConfigManager;
import com.hz.wzsdk.core.bll.FlowPolicyManager;
import com.hz.wzsdk.core.bll.RecommendManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.reward.RewardPresenter;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;

import java.io.IOException;

/**
 * @desc : 奖励提示弹窗
 */
public class RewardNoticeDialog extends AdDialog implements LoginContract.BaseView.RewardView {

    /**
     * Reward data for this dialog; bindViews may change its preCondType to 0 when the button
     * description is empty, which changes what the button click does.
     */
    private RewardNoticeBean rewardBean;
    /**
     * Created in bindViews and released and nulled in onDismiss, so every use checks it for null
     * first.
     */
    private MediaPlayer mCoinPlayer;
    /**
     * Reset to false at the start of each video attempt and set true only by onRewardReached; its
     * value is sent with the bonus request on the load-timeout path.
     */
    private boolean rewardVideoWatched;//是否看过激励视频

    private RollingMultipleTextView assetsText;
    private MultipleTextView descText;
    private TextView titleText, tipsText;
    private TextView exchangeRateText;
    private TextView earnAgainText;
    private LinearLayout videoLayout;
    private LinearLayout goldRateLayout;
    private RewardListener rewardListener;
    private TextView estimatePriceText;

    /**
     * Static, so one loaded config serves every later dialog; updateRewardText reads this field,
     * not the argument passed to onConfigUpdated.
     */
    private static WithdrawalConfigBean withdrawalConfig; //提现列表
    private RelativeLayout guideLayout;//引导布局
    /**
     * Held in memory for the life of the process and read from preferences only while it is still
     * 0, so a saved count is loaded once.
     */
    private static int DIALOG_INDEX = 0; //引导展示的次数
    private final String PREF_KEY = "REWARD_NOTICE_DIALOG_INDEX";//展示次数的key

    /**
     * Injected by annotation; bindViews skips the config load when it is null.
     */
    @AutoInstantiate
    private RewardPresenter presenter;


    public RewardNoticeDialog(Activity context, RewardNoticeBean rewardBean) {
        this(context, rewardBean, null);
    }

    /**
     * 构造方法, 通过构造传递参数
     *
     * @param context
     * @param rewardBean
     */
    public RewardNoticeDialog(Activity context, RewardNoticeBean rewardBean, RewardListener rewardListener) {
        // Uses a default countdown value of 3000 for the base dialog.
        this(context, rewardBean, rewardListener, 3000);
    }

    /**
     * Fields are assigned before showWithGravity, so anything the show step triggers already sees
     * rewardBean and the listener.
     */
    public RewardNoticeDialog(Activity context, RewardNoticeBean rewardBean, RewardListener rewardListener, long specifiedCountdown) {
        super(context, specifiedCountdown);
        this.rewardListener = rewardListener;
        this.rewardBean = rewardBean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);

    }

    /**
     * Same setup as the long-countdown constructor, but the countdown value is fixed at 3000 and
     * the boolean goes to the base class.
     */
    public RewardNoticeDialog(Activity context, RewardNoticeBean rewardBean, RewardListener rewardListener, boolean specifiedCountdown) {
        super(context, 3000, specifiedCountdown);
        this.rewardListener = rewardListener;
        this.rewardBean = rewardBean;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    public static void setWithdrawalConfig(WithdrawalConfigBean withdrawalConfig) {
        RewardNoticeDialog.withdrawalConfig = withdrawalConfig;
    }

    public static WithdrawalConfigBean getWithdrawalConfig() {
        return withdrawalConfig;
    }

    @Override
    protected void initData() {
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {
            }

            // Frees the coin sound, then tells the listener; the close statistic is recorded only
            // when a listener exists.
            @Override
            public void onDismiss() {
                if (mCoinPlayer != null) {
                    mCoinPlayer.release();
                    mCoinPlayer = null;
                }
                if (rewardListener != null) {
                    rewardListener.onDismiss();
                    DelayPutStatHelper.getInstance().putThrottled(
                            DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLOSE.key, "");
                }

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onResume() {
                // 对话框恢复显示时，触发的方法
            }
        });

        // Clicks within 3000 ms of the last one are ignored, so a double tap cannot start two
        // videos or shares.
        videoLayout.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v, 3000L)) {
                return;
            }
            // Type 2 records a click statistic, then plays a rewarded video at the ad location
            // from the global config.
            if (rewardBean.getPreCondType() == 2) {
                DelayPutStatHelper.getInstance().putThrottled(
                        DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLICK.key, "");

                watchRewardVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getVideo_pop_reward());
            } else if (rewardBean.getPreCondType() == 3) {
                // Type 3 grants the bonus only after a successful share; see shareReward.
                shareReward();
            } else {
                // Covers type 0, which bindViews forces when the button text is empty; the dialog
                // closes without asking for a bonus.
                dismiss();
            }

        });
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_coin_get_dialog;
    }


    @Override
    public void onConfigUpdated(WithdrawalConfigBean withdrawalConfig) {
        updateRewardText();
    }

    @Override
    protected void bindViews() {
        // The stored value is joined to an empty string and parsed as an int. Because 0 also means
        // "not loaded yet", a saved 0 is simply read again.
        if (DIALOG_INDEX == 0) {
            DIALOG_INDEX = Integer.parseInt("" + SPUtils.get(PREF_KEY, 0));//当没有取到的时候，第一次为0

        }
        DialogApi.getInstance().addMistakeTask();
        guideLayout = findViewById(R.id.rl_guide_reward_dialog);
        estimatePriceText = findViewById(R.id.tv_task_estimate_price);
        titleText = findViewById(R.id.ctv_title);
        descText = findViewById(R.id.tv_desc);

        assetsText = findViewById(R.id.mtv_assets);
        assetsText.setNumberIndex(1);

        goldRateLayout = findViewById(R.id.ll_gold_rate);
        exchangeRateText = findViewById(R.id.tv_exchange_rate);

        earnAgainText = findViewById(R.id.tv_earn_again);
        videoLayout = findViewById(R.id.ll_witch_video);
        tipsText = findViewById(R.id.tv_tips);
        ImageView videoIcon = findViewById(R.id.iv_video);
        //默认引导不显示,超过3次不显示
        guideLayout.setVisibility(View.GONE);
        if (rewardBean.getPreCondType() == 2) {
            videoIcon.setVisibility(View.VISIBLE);
            videoIcon.setBackground(ResUtils.getDrawable(R.drawable.ic_watch_video));
            // For example, with a counter of 2 the guide shows and 3 is saved; the next video
            // dialog finds 3 and keeps it hidden.
            if (DIALOG_INDEX < 3) {
                guideLayout.setVisibility(View.VISIBLE);
                SPUtils.putInt(PREF_KEY, ++DIALOG_INDEX);
            }
        } else if (rewardBean.getPreCondType() == 3) {
            videoIcon.setVisibility(View.VISIBLE);
            videoIcon.setBackground(ResUtils.getDrawable(R.drawable.ic_share_wx_circle));
        } else {
            videoIcon.setVisibility(View.GONE);
        }

        titleText.setText(rewardBean.getRewardTitle());
        descText.setContentText(rewardBean.getShowRewardGold());
        // With no button text, the label falls back to a fixed string and the type becomes 0, so
        // the click handler takes its plain-dismiss branch.
        if (TextUtils.isEmpty(rewardBean.getBtnDesc())) {
            earnAgainText.setText("直接领取");
            rewardBean.setPreCondType(0);
        } else {
            earnAgainText.setText(rewardBean.getBtnDesc());
        }

        mCoinPlayer = MediaPlayer.create(getContext(), R.raw.m_coin);
        mCoinPlayer.setLooping(false);
        // Any IOException or IllegalStateException from prepare is only printed; the player is
        // kept and started later when the animation begins.
        try {
            mCoinPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        animationView.setImageAssetsFolder("anim/gold_coin/images/");
        animationView.setAnimation("anim/gold_coin/data.json");
        // Registered here so it is in place before onStart begins playback.
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mCoinPlayer != null) {
                    mCoinPlayer.start();
                }

                // Shows the balance before this reward: with a gold value of 15000 and a reward
                // gold value of 500, the text reads 14500.
                int rewardGold = rewardBean.getGold() - rewardBean.getRewardGold();
                assetsText.setContentText(String.valueOf(rewardGold));
                if (rewardBean.getCurrencyType() == 1) {
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_gold));
                } else {
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_yuan));
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // At the end, the text rolls from the old value to the new total, with unit 0 for
                // gold and unit 2 for cash.
                int rewardGold = 0;
                if (rewardBean.getCurrencyType() == 1) {
                    assetsText.setUnit(0);
                    rewardGold = rewardBean.getGold() - rewardBean.getRewardGold();
                    assetsText.setContentText(String.valueOf(rewardGold));
                    assetsText.runWithAnimation(String.valueOf(rewardBean.getGold()));
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_gold));

                    goldRateLayout.setVisibility(View.VISIBLE);

                    // Converts at 10000 gold per yuan, with a floor of 0.01: 15000 gold gives 1.5,
                    // shown as 1.50, while 50 gold gives 0.005, raised to 0.01.
                    float amount = (float) rewardBean.getGold() / 10000.0f;
                    amount = amount < 0.01f ? 0.01f : amount;
                    exchangeRateText.setText(rewardBean.getShowGold()
                            + "≈" + NumberFormatUtils.format(String.valueOf(amount), 2)
                            + ResUtils.getString(R.string.hzwz_text_yuan));
                } else {
                    assetsText.setUnit(2);
                    // Cash path: the roll starts from the amount minus the reward amount, and the
                    // gold-rate row is hidden.
                    float rewardCash = rewardBean.getAmount() - rewardBean.getRewardAmount();
                    assetsText.setContentText(String.valueOf(rewardCash));
                    assetsText.runWithAnimation(String.valueOf(rewardBean.getAmount()));
                    assetsText.setSuffixText(ResUtils.getString(R.string.hzwz_text_yuan));

                    goldRateLayout.setVisibility(View.GONE);
                }

                // Hides the coin animation once the balance is on screen.
                animationView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // With a presenter and no usable config, the estimate is hidden and a load is started, and
        // the method returns; onConfigUpdated fills the text later. With no presenter,
        // updateRewardText runs straight away and logs an error if the config is missing.
        if (presenter != null) {
            if (withdrawalConfig == null || withdrawalConfig.getList().size() == 0) {
                estimatePriceText.setVisibility(View.GONE);
                presenter.loadWithdrawConfig();//获取提现列表
                return;
            }
        }
        updateRewardText();

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Starting playback here fires onAnimationStart, which starts the coin sound and shows the
        // old balance.
        animationView.playAnimation();
    }

    @Override
    public void onBonusResult(BonusResultBean resultBean) {
        // The listener, when present, is told of the result; the dialog is dismissed either way.
        if (rewardListener != null) {
            // The listener hears the result before the dialog is dismissed, and a null result is
            // passed on as well.
            rewardListener.onReward(resultBean);
        }
        dismiss();
        if (resultBean != null) {
            String amount, money;
            // Currency type 1 is shown in gold; any other type is shown in yuan.
            if (resultBean.getCurrencyType() == 1) {
                amount = "+" + resultBean.getShowRewardGold() + "金币";
                money = resultBean.getShowRewardGold();
            } else {
                amount = "+" + resultBean.getShowRewardAmount() + "元";
                money = resultBean.getShowRewardAmount();
            }
            //推荐点击数达到上限时，直接提示奖励
            RecommendNodesCfgBean recommendNodesCfg = RecommendManager.getInstance().recommendNodesCfg;

            // A cap applies only when popupMaxClickNum is above 0. If either the server click
            // count or today's local count reaches it, only a toast is shown. For example, with a
            // max of 5, a clickNum of 3 and a local count of 5, the toast shows.
            if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0 &&
                    (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum()
                            || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfg.getPopupMaxClickNum())) {

                SdkLogger.debugMessage("单日推荐点击数大于最大点击上限");

                ToastUtils.toastReward(resultBean.getCurrencyType() == 2 ?
                        R.drawable.ic_window_red : R.drawable.ic_notice_dialog_gold, "看视频", amount);
                return;
            }

            // 金币推荐弹窗
            RecommendNodesBean recommendNodes = RecommendManager.getInstance().recommendNodes;
            // The recommendation dialog needs a non-empty node list, a low-eCPM flag or front-end
            // recommendation set to 1, and today's shown count below the limit. With a limit of 2
            // and a count of 1, it shows and the count becomes 2; after that, a toast is used
            // instead.
            if (recommendNodes != null
                    && recommendNodes.getList() != null
                    && recommendNodes.getList().size() > 0
                    && (RecommendManager.getInstance().isRewardEcpmLow() || RecommendManager.getInstance().isFullVideoEcpmLow()
                    || FlowPolicyManager.getInstance().frontEndRec == 1)
                    && TodaySpUtils.getInt("FloatRedActiveLimitNum", 0) < RecommendManager.getInstance().getActiveLimitNum()) {

                new RecommendRewardDialog(activityRef.get(), "floatRed", money, resultBean.getCurrencyType()).show();
                TodaySpUtils.putInt("FloatRedActiveLimitNum", TodaySpUtils.getInt("FloatRedActiveLimitNum", 0) + 1);
            } else {
                // Currency type 2 uses the red icon; anything else uses the gold icon.
                ToastUtils.toastReward(resultBean.getCurrencyType() == 2 ?
                        R.drawable.ic_window_red : R.drawable.ic_notice_dialog_gold, "看视频", amount);
            }

        } else {
            // A null result gives a plain "no reward" toast, and the dialog is already dismissed.
            ToastUtils.toast("暂无奖励");
        }
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * onReward is called from onBonusResult, and onDismiss from the dismiss callback set in
     * initData.
     */
    public interface RewardListener {
        void onReward(BonusResultBean resultBean);

        void onClose();

        void onDismiss();
    }

    /**
     * Needs both the reward and the config. An empty formatted tip hides the estimate line; if
     * either value is missing, an error is logged and the view is left alone.
     */
    private void updateRewardText() {
        if (rewardBean != null && withdrawalConfig != null) {
            String text = WithdrawalFormatter.getWithdrawalTipByGold(
                    rewardBean.getGold(),
                    rewardBean.getAmount(),
                    withdrawalConfig,
                    rewardBean.getCurrencyType());
            if (TextUtils.isEmpty(text)) {
                estimatePriceText.setVisibility(View.GONE);
            } else {
                estimatePriceText.setVisibility(View.VISIBLE);
                estimatePriceText.setText(text);
            }

        } else {
            Log.e("pgaipc666", "数据异常：用户信息 --->" + rewardBean + " -提现列表--> " + withdrawalConfig);
        }
    }

    /**
     * Only onResult asks for the bonus, with true as the second argument. Cancel and error show a
     * toast and leave the dialog open.
     */
    private void shareReward() {
        ShareManager.INSTANCE.share(activityRef.get(), ShareLoc.UNKNOWN, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {
                ToastUtils.toast(R.string.hzwz_tips_share_cancel);
            }

            @Override
            public void onError(String errMsg) {
                ToastUtils.toast(R.string.hzwz_tips_share_failed);
            }

            @Override
            public void onResult() {
                presenter.requestBonus(rewardBean.getRewardSign(), true);
            }
        });
    }

    /**
     * A load failure or show error closes the dialog with no reward; the bonus is requested only
     * from the load-timeout callback.
     */
    @SuppressLint("MissingPermission")
    private void watchRewardVideo(String adLocation) {
        rewardVideoWatched = false;
        QuickManager.INSTANCE.watchRewardVideo(activityRef.get(), adLocation, true, 0,
                new AdCallback() {

                    @Override
                    public void onRewardReached(long rewardXb) {
                        rewardVideoWatched = true;
                    }

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdLoadFailed(WZAdError adError) {
                        dismiss();
                    }

                    @Override
                    public void onAdShowError(WZAdError adError) {
                        dismiss();
                    }

                    @Override
                    public void onAdLoadTimeout(long duration) {
                        // The threshold comes from the dynamic config and defaults to 5000 when it
                        // is missing or not above 0. With that default, a duration of 3000 gives
                        // the "no reward" toast, while 6000 requests the bonus using the watched
                        // flag and submits a VIDEO task.
                        long vt = 0;
                        NewDynamicConfig dConfig = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();

                        if (dConfig != null && dConfig.getAppIn() != null) {
                            vt = dConfig.getAppIn().getVt();
                        }
                        vt = vt > 0 ? vt : 5000;
                        if (duration < vt) {
                            ToastUtils.toast("暂无奖励！");
                        } else {
                            presenter.requestBonus(rewardBean.getRewardSign(), rewardVideoWatched);
                            presenter.submitTask("VIDEO");
                        }
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdShow(WzAdInfo adInfo) {
                    }

                    @Override
                    public void onAdCompleted() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
    }

}
