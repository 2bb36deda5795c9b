/*
 * Shows a centered task-finished prompt with a size factor of 0.85 that neither a back press nor
 * an outside touch can cancel. Built on AdDialog, it supplies the layout id and binds its views
 * through the hooks, and it turns off the countdown, the interval display and the close button.
 * The finish button, which calls dismiss, is the exit this class provides. The constructor shows
 * the dialog at once.
 */
package com.hz.wzsdk.wzactivities.dose.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/*******************************************************************************
 * 描述：任务完成提示dialog
 *******************************************************************************/
public class UserDoseFinishDialog extends AdDialog {

    private Activity activity;
    private TextView contentText;
    private TextView finishButton;

    public UserDoseFinishDialog(Activity context) {
        super(context);
        activity = context;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER, .85f);
    }

    @Override
    protected void initData() {
        // finishButton is assigned in bindViews, so this relies on AdDialog calling bindViews
        // before initData.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_dose_finish;
    }

    @Override
    protected void bindViews() {
        contentText = (TextView)findViewById(R.id.tv_content);
        finishButton = (TextView)findViewById(R.id.tv_finish);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }
}
