/*
 * Caches reader ad controllers by string key and ties each one's bus registration to its time in
 * the cache: putItem registers it, and removal unregisters it.
 */
package app.reader.data;

import android.util.LruCache;

import app.discovery.novel.listener.NovelLogger;
import app.novel.model.AdConfig2;
import app.novel.banner.ReaderAdController;
import app.bus.dispatch.BusFactory;

public class AdViewLruCache extends LruCache<String, ReaderAdController> {

    /**
     * sizeOf is not overridden, so maxSize counts entries.
     */
    public AdViewLruCache(int maxSize) {
        super(maxSize);
    }

    /**
     * LruCache calls this on eviction, remove, evictAll and when put replaces a key, so the
     * outgoing controller stops getting bus events.
     */
    @Override
    public void entryRemoved(boolean evicted, String key, ReaderAdController oldValue, ReaderAdController newValue) {

        NovelLogger.logDebugWithTag("adinside","ADViewLRUCache entryRemoved key = "+key);
        BusFactory.getInstance().unregister(oldValue);
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    public ReaderAdController putItem(String key, ReaderAdController viewHolder) {
        NovelLogger.logDebugWithTag("adinside","ADViewLRUCache putItem key = "+key);
        BusFactory.getInstance().register(viewHolder, AdConfig2.class, new CacheClearHandler(this, key));
        return this.put(key, viewHolder);
    }

    public void clearCache() {
        evictAll();
    }

}
