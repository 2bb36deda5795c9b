/*
 * Asks the user to confirm logging out, with exit and cancel buttons. Each button notifies an
 * optional LogOutCallback and then dismisses the dialog. bindViews looks up both buttons and
 * initData attaches their listeners, so the views must be bound before initData runs. The callback
 * is supplied after construction through setCallback; until then, either button only dismisses.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class LogOutDialog extends AdDialog {
    private TextView exitButton, cancelButton;
    /**
     * May stay null. Both click handlers check it before calling.
     */
    private LogOutCallback callback;

    public LogOutDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initData() {
        exitButton.setOnClickListener(this::onExitClicked);
        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    /**
     * The callback runs before dismiss(), so it is called while the dialog is still showing.
     */
    private void onCancelClicked(View view) {
        if (this.callback != null) {
            this.callback.cancel();
        }
        this.dismiss();
    }

    private void onExitClicked(View view) {
        if (this.callback != null) {
            this.callback.exit();
        }
        this.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_log_out_layout;
    }

    @Override
    protected void bindViews() {
        exitButton = findViewById(R.id.btn_exit);
        cancelButton = findViewById(R.id.btn_cancel);
    }

    public void setCallback(LogOutCallback callback) {
        this.callback = callback;
    }

    public interface LogOutCallback {
        void exit();

        void cancel();
    }

    /**
     * All three AdDialog hooks (countdown, close visibility and intervals) return true for this
     * dialog.
     */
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
