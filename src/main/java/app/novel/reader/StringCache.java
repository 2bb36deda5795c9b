/*
 * Process-wide string key-value cache. get and put lock on the class, so calls from different
 * threads are serialized, and put returns whatever the underlying cache's put returns.
 */
package app.novel.reader;

public abstract class StringCache {
    public static volatile KeyValueCache<String, String> cache = new KeyValueCache<>();

    public static synchronized String get(String key) {
        String str;
        str = cache.get(key);
        return str;
    }

    public static synchronized String put(String key, String value) {
        String str;
        str = cache.put(key, value);
        return str;
    }
}
