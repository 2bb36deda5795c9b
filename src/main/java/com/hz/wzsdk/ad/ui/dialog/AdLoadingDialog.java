/*
 * Shows a centered, non-cancelable loading dialog as soon as it is constructed. The logo and tip
 * text are chosen from adType, and a five-second countdown fills the progress bar and then
 * dismisses the dialog. Callers can also drive the bar through setProgress, which dismisses at
 * exactly 100. The static isShowing flag follows onStart and onStop, and the timer is cancelled
 * when the dialog leaves its window.
 */
package com.hz.wzsdk.ad.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hz.wzsdk.ad.R;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;

public class AdLoadingDialog extends BaseDialog {

    /**
     * Static, so it is shared by every instance: set true in onStart and false in onStop,
     * reflecting whichever dialog last started or stopped.
     */
    public static boolean isShowing;
    private ImageView ivLogo;
    private TextView tvTips;
    private ProgressBar progressBar;
    private RxTimerUtils timer;
    //1激励视频 其他语音任务视频
    private int adType;


    public AdLoadingDialog(Activity activity, int adType) {
        super(activity, 0);
        this.adType = adType;
        // initView assigns the views, sets the tips and starts the countdown before
        // showWithGravity shows the dialog.
        initView();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    private void initView() {
        View contentView = View.inflate(getContext(), R.layout.wz_dialog_ad_loading, null);
        setContentView(contentView);
        ivLogo = contentView.findViewById(R.id.iv_loading_logo);
        tvTips = contentView.findViewById(R.id.tv_loading_tips);
        progressBar = contentView.findViewById(R.id.progress_bar);
        getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparent)));

        updateTips();
        startCountdown();
    }

    // 5 second countdown, progress refreshed every 50 ms, dismisses when done
    private void startCountdown() {
        // Cancelling an existing countdown first keeps two timers from updating the bar and
        // calling dismiss; the first call obtains a timer from RxTimerUtils.get().
        if (timer != null) {
            timer.cancel();
        } else {
            timer = RxTimerUtils.get();
        }
        timer.countdown(5000, 50, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long number) {
                // Example: number 3750 gives value 1250, percent 0.25 and progress 25; number 0
                // gives 100.
                long value = 5000 - number;
                double percent = value / 5000.0;
                int progressValue = (int) (percent * 100);
                progressBar.setProgress(progressValue);
            }

            @Override
            public void onComplete() {
                dismiss();
            }
        });
    }

    protected void updateTips() {
        // Only adType 1 uses the reward-video logo and text; every other value falls through to
        // the voice-task assets.
        if (adType == 1) {
            ivLogo.setImageResource(R.drawable.wz_ic_loading_reward_video);
            tvTips.setText("看完视频后奖励自动到账");
        } else {
            ivLogo.setImageResource(R.drawable.wz_ic_loading_voice_video);
            tvTips.setText("达成条件后奖励自动到账");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        isShowing = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isShowing = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so it no longer updates the bar or calls dismiss once the dialog is
        // off its window.
        if (timer != null) {
            timer.cancel();
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // Only the exact value 100 dismisses; 99 or 101 leaves the dialog open.
            if (progress == 100) {
                dismiss();
            }
        }
    }
}
