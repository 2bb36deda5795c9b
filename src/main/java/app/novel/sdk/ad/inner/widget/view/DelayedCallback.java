package app.novel.sdk.ad.inner.widget.view;

/**
 * Runs when a shown download card has been in sight for its listener's delay: tells the listener.
 */
public class DelayedCallback implements Runnable {
    public BackgroundColorUpdater backgroundColorUpdater;

    public DelayedCallback(BackgroundColorUpdater backgroundColorUpdater) {
        this.backgroundColorUpdater = backgroundColorUpdater;
    }

    @Override
    public void run() {
        if (backgroundColorUpdater.listener != null) {
            backgroundColorUpdater.listener.onDelayElapsed();
        }
    }
}
