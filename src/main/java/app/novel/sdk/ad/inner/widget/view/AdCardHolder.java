/*
 * Runnable that, when run, tells the owning InnerAdCardView's listener its delay has elapsed, and
 * does nothing if no listener is set.
 */
package app.novel.sdk.ad.inner.widget.view;

public class AdCardHolder implements Runnable {

    public final InnerAdCardView owner;

    public AdCardHolder(InnerAdCardView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (InnerAdCardView.getListener(owner) != null) {
            InnerAdCardView.getListener(owner).onDelayElapsed();
        }
    }


}
