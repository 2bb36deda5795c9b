/*
 * Shows a centered, non-cancellable preview of a check-in reward. The constructor stores the
 * reward amount, currency type, day count and continuous flag, and only then calls
 * showWithGravity. bindViews turns those fields into the title, unit, amount and day-count text. A
 * non-positive amount or day count gets its own placeholder handling instead of a number.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

/**
 * 打卡预览奖励 dialog
 */
public class PunchPreviewDialog extends AdDialog {
    private ColourTextView titleText;
    private ColourTextView amountText;
    private ColourTextView unitText;
    private MultipleTextView dayToGetText;
    private float amount;
    private int dayToGet;
    private boolean isContinuous;
    private int currencyType;

    public PunchPreviewDialog(Activity activity, float rewardAmount, int currencyType, int currentContinuousDays, boolean isContinuousSignIn) {
        super(activity);
        this.amount = rewardAmount;
        this.dayToGet = currentContinuousDays;
        this.isContinuous = isContinuousSignIn;
        this.currencyType=currencyType;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Called last in the constructor, so every field that bindViews reads is already assigned
        // before the dialog is shown.
        showWithGravity(Gravity.CENTER,0.85f);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_punch_preview_layout;
    }
    @Override
    protected void bindViews() {
        titleText = findViewById(R.id.ctv_title);
        amountText = findViewById(R.id.ctv_amount);
        unitText = findViewById(R.id.ctv_unit);
        dayToGetText = findViewById(R.id.mtv_day_to_get);
        // The continuous flag picks a "continuous check-in gift pack" title; otherwise the title
        // reads "check-in can earn".
        if (isContinuous) {
            titleText.setText("连续打卡大礼包");
        } else {
            titleText.setText("打卡可获得");
        }
        // Only currency type 2 shows the yuan unit; any other value, including 0 or 1, falls back
        // to the gold unit.
        if (currencyType==2){
            unitText.setText(ResUtils.getString(R.string.hzwz_text_yuan));
        }else{
            unitText.setText(ResUtils.getString(R.string.hzwz_text_gold));
        }
        amountText.getPaint().setFakeBoldText(true);
        // A zero or negative amount is shown as "???" rather than a number, e.g. 0.0f gives "???"
        // while 1.5f gives "1.5".
        if (amount > 0) {
            amountText.setText(String.valueOf(amount));
        } else {
            amountText.setText("???");
        }
        if (dayToGet > 0) {
            dayToGetText.setContentText(String.valueOf(dayToGet));
        } else {
            // INVISIBLE rather than GONE, so the day-count view still keeps its space in the
            // layout when the day count is 0 or less.
            dayToGetText.setVisibility(View.INVISIBLE);
        }
    }
    @Override
    protected void initData() {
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

}
