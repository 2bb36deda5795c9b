/*
 * Stores a loaded AdInfo in the LoadContext's ReaderAdController and builds the controller's ad
 * item from that info and the current ad session. It then publishes the info to the shared
 * BannerCache, keyed by slot id. The cache is updated before onAdLoaded is called.
 */
package app.novel.banner;

import app.novel.core.ad.banner.LoadContext;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.sdk.common.utils.DebugLogger;
import app.novel.model.AdInfo;
import host.search.novel.common.session.util.SessionReporter;

public class ChapterLoadTask implements Runnable {
    
    public final LoadContext loadContext;

    public final AdInfo chapter;

    public ChapterLoadTask(final LoadContext loadContext, final AdInfo chapter) {
        this.loadContext = loadContext;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        ReaderAdController.setAdInfo(loadContext.controller, chapter);
        // If there is no ad session, null is passed for both the pay id and the pay title instead
        // of failing.
        ReaderAdController.setAdItem(loadContext.controller, SessionReporter.reportSession(ReaderAdController.getAdInfo(loadContext.controller), ReaderAdController.getAdSession(loadContext.controller) != null ? ReaderAdController.getAdSession(loadContext.controller).payId : null, ReaderAdController.getAdSession(loadContext.controller) != null ? ReaderAdController.getAdSession(loadContext.controller).payTitle : null));
        // Without a slot id there is no cache key, so caching and current-page tracking are
        // skipped, but onAdLoaded still runs.
        if (!TextUtils.isEmpty(ReaderAdController.getSlotId(loadContext.controller))) {
            BannerCache instance = BannerCache.getInstance();
            final String pageId = ReaderAdController.getSlotId(loadContext.controller);
            final AdInfo adInfo = ReaderAdController.getAdInfo(loadContext.controller);
            final ConcurrentHashMap<String, AdInfo> adMap = instance.adCache;
            if (adMap != null) {
                adMap.put(pageId, adInfo);
            }
            // Only the controller for the page being shown sets curPageId, which is logged under
            // the bannerals tag.
            if (ReaderAdController.isCurrentPage(loadContext.controller)) {
                DebugLogger.logDebugWithTag("bannerals", "setCurPageId = " + (BannerCache.getInstance().curPageId = ReaderAdController.getSlotId(loadContext.controller)));
            }
        }
        ReaderAdController.onAdLoaded(loadContext.controller);
    }


}
