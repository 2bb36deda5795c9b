/*
 * Shows a non-cancellable, centred insufficient-balance dialog filled from the user info cached in
 * UserInfoManager. Its one button closes the dialog and opens the TO_EARN operation through
 * QuickManager. No listener is exposed, so the earn action goes straight to QuickManager, and the
 * caller gets no callback.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;

/**
 * 余额不足
 */
public class WithdrawalPoorDialog extends AdDialog {

    /**
     * Amount, gold and description views are filled once in bindViews from the current user info.
     */
    private MultipleTextView amountView;
    private MultipleTextView goldView;
    private TextView descView;
    private Button earnMoreButton;

    public WithdrawalPoorDialog(Activity context) {
        super(context);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0.85);
    }

    @Override
    protected void initData() {
        earnMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the earn screen opens with this dialog already gone;
                // activityRef.get() is read after the dismissal.
                dismiss();
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "TO_EARN");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_poor;
    }

    @Override
    protected void bindViews() {
        amountView = findViewById(R.id.mtv_withdrawal_poor_amount);
        goldView = findViewById(R.id.mtv_withdrawal_poor_gold);
        descView = findViewById(R.id.tv_withdrawal_poor_desc);
        earnMoreButton = findViewById(R.id.btn_withdrawal_poor_earn_more);

        // If UserInfoManager returns no user info, all three text views keep whatever the layout
        // defines.
        MineInfo info = UserInfoManager.getInstance().getUserInfo();
        if (info != null) {
            amountView.setContentText(info.getShowAmount());
            goldView.setContentText(info.getShowGold());
            // The localized description is used as a format string, and the exchange rule from the
            // user info fills its placeholder.
            descView.setText(String.format(ResUtils.getString(R.string.hzwz_text_withdrawal_poor_desc), info.getExchangeRule()));
        }
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }
}
