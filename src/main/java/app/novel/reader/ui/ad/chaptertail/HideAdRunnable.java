/*
 * Runnable posted by BackgroundColorUpdater.execute; it reaches the ad through the updater and
 * sets the ad's root view to GONE.
 */
package app.novel.reader.ui.ad.chaptertail;

import android.view.View;

/** Hides the chapter-tail ad container. */
public class HideAdRunnable implements Runnable {

    public final BackgroundColorUpdater backgroundColorUpdater;

    public HideAdRunnable(BackgroundColorUpdater backgroundColorUpdater) {
        this.backgroundColorUpdater = backgroundColorUpdater;
    }

    @Override
    public void run() {
        // A null root view leaves nothing to hide, so run returns without effect.
        if (backgroundColorUpdater.chapterTailAd.adRootView != null) {
            backgroundColorUpdater.chapterTailAd.adRootView.setVisibility(View.GONE);
        }
    }
}
