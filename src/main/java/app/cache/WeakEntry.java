/*
 * A hash-chain entry that holds its key only through a weak reference registered with a queue,
 * while the value stays strongly held. The stored referent is passed through
 * BackgroundColorUpdater.unwrap before it is exposed as the key. Equality and hash code follow the
 * Map.Entry rules on the unwrapped key and the value.
 */
package app.cache;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;

public class WeakEntry<K,V> extends WeakReference<Object> implements Map.Entry<K,V> {
    public V value;
    public final int hash;
    /**
     * Next entry in the same bucket chain, or null at the end of the chain.
     */
    public WeakEntry<K, V> next;
    public WeakEntry(Object key, V value, ReferenceQueue<Object> queue,
                     int hash, WeakEntry<K, V> next) {
        super(key, queue);
        this.value = value;
        this.hash  = hash;
        this.next  = next;
    }

    @SuppressWarnings("unchecked")
    public K getKey() {
        return (K) BackgroundColorUpdater.unwrap(get());
    }
    public V getValue() {
        return value;
    }

    public V setValue(V newValue) {
        V oldValue = value;
        this.value = newValue;
        return oldValue;
    }

    public boolean equals(Object o) {
        // Any Map.Entry can compare equal, not only a WeakEntry, as long as both the key and the
        // value match.
        if (!(o instanceof Map.Entry))
            return false;
        Map.Entry<?,?> e = (Map.Entry<?,?>)o;
        Object k1 = BackgroundColorUpdater.unwrap(get());
        Object k2 = e.getKey();
        if (k1 == k2 || (k1 != null && k1.equals(k2))) {
            Object v1 = value;
            Object v2 = e.getValue();
            if (v1 == v2 || (v1 != null && v1.equals(v2)))
                return true;
        }
        return false;
    }

    /**
     * XOR of the key and value hashes, as Map.Entry defines it; Objects.hashCode counts a null key
     * or value as 0.
     */
    public int hashCode() {
        Object k = BackgroundColorUpdater.unwrap(get());
        V v = value;
        return Objects.hashCode(k) ^ Objects.hashCode(v);
    }

    public String toString() {
        return BackgroundColorUpdater.unwrap(get()) + "=" + value;
    }


}
