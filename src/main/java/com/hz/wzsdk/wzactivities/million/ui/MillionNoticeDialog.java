package com.hz.wzsdk.wzactivities.million.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * Jackpot reward notice. Before the reward (received false) the button asks for a video and
 * confirms; after it (received true) the button only closes the notice.
 */
public class MillionNoticeDialog extends AdDialog {

    private final String title;
    private final int gold;
    private final boolean received;
    private final OnNoticeListener listener;
    private TextView titleText;
    private TextView goldText;
    private TextView confirmButton;

    public MillionNoticeDialog(Activity activity, String title, int gold, boolean received, OnNoticeListener listener) {
        super(activity);
        this.title = title;
        this.gold = gold;
        this.received = received;
        this.listener = listener;
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_million_notice;
    }

    @Override
    protected void bindViews() {
        titleText = findViewById(R.id.tv_million_notice_title);
        goldText = findViewById(R.id.tv_million_notice_gold);
        confirmButton = findViewById(R.id.tv_million_notice_btn);
        titleText.setText(title);
        goldText.setText("+" + gold);
        confirmButton.setText(received ? "开心收下" : "看视频领取");
    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v)) {
                return;
            }
            dismiss();
            if (listener != null && !received) {
                listener.onConfirm();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public interface OnNoticeListener {
        void onConfirm();

        void onDismiss();
    }
}
