/*
 * Toast dismiss callback that, when the toast goes away, dismisses the preview of the manager
 * reached through the holder's buySuccessRunnable.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.toast.ui.ToastDismissCallback;

public class PayPreviewDismissListener
        implements ToastDismissCallback {
    public final PayPreviewHolder holder;

    public PayPreviewDismissListener(final PayPreviewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void dismiss() {
        PayPreviewManager.dismissPreview(this.holder.buySuccessRunnable.previewManager);
    }
}
