/*
 * Shows the dialog_ad_lack_tips layout centered at 0.85 of the screen width, with an ad slot and
 * close control but no countdown.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.R;

/**
 * 广告缺失提示弹窗
 **/
public class AdLackTipsDialog extends AdDialog {
    public AdLackTipsDialog(Activity context) {
        // A zero countdown makes startCountdown return early, so the close control works from the
        // start; the back key and taps outside the dialog cannot close it.
        super(context, 0);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_lack_tips;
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
        return true;
    }
}
