/*
 * Shows a reward the user has earned, as an amount with a plus sign and a currency suffix, above a
 * RecommendRewardView fed with the reward id. bindViews fills the views from the constructor
 * arguments, and initData then hooks the reward view so that an app click closes the dialog. Back
 * and outside taps cannot cancel it.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ui.view.RecommendRewardView;

/**
 * 推荐有礼任务完成领取弹窗
 */
public class RecommendRewardDialog extends AdDialog {

    // 金额
    private MultipleTextView moneyView;
    // 任务奖励组件
    private RecommendRewardView rewardView;
    /**
     * Handed to the reward view as its source in bindViews.
     */
    private String rewardId;
    private String amount;
    // 2-元，其它-金币
    private int currencyType;
    private Activity activity;

    public RecommendRewardDialog(Activity activity, String rewardId, String amount, int currencyType) {
        super(activity);
        this.activity = activity;
        this.amount = amount;
        this.rewardId = rewardId;
        this.currencyType = currencyType;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        setAdLocation(ContentConfig.mBaseFinalBean.getHzAdLocation()
                .getLOOKGIFTGETINFOAD());
    }

    @Override
    protected void initData() {
        // Uses rewardView, which is assigned only in bindViews, so bindViews must have run before
        // this method.
        rewardView.setListener(new RecommendRewardView.RewardViewListener() {

            @Override
            public void onAppClicked() {
                dismiss();
            }

            @Override
            public void hide() {

            }

            @Override
            public void show() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recommend_reward;
    }

    @Override
    protected void bindViews() {
        moneyView = findViewById(R.id.mtv_get_money);
        rewardView = findViewById(R.id.rrv_recommend);

        moneyView.setPrefixText("+");
        moneyView.setContentText(amount);
        // With amount "5" the money view reads "+5元" when currencyType is 2 and "+5金币" for any
        // other value.
        if (currencyType == 2) {
            moneyView.setSuffixText("元");
        } else {
            moneyView.setSuffixText("金币");
        }

        rewardView.setSource(rewardId);
        rewardView.setDismissOnComplete(false);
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
}
