/*
 * Shows a non-dismissable, centred get-money dialog whose click view forwards taps to a
 * WxGetMoneyListener without closing the dialog, so the listener's owner decides when to dismiss
 * it. Outside touches, cancel and the back key are all blocked. The close, interval and countdown
 * hooks all return false.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.R;

/**
 * 微信领钱弹窗
 */
public class WxGetMoneyDialog extends AdDialog {

    public interface WxGetMoneyListener {
        void onClick();
    }

    private WxGetMoneyListener listener;

    public WxGetMoneyDialog(Activity context, float amount) {
        super(context, 0, false);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0.85f);

        // Returning true for every back-key event, down and up alike, consumes it. Any other key
        // returns false and keeps its default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else
                    return false;
            }
        });
    }

    @Override
    protected void initData() {

        // The click view is looked up here directly, since bindViews stores no views.
        findViewById(R.id.view_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeat taps are dropped, so the listener fires once per burst.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }

                // The dialog stays open after the tap; with no listener, the tap does nothing.
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wx_get_money;
    }

    @Override
    protected void bindViews() {

    }

    /**
     * Read at tap time, so it can be set after construction.
     */
    public void setListener(WxGetMoneyListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return false;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }
}
