/*
 * Runnable that sets the root view of the controller reached through a LoadContext to GONE, but
 * only when that view exists and ReaderAdController.shouldHideAd agrees when the task runs.
 */
package app.novel.banner;

import android.view.View;
import app.novel.core.ad.banner.LoadContext;

public class HideViewHolderTask implements Runnable {
    public final LoadContext owner;

    public HideViewHolderTask(LoadContext loadContext) {
        this.owner = loadContext;
    }

    @Override
    public void run() {
        if (this.owner.controller.rootView != null && ReaderAdController.shouldHideAd(this.owner.controller)) {
            this.owner.controller.rootView.setVisibility(View.GONE);
        }
    }
}
