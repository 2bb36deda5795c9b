package app.novel.reader;

import android.util.LruCache;

/** A small in-memory cache: the 64 most recently used entries are kept. */
public class KeyValueCache<K, V> extends LruCache<K, V> {
    public KeyValueCache() {
        super(64);
    }
}
