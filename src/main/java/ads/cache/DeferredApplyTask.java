/*
 * Runnable that, when run, calls applyChanges on the BannerAdController it was built with.
 */
package ads.cache;

public class DeferredApplyTask implements Runnable {
    public final BannerAdController owner;

    @Override
         public void run() {
            owner.applyChanges();
        }

    public DeferredApplyTask(BannerAdController controller) {
        this.owner = controller;
    }
}
