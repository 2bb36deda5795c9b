/*
 * Lets the user claim a bonus directly, by watching a rewarded video, or by sharing, depending on
 * the bonus's precondition type. setBonusInfo must supply a bonus before the get button is tapped,
 * because the click handler and the share and video callbacks all read bonusInfo. The injected
 * presenter sends bonus and config requests, and its results come back through the RewardView
 * callbacks onBonusResult and onConfigUpdated. A granted bonus and a close tap both update the
 * VideoRewardPrefs counters for the dialog's source. Dismissal reports back through
 * RewardListener.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.net.NetworkUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.ui.reward.RewardPresenter;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.VideoRewardPrefs;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;

/**
 * 视频奖励弹窗
 */
public class VideoRewardDialog extends AdDialog implements LoginContract.BaseView.RewardView {
    /**
     * Never assigned in this class; the AutoInstantiate annotation is what fills it before
     * bindViews calls loadWithdrawConfig.
     */
    @AutoInstantiate
    private RewardPresenter presenter;
    private TextView goldText;
    private TextView rewardTipsText;
    private LinearLayout getButton;
    private BonusInfoBean bonusInfo;
    private RewardListener rewardListener;
    private Activity activity;
    /**
     * Compared with VideoRewardPrefs.lxFdSource and fdSource to decide which counters a close or a
     * granted reward updates.
     */
    private String source;
    private TextView typeText;
    private ImageView typeIcon;
    private boolean videoPending;

