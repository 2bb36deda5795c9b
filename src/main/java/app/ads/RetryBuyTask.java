/*
 * Failure-side AdAction that clears the repository's loading flag and calls runPreload again on
 * the shared instance.
 */
package app.ads;

public class RetryBuyTask implements AdAction {
    public final boolean showAd;
    public final int retryCount;
    public final int maxRetry;

    @Override
    public void execute() {
        NovelAdRepository.loading = false;
        // Only maxRetry changes: a value of 1 becomes 0 here, while showAd and retryCount are
        // passed on as given.
        NovelAdRepository.runPreload(NovelAdRepository.instance, showAd, retryCount, maxRetry - 1);
    }

    public RetryBuyTask(NovelAdRepository host, boolean showAd, int retryCount, int maxRetry) {
        this.showAd = showAd;
        this.retryCount = retryCount;
        this.maxRetry = maxRetry;
    }
}
