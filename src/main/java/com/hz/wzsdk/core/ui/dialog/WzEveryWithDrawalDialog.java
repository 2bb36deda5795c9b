/*
 * Shows a centered, non-cancellable prompt whose content depends on type and on optional bonus
 * data, and reports the user's choice when it closes. bindViews fills the title and images: type 0
 * shows a reward amount in gold or yuan with the rule text, and any other type shows a
 * withdrawal-chance title and hides the rule. initData wires the open button to set received to
 * true and the back view to set it to false, and both then dismiss. The dismiss override reads
 * received to choose between onConfirm and onDialogDismiss. initData uses views assigned in
 * bindViews, so it relies on bindViews running first.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;

public class WzEveryWithDrawalDialog extends AdDialog {
    private View backView;


    private Activity activity;

    /**
     * A value of 0 selects the reward layout, and any other value selects the withdrawal layout.
     */
    private int type;
    private BonusInfoBean bonusInfo;



    private ImageView titleBgView;
    private ImageView openButton;
    private TextView ruleView;
    private MultipleTextView titleView;



    private WithdrawalListener listener;


    /**
     * dismiss reads this flag. It starts false, so any dismiss that does not come through
     * onReceiveClick reports onDialogDismiss.
     */
    private boolean received=false;
    public WzEveryWithDrawalDialog(Activity activity,int type ,BonusInfoBean bonusInfo, WithdrawalListener listener) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.96);

        this.activity = activity;
        this.listener = listener;
        this.type=type;
        this.bonusInfo= bonusInfo;


    }

    /**
     * The flag must be set before dismiss, because dismiss decides which callback to fire from it.
     */
    private void onReceiveClick(View v) {
        received=true;
        dismiss();
    }

    private void onWithdrawClick(View v) {
        received=false;
        dismiss();
    }


    @Override
    protected void initData() {
        backView.setOnClickListener(this::onWithdrawClick);
        openButton.setOnClickListener(this::onReceiveClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_every_withdrawal_main;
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

    /**
     * The dialog is dismissed first and the listener is told afterwards, with one callback per
     * call: onConfirm when received is true, otherwise onDialogDismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener!=null){
            if (received){
                listener.onConfirm();
            }else {
                listener.onDialogDismiss();

            }
        }

    }

    @Override
    protected void bindViews() {
        titleView=(MultipleTextView)findViewById(R.id.iv_dialog_every_withdrawable_title);
        titleBgView = findViewById(R.id.iv_dialog_every_withdrawable_title_bg);
        openButton = (ImageView) findViewById(R.id.iv_dialog_every_withdrawable_open);
        ruleView = (TextView) findViewById(R.id.iv_dialog_every_withdrawable_rule);
        backView = findViewById(R.id.iv_dialog_every_withdrawable_back);

        // In the reward layout, currencyType 1 with rewardGold 500 shows "500" with the suffix
        // "金币". Any other currency shows showRewardAmount with "元". A null bonus falls back to a
        // fixed "888" with "金币".
        if(type==0){
            if (bonusInfo!=null){
                if (bonusInfo.getCurrencyType()==1){
                    titleView.setContentText(bonusInfo.getRewardGold()+"");
                    titleView.setSuffixText("金币");
                }else {
                    titleView.setContentText(bonusInfo.getShowRewardAmount()+"");
                    titleView.setSuffixText("元");
                }
            }else {
                titleView.setContentText("888");
                titleView.setSuffixText("金币");
            }


            titleBgView.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_title_re));
            openButton.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_btn_receive));
            // The rule text is visible only in the reward layout. INVISIBLE in the other branch
            // keeps its space in the layout.
            ruleView.setVisibility(View.VISIBLE);

        }else {
            titleView.setContentText("提现机会");
            titleView.setSuffixText("!");

            titleBgView.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_title_tv));
            openButton.setImageDrawable(getContext().getDrawable(R.drawable.icon_every_withdrawal_dialog_btn_drawal));
            ruleView.setVisibility(View.INVISIBLE);
        }


    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * onConfirm follows the open button, and onDialogDismiss follows any other dismissal.
     */
    public interface WithdrawalListener {

        void onConfirm();
        void onDialogDismiss();
    }
}
