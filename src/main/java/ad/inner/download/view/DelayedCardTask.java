package ad.inner.download.view;

/**
 * Runs when a shown large card has been in sight for its listener's delay: tells the listener.
 */
public class DelayedCardTask implements Runnable {
    public InnerAdCardView innerAdCardView;

    public DelayedCardTask(InnerAdCardView innerAdCardView) {
        this.innerAdCardView = innerAdCardView;
    }

    @Override
    public void run() {
        if (innerAdCardView.listener != null) {
            innerAdCardView.listener.onDelayElapsed();
        }
    }
}
