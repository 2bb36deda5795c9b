package app.novel.banner;

import app.novel.core.ad.banner.LoadContext;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.sdk.common.utils.DebugLogger;
import app.novel.model.AdInfo;
import host.search.novel.common.session.util.SessionReporter;

/**
 * Runnable that stores the chapter ad info on the controller, refreshes its session, caches the
 * info under the page id and then finishes the load.
 */
public class ChapterLoadTask implements Runnable {
    
    public final LoadContext loadContext;

    public final AdInfo chapter;

    public ChapterLoadTask(final LoadContext loadContext, final AdInfo chapter) {
        this.loadContext = loadContext;
        this.chapter = chapter;
    }

    @Override
    public void run() {
        ReaderAdController.setAdInfo(loadContext.adController, chapter);
        // Session id and type are passed as null when the controller has no session yet.
        ReaderAdController.updateSession(loadContext.adController, SessionReporter.reportSession(ReaderAdController.getAdInfo(loadContext.adController), ReaderAdController.getAdSession(loadContext.adController) != null ? ReaderAdController.getAdSession(loadContext.adController).sessionId : null, ReaderAdController.getAdSession(loadContext.adController) != null ? ReaderAdController.getAdSession(loadContext.adController).sessionType : null));
        // Pages with an empty id are neither cached nor made current, but finishLoad still runs.
        if (!TextUtils.isEmpty(ReaderAdController.getPageId(loadContext.adController))) {
            BannerCache instance = BannerCache.getInstance();
            final String pageId = ReaderAdController.getPageId(loadContext.adController);
            final AdInfo adInfo = ReaderAdController.getAdInfo(loadContext.adController);
            final ConcurrentHashMap<String, AdInfo> adMap = instance.adMap;
            if (adMap != null) {
                adMap.put(pageId, adInfo);
            }
            // Only the current page may overwrite curPageId.
            if (ReaderAdController.isCurrentPage(loadContext.adController)) {
                DebugLogger.logDebugWithTag("bannerals", "setCurPageId = " + (BannerCache.getInstance().curPageId = ReaderAdController.getPageId(loadContext.adController)));
            }
        }
        ReaderAdController.finishLoad(loadContext.adController);
    }


}
