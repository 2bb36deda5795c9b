/*
 * Displays a subsidy amount string in a modal dialog centered at 0.85 of the width, with the base
 * class countdown, intervals and close view enabled. The string passed to the constructor is
 * stored and later written into the money view in bindViews.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

public class UserDoseSubsidyDialog extends AdDialog {

    private Activity activity;

    private String content;

    private TextView contentText;
    private MultipleTextView moneyText;

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    public UserDoseSubsidyDialog(Activity activity, String content) {
        super(activity);
        this.activity = activity;
        this.content = content;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_subsidy;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected void bindViews() {
        moneyText = findViewById(R.id.tv_money);
        contentText = findViewById(R.id.tv_content);

        // The content is passed to the view as given, with no check, so a null or empty value
        // reaches setContentText unchanged.
        moneyText.setContentText(content);

    }

    @Override
    protected void initData() {

    }

}
