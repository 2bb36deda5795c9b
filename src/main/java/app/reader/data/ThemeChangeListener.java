/*
 * Event callback that empties the given AdViewCache whenever an event arrives, then logs the key
 * it was created with.
 */
package app.reader.data;

import app.common.util.ReaderLogger;
import app.image.cache2.RequestCallback;
import app.novel.model.AdConfig2;

public class ThemeChangeListener implements RequestCallback {
    public final AdViewCache viewCache;
    public final String eventKey;

    @Override
    public void onEvent(Object event) {
        AdConfig2 event2 = (AdConfig2) event;
        // Every cached view is dropped, whatever the event's content.
        this.viewCache.evictAll();
        ReaderLogger.logDebugWithTag("adinside", "ADViewLRUCache ReaderThemeChangeEvent key=" + this.eventKey);
    }

    public ThemeChangeListener(AdViewCache viewCache, String eventKey) {
        this.viewCache = viewCache;
        this.eventKey = eventKey;
    }
}
