package ad.inner.download.view;

import novel.sdk.core.ad.inner.widget.view.ActivityLauncher;

/**
 * Runs when a shown three-image download card has been in sight for its listener's delay: tells the
 * listener.
 */
public class BannerPrimaryClickListener implements Runnable {
    public final ActivityLauncher card;

    public BannerPrimaryClickListener(ActivityLauncher card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.backIcon != null) {
            card.backIcon.onDelayElapsed();
        }
    }
}
