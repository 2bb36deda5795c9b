/*
 * BackgroundColorUpdater.onResult builds this Runnable when the ad data is null or not parsed. It
 * reaches the ad through that updater and hides the ad's root view.
 */
package app.novel.reader.ui.ad.chaptertail;

import android.view.View;

/** Hides the chapter-tail ad container in the error path. */
public class AdRequestParams implements Runnable {

    public final BackgroundColorUpdater backgroundColorUpdater;

    public AdRequestParams(BackgroundColorUpdater backgroundColorUpdater) {
        this.backgroundColorUpdater = backgroundColorUpdater;
    }

    @Override
    public void run() {
        // When no root view exists, the hide is skipped.
        if (backgroundColorUpdater.chapterTailAd.adRootView != null) {
            backgroundColorUpdater.chapterTailAd.adRootView.setVisibility(View.GONE);
        }
    }


}
