/*
 * Runnable that tears down the timer's preview manager in a fixed order: it cancels the
 * count-down, clears the preview state, then releases the view.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PayPreviewCleanupTask
        implements Runnable {
    public final PayCountDownTimer taskOwner;

    public PayPreviewCleanupTask(final PayCountDownTimer timer) {
        this.taskOwner = timer;
    }

    @Override
    public void run() {
        PayPreviewManager.cancelCountDown(this.taskOwner.previewManager);
        PayPreviewManager.clearPreviewState(this.taskOwner.previewManager);
        PayPreviewManager.releaseView(this.taskOwner.previewManager);
    }
}
