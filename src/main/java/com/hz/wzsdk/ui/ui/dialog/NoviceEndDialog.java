/*
 * Offers withdraw and earn buttons; each click forwards to the matching NoviceEndCallback method
 * and then dismisses. The click handlers call the callback without a null check, so a non-null
 * callback must be passed in. isCloseVisible returns false here, unlike the other dialogs in this
 * package that set it to true.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class NoviceEndDialog extends AdDialog {
    private TextView withdrawButton;
    private TextView earnButton;
    private NoviceEndCallback callback;

    public NoviceEndDialog(Activity activity, NoviceEndCallback callback) {
        super(activity);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85);
        this.callback = callback;
    }

    @Override
    protected void initData() {
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss(), so it sees the dialog still showing. The
                // earn button follows the same order.
                callback.onWithdraw();
                dismiss();
            }
        });
        earnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onEarn();
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_novice_end;
    }

    @Override
    protected void bindViews() {
        withdrawButton = findViewById(R.id.tv_go_withdrawal);
        earnButton = findViewById(R.id.tv_go_earn);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return false;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    public interface NoviceEndCallback {
        void onWithdraw();
        void onEarn();
    }
}
