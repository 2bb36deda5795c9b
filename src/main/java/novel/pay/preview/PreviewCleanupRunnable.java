package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

public class PreviewCleanupRunnable implements Runnable {
    public final PayCountDownTimer view;

    public PreviewCleanupRunnable(PayCountDownTimer view) {
        this.view = view;
    }

    /**
     * Does nothing unless the Uc50RyāUc50Ryбā view exists and is still attached, so runs after it
     * detaches have no effect.
     */
    @Override
    public void run() {
        if (PayPreviewManager.Uc50RyāUc50Ryбā(view.previewManager) != null && PayPreviewManager.Uc50RyāUc50Ryбā(view.previewManager).isAttachedToWindow()) {
            PayPreviewManager.FtLnWĝFtLnWྠĝ(view.previewManager);
            if (PayPreviewManager.ZN3mXģZN3mXȚģ(view.previewManager)) {
                if (PayPreviewManager.yaM26ĬyaM26ЄĬ(view.previewManager) != null) {
                    PayPreviewManager.yaM26ĬyaM26ЄĬ(view.previewManager).cancel();
                    // Cleared after cancelling so that a later pass skips it.
                    PayPreviewManager.NCJhUlĀNCJhUlܹĀ(view.previewManager, null);
                }
                PayPreviewManager.e4dPVĦe4dPVӰĦ(view.previewManager);
                PayPreviewManager.SNMJ4ĨSNMJ4႖Ĩ(view.previewManager);
            }
        }
    }
}
