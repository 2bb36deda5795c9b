/*
 * Completes an asynchronous ad request started by HypertextAdManager.loadAd. It clears the slot's
 * pending entry and caches the returned AdInfo. It then does the same click or show handling that
 * loadAd does when the cache already holds the slot.
 */
package app.novel.ads;

import android.text.TextUtils;

import app.novel.model.AdInfo;
import app.novel.util.NovelUtils;
import app.novel.sync.AdTaskHolder.ResultListener;

public class AdLoadCallback implements ResultListener {
    public final HypertextAdManager manager;
    public final String cacheKey;
    /**
     * Carries loadAd's isClick flag: true replays click handling with a URL send, false only
     * records a show.
     */
    public final boolean showNow;

    public AdLoadCallback(HypertextAdManager manager, String cacheKey, boolean showNow) {
        this.manager = manager;
        this.cacheKey = cacheKey;
        this.showNow = showNow;
    }

    @Override
    public void onSuccess(Object result) {
        AdInfo adInfo = (AdInfo) result;
        // Removing the key first lets a later loadAd for this slot start a new request or hit the
        // cache, instead of returning early.
        HypertextAdManager.getPendingLoaders(manager).remove(cacheKey);

        // adType 为 2 的结果不缓存
        if (adInfo.adType != 2) {
            manager.adCache.put(cacheKey, adInfo);
        }

        if (showNow) {
            manager.trackClick(adInfo);
            // A non-empty charge URL wins; the jump URL is sent only when the charge URL is null
            // or empty.
            String statUrl = manager.getStatUrl(adInfo);
            if (!TextUtils.isEmpty(statUrl)) {
                NovelUtils.sendStatistic(statUrl);
            } else {
                String webUrl = manager.getWebUrl(adInfo);
                if (!TextUtils.isEmpty(webUrl)) {
                    NovelUtils.sendAdAction(webUrl,
                        manager.getName(adInfo),
                        manager.getDescText(adInfo),
                        manager.getAdTitle(adInfo));
                }
            }
        } else {
            manager.trackShow(adInfo);
        }
    }

    @Override
    public void execute() {
        // Only drops the pending entry, so nothing is cached or tracked and a later loadAd for the
        // key requests again.
        manager.pendingLoaders.remove(cacheKey);
    }
}
