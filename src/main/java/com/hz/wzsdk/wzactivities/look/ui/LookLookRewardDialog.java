/*
 * Displays a won amount in a centred AdDialog that neither the back key nor a touch outside can
 * cancel, with a button that dismisses it. The constructor stores the amount and sets an ad
 * location taken from ContentConfig. bindViews later writes the amount into the layout named by
 * getLayoutId as a "+" prefix, the amount and a 元 suffix, so an amount of "0.30" reads "+0.30元".
 * The three boolean overrides answer true to the base class's countdown, close-button and interval
 * checks.
 */
package com.hz.wzsdk.wzactivities.look.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class LookLookRewardDialog extends AdDialog {

    private Activity activity;

    private MultipleTextView rewardText;

    private TextView getMoneyView;

    private String rewardAmount;

    /**
     * rewardAmount is kept exactly as given, with no formatting or check, and bindViews shows it
     * verbatim.
     */
    public LookLookRewardDialog(@NonNull Activity context, String rewardAmount) {
        super(context);
        activity = context;
        this.rewardAmount = rewardAmount;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        setAdLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTGETINFOAD());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_look_look_getmoney;
    }

    @Override
    protected void bindViews() {
        rewardText = (MultipleTextView) findViewById(R.id.tv_look_get_money);
        rewardText.setPrefixText("+");
        rewardText.setContentText(rewardAmount);
        rewardText.setSuffixText("元");
        getMoneyView = findViewById(R.id.tv_get_money);
        getMoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LookLookRewardDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void initData() {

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
