package app.novel.ad.view.banner.tail.component.handler;

import bridge.impl.AppContextHolder;
import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.AdEventLogger;
import app.novel.reader.NovelAdHelper;
import app.novel.model.AdItem;
import app.model.data.ItemFlags;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.novel.stat.ad.type.AdStatus;
import app.reader.data2.ReaderManager;

/**
 * Base class for the ad handlers. Its constructor copies ad fields out of an AdItem, and its two
 * reporting helpers are shared by the subclasses. trackAction logs a "click" through
 * AdEventLogger, and reportPage sends a legacy CLICK event and then the click URLs. All the fields
 * are public and set once in the constructor, and the subclasses read them when they pick schemes
 * and build reports.
 */
public abstract class AsyncTasks {
    public String adId;
    public AdItem adItem;
    public AdItem.BannerInfo bannerInfo;
    public String buttonScheme;
    public String deeplinkCmd;
    public boolean enabled;
    public String extra;
    public ItemFlags flags;
    public String pageId;
    public int position;
    public String videoCmd;

    public AsyncTasks(boolean z, AdItem adItem, String pageId, ItemFlags flags) {
        this.enabled = z;
        // A null adItem leaves adId, deeplinkCmd, buttonScheme and extra null and position at 0.
        // TextUtils.isEmpty treats null as empty, so the subclass click handlers then return
        // before logging.
        if (adItem != null) {
            this.adItem = adItem;
            this.adId = adItem.adId;
            this.deeplinkCmd = this.adItem.deeplinkCmd;
            this.videoCmd = this.adItem.videoCmd;
            this.bannerInfo = this.adItem.videoInfo;
            // buttonScheme is taken from the item's videoInfo only when that info exists.
            // Otherwise it stays null, and a click can go through only with a deeplink command.
            if (this.bannerInfo != null) {
                this.buttonScheme = this.bannerInfo.bannerButtonScheme;
            }
            this.position = this.adItem.position;
            this.extra = this.adItem.extra;
        }
        this.pageId = pageId;
        this.flags = flags;
    }

    public void trackAction(String action) {
        String enabledValue = NovelUtils.enabledValue(this.enabled);
        String buildParam = NovelUtils.buildParam(this.enabled, false);
        String str = this.adId;
        // The action string becomes the sub-type of the click log. The ad id is passed both as it
        // is and as mapped by mapShelfType.
        AdEventLogger.logEvent(enabledValue, "click", "afd", buildParam, action, str, NovelUtils.mapShelfType(str));
    }

    public void reportPage(AdPageType pt, AdActionType at) {
        int pageTurnMode = ReaderManager.getInstance(AppContextHolder.getContext()).pageTurnMode;
        boolean isPageTurnMode2 = pageTurnMode == 2;
        // The page id from the constructor is what identifies the page here. The click URLs are
        // reported after the legacy event, on every call.
        NovelAdHelper.reportAdEventLegacy(AdStatus.CLICK, pt, at, this.pageId, isPageTurnMode2 ? "0" : "1", null, null, "0");
        NovelAdHelper.reportClickUrls();
    }


}
