/*
 * Shows a static network notice in a non-cancelable centered dialog made from its own layout plus
 * the shared button layout. It binds no views or data, and its base hooks keep the close button
 * visible with both countdown and intervals off.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.R;

public class NetTipsDialog extends AdDialog {

    public NetTipsDialog(Activity activity) {
        super(activity,0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER,0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_net_tips;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

}
