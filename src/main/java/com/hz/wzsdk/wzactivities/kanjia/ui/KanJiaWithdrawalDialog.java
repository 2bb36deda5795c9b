package com.hz.wzsdk.wzactivities.kanjia.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;

/**
 * 砍价提现弹窗: shows the amount and offers the withdrawal of the given action. For the early
 * withdrawal (action 3) the user can also watch a video to cut further first.
 */
public class KanJiaWithdrawalDialog extends AdDialog {

    private final float money;
    private final int action;
    private final OnWithdrawalActionListener listener;
    private TextView moneyText;
    private TextView withdrawButton;
    private TextView videoButton;

    public KanJiaWithdrawalDialog(Activity activity, float money, int action, OnWithdrawalActionListener listener) {
        super(activity);
        this.money = money;
        this.action = action;
        this.listener = listener;
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_kanjia_withdrawal;
    }

    @Override
    protected void bindViews() {
        moneyText = findViewById(R.id.tv_kanjia_withdrawal_money);
        withdrawButton = findViewById(R.id.tv_kanjia_withdrawal_btn);
        videoButton = findViewById(R.id.tv_kanjia_withdrawal_video);
        moneyText.setText(WithdrawalFormatter.formatWithoutZeroDecimals(money) + "元");
        // Only the early withdrawal (3) can be topped up by another cut.
        videoButton.setVisibility(action == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        withdrawButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onWithdraw(action);
            }
        });
        videoButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onWatchVideo();
            }
        });
    }

    public interface OnWithdrawalActionListener {
        void onWithdraw(int action);

        void onWatchVideo();
    }
}