    public VideoRewardDialog(Activity activity, String source, RewardListener rewardListener) {
        super(activity, 3000L);
        this.activity = activity;
        this.rewardListener = rewardListener;
        this.source = source;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER,0.85f);
    }

    /**
     * Only a completed share requests the bonus, always with verify set to true; a cancel or an
     * error just shows a toast and leaves the dialog open.
     */
    private void shareForReward() {
        ShareManager.INSTANCE.share(activityRef.get(), ShareLoc.UNKNOWN, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                presenter.requestBonus(bonusInfo.getRewardSign(), true);
            }

            @Override
            public void onCancel() {
                ToastUtils.toast(R.string.hzwz_tips_share_cancel);
            }

            @Override
            public void onError(String reason) {
                ToastUtils.toast(R.string.hzwz_tips_share_failed);
            }
        });
    }

    @SuppressLint("MissingPermission")
    private void playRewardVideo(String advertId) {
        // With no network, only a toast is shown and no video is started, so no bonus request
        // follows.
        if (NetworkUtils.getNetStateType() == NetworkUtils.NetState.NET_NO) {
            ToastUtils.toast(com.hz.wzsdk.ui.R.string.hzwz_tips_no_network);
        } else {
            videoPending = false;
            QuickManager.INSTANCE.start(activityRef.get(), 2, "OPERATE_WATCH_VIDEO", advertId, new QuickManager.OperateListener() {

                @Override
                public void onRewardResult(boolean isVerify) {
                    // The video's isVerify result is passed straight through to the bonus request,
                    // and a "VIDEO" task is submitted whether or not verification passed.
                    presenter.requestBonus(bonusInfo.getRewardSign(), isVerify);
                    presenter.submitTask("VIDEO");
                }

                @Override
                public void onVideoPlayComplete() {

                }

                @Override
                public void onFail(String modOpt, String msg) {
                    SdkLogger.logDebug("huwei", "失败回调  modOpt：" + modOpt + "   msg:" + msg);
                }

                @Override
                public void onAdInfo(WzAdInfo adInfo) {

                }

                @Override
                public void onSuccess(String msg) {

                }
            });
        }
    }

    @Override
    protected void initData() {
        // onDismiss is the only place that reports REWARD_NOTICE_CLOSE, and it does so only when a
        // listener was given.
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onResume() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {
                if (rewardListener != null) {
                    rewardListener.onDismiss();
                    DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLOSE.key, "");
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the inherited countdown still has time left and there is no extra layout,
                // a close tap is ignored.
                if (remainingMillis > 0 && getExtraLayoutId() == 0) {
                    return;
                }
                if (VideoRewardPrefs.lxFdSource.equals(source)) {
                    VideoRewardPrefs.clearLxFdState();
                } else if (VideoRewardPrefs.fdSource.equals(source)) {
                    // The fd counter only moves when a positive max interval is set, and it is
                    // clamped to that max, e.g. max 3 with a count of 3 goes to 4 and is set back
                    // to 3.
                    if (VideoRewardPrefs.getSceneRedCancelMaxInterval() > 0) {
                        ++VideoRewardPrefs.videoCount;
                        if (VideoRewardPrefs.videoCount > VideoRewardPrefs.getSceneRedCancelMaxInterval()) {
                            VideoRewardPrefs.videoCount = VideoRewardPrefs.getSceneRedCancelMaxInterval();
                        }
                    }
                }
                dismiss();
            }
        });
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Precondition type 2 plays the short-video gift ad, type 3 shares, and any other
                // type requests the bonus directly as verified.
                if (bonusInfo.getPreCondType() == 2) {
                    DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.REWARD_NOTICE_CLICK.key, "");
                    playRewardVideo(ContentConfig.mBaseFinalBean.getHzAdLocation().getShort_video_gift_video());
                } else if (bonusInfo.getPreCondType() == 3) {
                    shareForReward();
                } else {
                    presenter.requestBonus(bonusInfo.getRewardSign(), true);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return com.hz.wzsdk.ui.R.layout.dialog_video_reward;
    }

    @Override
    public void onConfigUpdated(WithdrawalConfigBean withdrawalConfigBean) {
        // The tip is built from the bonus's gold, amount and currency type together with the
        // fetched config; an empty tip hides the view entirely.
        String tips = WithdrawalFormatter.getWithdrawalTipByGold(bonusInfo.getGold(), bonusInfo.getAmount(),
                withdrawalConfigBean, bonusInfo.getCurrencyType());
        if (TextUtils.isEmpty(tips)) {
            rewardTipsText.setVisibility(View.GONE);
        } else {
            rewardTipsText.setVisibility(View.VISIBLE);
            rewardTipsText.setText(tips);
        }
    }

    @Override
    protected void bindViews() {
        // Besides finding views, binding registers a mistake task and starts the withdraw-config
        // load, so calling it again repeats both side effects.
        DialogApi.getInstance().addMistakeTask();
        goldText = findViewById(com.hz.wzsdk.ui.R.id.tv_gold);
        rewardTipsText = findViewById(com.hz.wzsdk.ui.R.id.tv_reward_tips);
        getButton = findViewById(com.hz.wzsdk.ui.R.id.iv_get);
        presenter.loadWithdrawConfig();
        typeText = findViewById(com.hz.wzsdk.ui.R.id.tv_type);
        typeIcon = findViewById(com.hz.wzsdk.ui.R.id.iv_type);
    }

    public void setBonusInfo(BonusInfoBean bonusInfo) {
        if (bonusInfo == null) {
            return;
        }
        this.bonusInfo = bonusInfo;
        // If the views are not bound yet, binding runs here so the text can be set; this also
        // repeats the registration and config load.
        if (goldText == null || rewardTipsText == null || getButton == null) {
            bindViews();
        }
        // Currency type 2 shows the amount with the yuan text, and anything else shows gold, e.g.
        // a show amount of "0.3" becomes "+0.3" followed by the yuan string.
        String unit = bonusInfo.getCurrencyType() == 2 ? bonusInfo.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan)
                : bonusInfo.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
        goldText.setText("+" + unit);
        // Type 3 shows the share icon with "share", type 2 the video icon with "claim", and type 1
        // hides the icon; any other type leaves the icon and label unchanged.
        if (bonusInfo.getPreCondType() == 3) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(com.hz.wzsdk.ui.R.drawable.ic_video_dialog_share);
            typeText.setText("分 享");
        } else if (bonusInfo.getPreCondType() == 2) {
            typeIcon.setVisibility(View.VISIBLE);
            typeIcon.setImageResource(com.hz.wzsdk.ui.R.drawable.ic_video_dialog_video);
            typeText.setText("领 取");
        } else if (bonusInfo.getPreCondType() == 1) {
            typeIcon.setVisibility(View.GONE);
            typeText.setText("领 取");
        }
    }

    @Override
    public void onBonusResult(BonusResultBean resultBean) {
        // The listener is notified even when resultBean is null; the toast is shown only for a
        // non-null result.
        if (rewardListener != null) {
            rewardListener.onReward(resultBean, source);
            if (resultBean != null) {
                // The text checks for currency type 1 to show gold, while the icon checks for type
                // 2 to pick the ic_window_red drawable; each falls back to the other case.
                String sr = resultBean.getCurrencyType() == 1 ? "+" + resultBean.getShowRewardGold() + "金币" : "+" + resultBean.getShowRewardAmount() + "元";
                int srr = resultBean.getCurrencyType() == 2 ? com.hz.wzsdk.ui.R.drawable.ic_window_red : com.hz.wzsdk.ui.R.drawable.ic_notice_dialog_gold;
                ToastUtils.toastReward(srr, "看视频", sr);
            }
        }
        // lxFd rewards increment their own count, while an fd reward resets both videoCount and
        // adDialogCount to 0.
        if (VideoRewardPrefs.lxFdSource.equals(source)) {
            VideoRewardPrefs.incrementLxFdCount();
        } else if (VideoRewardPrefs.fdSource.equals(source)) {
            VideoRewardPrefs.videoCount = 0;
            VideoRewardPrefs.adDialogCount = 0;
        }
        // Called whether or not a listener exists, so every bonus result closes the dialog.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    /**
     * onReward receives the presenter's result, which may be null, together with this dialog's
     * source string; onDismiss is called from the dialog callback set up in initData.
     */
    public interface RewardListener {
        void onReward(BonusResultBean resultBean, String source);

        void onDismiss();
    }
}
