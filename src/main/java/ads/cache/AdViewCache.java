/*
 * Process-wide singleton holding an LRU map from control trackers to ad views, which keeps at most
 * three entries and evicts the least recently used.
 */
package ads.cache;

import android.util.LruCache;
import android.view.View;

import app.tasks.ControlTracker;

public class AdViewCache {

    public LruCache<ControlTracker, View> cache = new LruCache<>(3);

    public static AdViewCache instance;

    public static AdViewCache getInstance() {
        if (instance == null) {
            synchronized (AdViewCache.class) {
                if (instance == null) {
                    instance = new AdViewCache();
                }
            }
        }
        return instance;
    }


}
