package app.novel.ad.view.tracking.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers when a key was last recorded.
 */
public abstract class DeviceIdCache {

    public static final Map<String, Long> cache = new HashMap<>();

    /**
     * Records the current time for the given key.
     *
     * @param si key to record
     */
    public static void record(String si) {
        if (TextUtils.isEmpty(si)) {
            return;
        }
        if (cache != null) {
            cache.put(si, System.currentTimeMillis());
        }
    }

    /**
     * Returns whether the given key was recorded less than 5 seconds ago.
     *
     * @param si key to check
     * @return true if recorded within the last 5 seconds
     */
    public static boolean isRecent(String si) {
        if (TextUtils.isEmpty(si)) {
            return false;
        }
        if (cache != null && cache.get(si) != null) {
            long time = cache.get(si);
            return System.currentTimeMillis() - time < 5000;
        }
        return false;
    }


}
