/*
 * Lazily created, process-wide store of ad info keyed by page id, held in a concurrent map, plus
 * the current page id. Each lookup returns null when the page has no entry.
 */
package app.novel.banner;

import java.util.concurrent.ConcurrentHashMap;

import app.novel.model.AdInfo;
import app.novel.model.AdItem;
import app.discovery.novel.listener.NovelLog;

/**
 * adCache的单例
 */
public class BannerCache {
    public static volatile BannerCache instance;
    public String curPageId;
    public ConcurrentHashMap<String, AdInfo> adCache;

    public BannerCache() {
        this.adCache = new ConcurrentHashMap<String, AdInfo>();
    }

    /**
     * Double-checked locking on the volatile field creates exactly one instance, even when several
     * threads ask first at once.
     */
    public static BannerCache getInstance() {
        if (instance == null) {
            synchronized (BannerCache.class) {
                if (instance == null) {
                    instance = new BannerCache();
                }
            }
        }
        return instance;
    }

    public void setCurPageId(String pageId) {
        this.curPageId = pageId;
        NovelLog.logDebugWithTag("bannerals", "setCurPageId = " + pageId);
    }

    /**
     * Returns the first creative only when its style is "largeVideo" or "largeVideoDownload". A
     * page whose creative has any other style, or a page with no entry, gives null.
     */
    public AdItem findLargeVideo(String pageId) {
        AdInfo adInfo = this.adCache == null ? null : this.adCache.get(pageId);
        if (adInfo == null) {
            return null;
        }
        AdItem creative = adInfo.getFirstCreative();
        if (creative != null && ("largeVideo".equals(creative.style) || "largeVideoDownload".equals(creative.style))) {
            return adInfo.getFirstCreative();
        }
        return null;
    }

    public AdInfo getAdInfo(String pageId) {
        if (this.adCache == null) {
            return null;
        }
        return this.adCache.get(pageId);
    }

}
