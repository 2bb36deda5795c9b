/*
 * Shows a cash amount passed in by the caller and closes when the claim button is pressed. The
 * constructor makes the dialog modal, shows it centered at 0.85 of the width, and sets the ad
 * location the AdDialog base uses. The overrides turn on the base class countdown, intervals and
 * close view. All view setup happens in bindViews, so initData has nothing to do.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class UserDoseRewardDialog extends AdDialog {

    private Activity activity;

    private String amount;

    private TextView getMoneyButton;

    private MultipleTextView amountText;

    public UserDoseRewardDialog(Activity activity, String amount) {
        super(activity);
        this.activity = activity;
        this.amount = amount;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER, 0.85f);

        // Of the dose dialogs here, only this one sets an ad location in its constructor.
        setAdLocation(ContentConfig.mBaseFinalBean.getHzAdLocation().getLOOKGIFTGETINFOAD());
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_getmoney;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }


    @Override
    protected void bindViews() {
        amountText = findViewById(R.id.tv_look_get_money);
        // The amount string is shown as given, with no parsing or formatting here.
        amountText.setContentText(amount);
        amountText.setSuffixText("元");

        getMoneyButton = findViewById(R.id.tv_get_money);

        getMoneyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {

    }

}
