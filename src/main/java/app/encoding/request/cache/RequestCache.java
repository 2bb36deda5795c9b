/*
 * Process-wide singleton holding a map from string keys to Request2 objects, created lazily in
 * getInstance.
 */
package app.encoding.request.cache;

import app.encoding.request.Request2;

import java.util.HashMap;

public class RequestCache {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance.
     */
    public static volatile RequestCache instance;

    /**
     * Plain HashMap with no locking of its own.
     */
    public HashMap<String, Request2> entries;

    public static RequestCache getInstance() {
        if (instance == null) {
            synchronized (RequestCache.class) {
                if (instance == null) instance = new RequestCache();
            }
        }
        return instance;
    }

    public RequestCache() {
        entries = new HashMap<String, Request2>();
    }

}
