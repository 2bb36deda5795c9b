/*
 * Clears an ad view LRU cache on every delivered event and logs the key the handler was built
 * with.
 */
package app.reader.data;

import app.common.log.LogUtils;
import app.novel.model.AdConfig2;
import app.image.cache2.RequestCallback;

public class CacheClearHandler implements RequestCallback {
    public final AdViewLruCache cache;
    public final String key;

    @Override
    public void onEvent(Object event) {
        // An event that is not an AdConfig2 throws ClassCastException here, before the cache is
        // cleared.
        AdConfig2 e = (AdConfig2) event;
        cache.clearCache();
        LogUtils.logDebugWithTag("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + key);
    }

    public CacheClearHandler(AdViewLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }
}
