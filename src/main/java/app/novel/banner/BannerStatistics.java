/*
 * Reports banner ad impressions to two channels: a NovelAdHelper ad event and a NovelEventCenter
 * event. The page-turn mode is passed into the NovelAdHelper event as a flag. Both methods return
 * silently on a null item and read the current turn mode from the ReaderManager instance.
 */
package app.novel.banner;

import java.util.concurrent.atomic.AtomicBoolean;

import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.data2.ReaderManager;
import app.novel.reader.NovelAdHelper;
import app.novel.model.AdItem;
import app.ads.AdStatistics;
import app.reader.stat.AdEventType;
import bridge.impl.AppContextHolder;
import app.novel.ad.view.tracking.event.NovelEventCenter;
import base.novel.sdk.ad.view.tracking.AdClickTracker;
import host.search.novel.shelf.ShelfUtils;

@Deprecated
public abstract class BannerStatistics {
    
    static {
        new AtomicBoolean(false);
    }

    public static void reportShow(final AdItem item) {
        if (item == null) {
            return;
        }
        String pageTurnFlag;
        // Turn mode 2 yields flag "0", and every other mode yields "1".
        if (ReaderManager.getInstance(AppContextHolder.getAppContext()).pageTurnMode == 2) {
            pageTurnFlag = "0";
        }
        else {
            pageTurnFlag = "1";
        }
        // Plain shows are filed under the novel-detail page with the AdStatistics flag from
        // getFlag(false). The second event carries the shelf type mapped from the ad id.
        NovelAdHelper.reportAdEvent(AdEventType.SHOW, AdPageType.NOVELDETAIL, AdActionType.VIDEO, NovelAdHelper.getFirstAdId(), pageTurnFlag, String.valueOf(AdStatistics.getFlag(false)), null, "0");
        final String adId = item.adId;
        NovelEventCenter.sendEvent("novel", "show", "afd", "720", "", adId, ShelfUtils.mapShelfType(adId));
    }
    
    public static void reportShowWithFlag(final AdItem item, final boolean mapShelf) {
        if (item == null) {
            return;
        }
        String pageTurnFlag;
        if (ReaderManager.getInstance(AppContextHolder.getAppContext()).pageTurnMode == 2) {
            pageTurnFlag = "0";
        }
        else {
            pageTurnFlag = "1";
        }
        String extraFlag;
        String forceFlag;
        // When mapShelf is true, the event carries the mapped shelf type and the report gets extra
        // flag "1" and force flag "0". Otherwise the event is tagged "force" and the flags become
        // empty and "1".
        if (mapShelf) {
            final String adId = item.adId;
            NovelEventCenter.sendEvent("novel", "show", "afd", "720", "", adId, ShelfUtils.mapShelfType(adId));
            extraFlag = "1";
            forceFlag = "0";
        }
        else {
            NovelEventCenter.sendEvent("novel", "show", "afd", "720", "", item.adId, "force");
            extraFlag = "";
            forceFlag = "1";
        }
        // Unlike reportShow, this files under NAVIDEO with the flag from getFlag(true).
        NovelAdHelper.reportAdEvent(AdEventType.SHOW, AdPageType.NAVIDEO, AdActionType.VIDEO, NovelAdHelper.getFirstAdId(), pageTurnFlag, String.valueOf(AdStatistics.getFlag(true)), extraFlag,
                forceFlag);
    }


}
