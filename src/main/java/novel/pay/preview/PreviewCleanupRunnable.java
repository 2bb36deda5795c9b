/*
 * Works on the preview manager reached through a PayCountDownTimer. While the preview root view is
 * attached, it refreshes the countdown. Once the ad has expired, it stops any running countdown
 * timer, starts the ad countdown and hides views.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewCleanupRunnable implements Runnable {
    public final PayCountDownTimer view;

    public PreviewCleanupRunnable(PayCountDownTimer view) {
        this.view = view;
    }

    /**
     * Does nothing unless the root view exists and is still attached, so runs after it
     * detaches have no effect.
     */
    @Override
    public void run() {
        if (PayPreviewManager.getRootView(view.previewManager) != null && PayPreviewManager.getRootView(view.previewManager).isAttachedToWindow()) {
            PayPreviewManager.refreshCountdown(view.previewManager);
            if (PayPreviewManager.checkAdExpired(view.previewManager)) {
                // Only an existing timer is cancelled and cleared; startAdCountdown and hideViews
                // run whether or not one was set.
                if (PayPreviewManager.getCountdownTimer(view.previewManager) != null) {
                    PayPreviewManager.getCountdownTimer(view.previewManager).cancel();
                    PayPreviewManager.setCountdownTimer(view.previewManager, null);
                }
                PayPreviewManager.startAdCountdown(view.previewManager);
                PayPreviewManager.hideViews(view.previewManager);
            }
        }
    }
}
