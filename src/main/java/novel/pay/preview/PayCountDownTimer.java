/*
 * Countdown timer for the pay preview, built with a total duration and tick interval in
 * milliseconds; each tick and the finish only post a task through TaskExecutor, handing it this
 * timer.
 */
package novel.pay.preview;

import android.os.CountDownTimer;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import support.core.async.thread.dispatch.main.TaskExecutor;

public class PayCountDownTimer extends CountDownTimer {
    public final PayPreviewManager previewManager;

    public PayCountDownTimer(PayPreviewManager payPreviewManager, long j, long j2) {
        super(j, j2);
        this.previewManager = payPreviewManager;
    }

    @Override
    public void onTick(long j) {
        TaskExecutor.submit(new PreviewCleanupRunnable(this));
    }

    @Override
    public void onFinish() {
        TaskExecutor.submit(new PayPreviewCleanupTask(this));
    }
}
