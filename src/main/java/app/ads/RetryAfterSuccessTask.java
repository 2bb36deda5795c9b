/*
 * Success step of a preload retry on the shared NovelAdRepository instance. It clears the loading
 * flag, reports impressions for the loaded ad, and starts another preload.
 */
package app.ads;

import app.novel.model.AdInfo;

public class RetryAfterSuccessTask implements ResultAcceptor {
    public final boolean showAd;
    public final int retryCount;
    public final int maxRetry;

    @Override
    public void accept(Object result) {
        // Expects AdInfo here. Any other type throws ClassCastException.
        AdInfo adInfo = (AdInfo) result;
        NovelAdRepository.loading = false;
        NovelAdRepository type = NovelAdRepository.instance;
        NovelAdRepository.runReportImpressions(type, adInfo);
        // The retry budget shrinks by one each round; for example, maxRetry 3 starts the next
        // preload with 2, while showAd and retryCount pass through unchanged.
        NovelAdRepository.runPreload(type, showAd, retryCount, maxRetry - 1);
    }

    public RetryAfterSuccessTask(NovelAdRepository host, boolean showAd, int retryCount, int maxRetry) {
        this.showAd = showAd;
        this.retryCount = retryCount;
        this.maxRetry = maxRetry;
    }
}
