/*
 * Shows a static tip about earning while playing. It uses dialog_playing_income_tips plus the
 * shared dialog_got_button_layout as its extra layout. It binds no views and loads no data; all
 * its behaviour comes from AdDialog through hooks that enable countdown and close but not
 * intervals.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class PlayingIncomeTipDialog extends AdDialog {

    public PlayingIncomeTipDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_playing_income_tips;
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }


}
