/*
 * A centered reward dialog that shows a bonus's title, its amount and a button whose label and
 * icon depend on how the reward is claimed. setBonusInfo fills the views and starts the light
 * animation. It also resolves reward type 5 into the bonus's pre-condition type. The withdrawal
 * hint under the amount needs both the bonus info and a withdrawal config. The config comes from
 * RewardNoticeDialog's cached copy, or else the presenter loads it and hands it back through
 * onConfigUpdated. onError stops the light animation.
 */
package com.hz.wzsdk.core.ui.dialog.bonus;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.LoginContract.Views.WithdrawView;
import com.hz.wzsdk.core.ui.dialog.RewardNoticeDialog;
import com.hz.wzsdk.core.ui.reward.WithdrawPresenter;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;

/**
 * 描述：领取奖励dialog
 */
public class BonusTimerDialog extends BonusBaseDialog implements WithdrawView {

    private TextView titleView;
    private TextView rewardValueView;
    private TextView rewardHintView;
    private TextView buttonTextView;
    private ImageView rewardIconView;
    /**
     * Image animated from setBonusInfo; onError clears its animation.
     */
    private ImageView lightView;

    /**
     * Effective claim type after type 5 has been replaced, used by the button switch.
     */
    private int rewardType;
    private BonusInfoBean bonusInfo;
    /**
     * Set either from the RewardNoticeDialog cache or by the presenter callback; the hint stays
     * hidden until it is present.
     */
    private WithdrawalConfigBean withdrawalConfig;

    @AutoInstantiate
    private WithdrawPresenter rewardPresenter;

    /**
     * showWithGravity runs here, before any content exists; setBonusInfo supplies the content
     * afterwards.
     */
    public BonusTimerDialog(Activity activity) {
        super(activity, true);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_timer_reward_dialog;
    }

    @Override
    protected void bindViews() {
        lightView = (ImageView) findViewById(R.id.iv_light);
        titleView = (TextView) findViewById(R.id.tv_title);
        rewardValueView = (TextView) findViewById(R.id.tv_reward_value);
        rewardHintView = (TextView) findViewById(R.id.tv_reward_hint);
        rewardIconView = (ImageView) findViewById(R.id.tv_icon_type);
        // buttonView is not declared here; this assigns the inherited field from the base dialog.
        buttonView = findViewById(R.id.rl_button);
        buttonTextView = (TextView) findViewById(R.id.tv_btn_reward);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onConfigUpdated(WithdrawalConfigBean data) {
        withdrawalConfig = data;
        updateRewardHint();
    }

    private void updateRewardHint() {
        // Both values arrive independently, from setBonusInfo and from the config load, so
        // whichever comes second produces the hint.
        if (bonusInfo == null || withdrawalConfig == null) {
            Log.e("pgaipc666", "数据异常：用户信息 --->" + bonusInfo + " -提现列表--> " + withdrawalConfig);
            return;
        }
        String hint = WithdrawalFormatter.getWithdrawalTipByGold(bonusInfo.getGold(), bonusInfo.getAmount(), withdrawalConfig, bonusInfo.getCurrencyType());
        // An empty formatted tip hides the hint row instead of showing a blank line.
        if (TextUtils.isEmpty(hint)) {
            rewardHintView.setVisibility(View.GONE);
        } else {
            rewardHintView.setVisibility(View.VISIBLE);
            rewardHintView.setText(hint);
        }
    }

    /**
     * 设置奖励信息
     *
     * @param bonusInfo           奖励信息
     * @param rewardType          奖励类型
     * @param extra               传给父类的扩展字段
     * 1-直接领取
     * 2-看视频领取
     * 3-分享领取
     * 5-按前置条件类型处理
     */
    @Override
    public void setBonusInfo(BonusInfoBean bonusInfo, int rewardType, final String extra) {
        super.setBonusInfo(bonusInfo, rewardType, extra);
        this.bonusInfo = bonusInfo;
        this.rewardType = rewardType;
        // For example, rewardType 5 with a preCondType of 2 takes the video branch below; with a
        // null bonus the type stays 5.
        if (rewardType == 5 && bonusInfo != null) {
            this.rewardType = bonusInfo.getPreCondType();
        }
        // The base class has already received the null bonus; no views are touched.
        if (bonusInfo == null) {
            return;
        }

        DialogApi.getInstance().addMistakeTask();

        String rewardValue;
        // 2 金额，否则金币
        if (bonusInfo.getCurrencyType() == 2) {
            rewardValue = bonusInfo.getShowRewardAmount() + ResUtils.getString(R.string.hzwz_text_yuan);
        } else {
            rewardValue = bonusInfo.getShowRewardGold() + ResUtils.getString(R.string.hzwz_text_gold);
        }
        // An empty reward title falls back to the application name.
        String title = TextUtils.isEmpty(bonusInfo.getRewardTitle()) ? AppUtils.getAppName() : bonusInfo.getRewardTitle();

        lightView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.red_reward_light_anim);
        animation.setInterpolator(new LinearInterpolator());
        lightView.startAnimation(animation);

        titleView.setText(title);
        rewardValueView.setText(rewardValue);

        // Types other than 1, 2 and 3 leave the button text and icon at their layout defaults;
        // case 3 changes only the icon.
        switch (this.rewardType) {
            case 1:
                rewardIconView.setVisibility(View.GONE);
                buttonTextView.setText(ResUtils.getString(R.string.hzwz_text_get_now));
                // The cast requires the button text's parent to be a RelativeLayout; the text is
                // centered because the icon is hidden.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) buttonTextView.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                buttonTextView.setLayoutParams(lp);
                break;
            case 2:
                buttonTextView.setText(ResUtils.getString(R.string.hzwz_text_get_now_by_video));
                rewardIconView.setImageResource(R.drawable.ic_timer_pocket_play);
                break;
            case 3:
                rewardIconView.setImageResource(R.drawable.ic_brown_reward_share);
                break;
        }
        withdrawalConfig = RewardNoticeDialog.getWithdrawalConfig();
        // With no cached config, the hint is hidden until loadWithdrawConfig answers through
        // onConfigUpdated.
        if (withdrawalConfig == null) {
            // 隐藏
            rewardHintView.setVisibility(View.GONE);
            rewardPresenter.loadWithdrawConfig();
        } else {
            updateRewardHint();
        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        // The null check covers an error arriving before bindViews has assigned the view.
        if (lightView != null) {
            lightView.clearAnimation();
        }
    }

    @Override
    public void setButtonText(String text) {
        buttonTextView.setText(text);
    }
}
