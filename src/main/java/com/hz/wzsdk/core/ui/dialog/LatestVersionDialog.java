/*
 * Shows a fixed, non-cancelable centered notice made from its own layout plus the shared button
 * layout. It binds no views or data and only sets the base-dialog hooks, with the countdown and
 * close button on and intervals off.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.R;

public class LatestVersionDialog extends AdDialog {

    public LatestVersionDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_latest_version_layout;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

}
