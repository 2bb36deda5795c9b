package com.hz.wzsdk.wzactivities.redpocket.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 拆红包: the sender's avatar and an open button, which waits out the video interval first.
 */
public class VideoRedPocketOpenDialog extends AdDialog {

    private final String avatar;
    private ImageView avatarView;
    private TextView openButton;
    private OnOpenListener openListener;
    /**
     * Non-null while the interval still runs; the open button does nothing until it ends.
     */
    private RxTimerUtils countdownTimer;

    public VideoRedPocketOpenDialog(Activity activity, String avatar) {
        super(activity);
        this.avatar = avatar;
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_video_red_pocket_open;
    }

    @Override
    protected void bindViews() {
        avatarView = findViewById(R.id.iv_avatar);
        openButton = findViewById(R.id.tv_open);
        GlideUtils.withAssets(getContext(), avatar, avatarView, getContext().getResources().getDimensionPixelOffset(R.dimen.dp_38));
    }

    @Override
    protected void initData() {
        openButton.setOnClickListener(v -> {
            if (ClickUtils.isFastDoubleClick(v) || countdownTimer != null) {
                return;
            }
            if (openListener != null) {
                openListener.onOpen();
            }
        });
    }

    public void setOnOpenListener(OnOpenListener listener) {
        this.openListener = listener;
    }

    /**
     * Zero or less opens at once; otherwise the button counts the seconds down first.
     */
    public void startCountdown(long millis) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (millis <= 0) {
            openButton.setText("开");
            return;
        }
        countdownTimer = RxTimerUtils.get();
        countdownTimer.countdown(millis, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                openButton.setText((number + 999) / 1000 + "s");
            }

            @Override
            public void onComplete() {
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                openButton.setText("开");
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public interface OnOpenListener {
        void onOpen();
    }
}
