/*
 * Success callback for one preload round. It clears the repository's shared loading flag and
 * reports impressions for the received AdInfo. It then starts the next preload with the remaining
 * count reduced by one.
 */
package app.ads;

import app.novel.model.AdInfo;

public class AdRetryConsumer implements AdConsumer {
    public final boolean allowRetry;
    public final int currentRetryCount;
    public final int maxRetryCount;

    public AdRetryConsumer(NovelAdRepository repository, boolean allowRetry, int currentRetryCount, int maxRetryCount) {
        this.allowRetry = allowRetry;
        this.currentRetryCount = currentRetryCount;
        this.maxRetryCount = maxRetryCount;
    }

    @Override
    public final void accept(Object item) {
        AdInfo novelAd = (AdInfo) item;
        NovelAdRepository.loading = false;
        NovelAdRepository manager = NovelAdRepository.instance;
        NovelAdRepository.runReportImpressions(manager, novelAd);
        // Each round lowers the max by one; for example, a max of 3 makes the next round receive
        // 2.
        NovelAdRepository.runPreload(manager, this.allowRetry, this.currentRetryCount, this.maxRetryCount - 1);
    }
}
