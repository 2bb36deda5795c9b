/*
 * Same hiding step as HideViewHolderTask, but holding the ReaderAdController directly: the root
 * view goes GONE when it exists and shouldHideAd returns true at run time.
 */
package app.novel.banner;

import android.view.View;

public class HideViewTask implements Runnable {
    public final ReaderAdController owner;

    public HideViewTask(ReaderAdController readerAdController) {
        this.owner = readerAdController;
    }

    @Override
    public void run() {
        if (this.owner.rootView != null && ReaderAdController.shouldHideAd(this.owner)) {
            this.owner.rootView.setVisibility(View.GONE);
        }
    }
}
