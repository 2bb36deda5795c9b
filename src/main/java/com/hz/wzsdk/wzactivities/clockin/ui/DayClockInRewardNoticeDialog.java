/*
 * Shows a non-cancelable, centred dialog with the gold amount given by the caller, and closes it
 * when the sign-in area is tapped.
 */
package com.hz.wzsdk.wzactivities.clockin.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class DayClockInRewardNoticeDialog extends AdDialog {


    /**
     * goldAmount is shown as given with a "+" prefix; no range check is made.
     */
    public DayClockInRewardNoticeDialog(Activity activity,int goldAmount) {
        super(activity);
        this.goldAmount = goldAmount;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.95f);
    }

    @Override
    protected void initData() {
        // Tapping the sign-in area only closes the dialog; no reward is given here.
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_day_clock_in_notice;
    }

    private RelativeLayout signInLayout;
    private MultipleTextView goldView;


    private int goldAmount;
    @Override
    protected void bindViews() {
        signInLayout = findViewById(R.id.rl_sign_in);
        goldView = findViewById(R.id.tv_gold);
        // For example, a goldAmount of 12000 is shown as "+12000".
        goldView.setContentText("+" + goldAmount);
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
