/*
 * Keeps chapter-tail ad views in an LRU cache keyed by string and ties each ad's bus subscription
 * to its time in the cache. putItem registers the ad for AdConfig2 events before storing it, and
 * entryRemoved unregisters whichever ad leaves, whether by eviction, removal or replacement.
 */
package app.reader.data;

import android.util.LruCache;

import app.bus.dispatch.BusFactory;
import app.novel.sdk.common.utils.DebugLogger;
import app.download.ui.list.item.task.ChapterTailAd;
import app.novel.model.AdConfig2;

public class AdViewCache extends
    LruCache<String, ChapterTailAd> {
    


    /**
     * There is no sizeOf override, so each entry counts as one. With a max size of 3, putting a
     * fourth key evicts the least recently used ad.
     */
    public AdViewCache(int i) {
        super(i);
    }

    @Override
    public void entryRemoved(boolean z, String str, ChapterTailAd chapterTailAd, ChapterTailAd chapterTailAd2) {
        DebugLogger.logDebugWithTag("adinside", "ADViewLRUCache entryRemoved key = " + str);
        BusFactory.getInstance().unregister(chapterTailAd);
        super.entryRemoved(z, str, chapterTailAd, chapterTailAd2);
    }

    public ChapterTailAd putItem(String str, ChapterTailAd chapterTailAd) {
        DebugLogger.logDebugWithTag("adinside", "ADViewLRUCache putItem key = " + str);
        BusFactory.getInstance().register(chapterTailAd, AdConfig2.class, new ThemeChangeListener(this, str));
        return put(str, chapterTailAd);
    }
}
