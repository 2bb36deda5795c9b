/*
 * Deferred task that binds an ad item into the detail controller and passes along a detail
 * callback built from that same controller.
 */
package app.novel.ad.detail.button.video.ui;

import app.novel.model.AdItem;

public class ClickRunnable implements Runnable {
    public final AdDetailController controller;
    public final AdItem convertDownloadTask;

    @Override
    public void run() {
        AdDetailController detailController = this.controller;
        // The callback is created anew on each run rather than stored, so each run passes its own
        // freshly made instance.
        AdDetailController.bindDetailAd(detailController, this.convertDownloadTask,
                AdDetailController.createDetailCallback(detailController));
    }

    public ClickRunnable(AdDetailController controller, AdItem item) {
        this.controller = controller;
        this.convertDownloadTask = item;
    }
}
