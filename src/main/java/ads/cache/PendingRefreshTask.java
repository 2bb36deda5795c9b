package ads.cache;

/**
 * Refreshes the owner's state, then flushes only when a refresh is still needed.
 */
public class PendingRefreshTask implements Runnable {
    public final BannerAdController owner;

    @Override
         public void run() {
            owner.refreshState();
            // Read after refreshState so the flag reflects the state just refreshed.
            if (owner.needsRefresh) {
                owner.flush();
            }
        }

    public PendingRefreshTask(BannerAdController controller) {
        this.owner = controller;
    }
}
