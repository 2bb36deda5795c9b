package ads.cache;

/**
 * The banner's refresh interval ran out: the host is asked for a new banner; when the interval was set again
 * meanwhile (setRefreshInterval), the next one starts.
 */
public class PendingRefreshTask implements Runnable {
    public final BannerAdController owner;

    @Override
         public void run() {
            owner.requestBannerAd();
            if (owner.needsRefresh) {
                owner.startIntervalRefresh();
            }
        }

    public PendingRefreshTask(BannerAdController controller) {
        this.owner = controller;
    }
}
