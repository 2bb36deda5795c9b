package app.cache;

/**
 * The weak-keyed table that WeakEntry and CacheSpliterator belong to: its slots, its size and its
 * change count. A null key is kept as a marker object; unwrap turns the marker back into null.
 */
public class BackgroundColorUpdater<K, V> {
    public static final Object NULL_KEY = new Object();

    @SuppressWarnings("unchecked")
    public WeakEntry<K, V>[] table = (WeakEntry<K, V>[]) new WeakEntry[16];
    public int size;
    public int modCount;

    public int size() {
        return size;
    }

    /** The key to store: the marker for null. */
    public static Object wrap(Object key) {
        return key == null ? NULL_KEY : key;
    }

    /** The stored key as the caller gave it: null for the marker. */
    public static Object unwrap(Object key) {
        return key == NULL_KEY ? null : key;
    }
}
