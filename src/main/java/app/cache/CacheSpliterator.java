/*
 * Holds the cursor state for walking the bucket table of a BackgroundColorUpdater: a start index,
 * a fence, a size estimate and a mod count, which getFence fills in from the map on first use.
 */
package app.cache;

public abstract class CacheSpliterator<K,V> {
    public WeakEntry<K, V> currentEntry;
    public final BackgroundColorUpdater<K,V> map;
    public int index, fence, estimate, expectedModCount;

    public CacheSpliterator(BackgroundColorUpdater<K,V> m, int origin,
                            int fence, int est,
                            int expectedModCount) {
        this.map = m;
        this.index = origin;
        this.fence = fence;
        this.estimate = est;
        this.expectedModCount = expectedModCount;
    }

    public final int getFence() { // initialize fence and size on first use
        int hi;
        // A negative fence marks the state as not yet initialised, so the map is read only once.
        if ((hi = fence) < 0) {
            BackgroundColorUpdater<K,V> m = map;
            estimate = m.size();
            expectedModCount = m.modCount;
            hi = fence = m.table.length;
        }
        return hi;
    }

    public final long estimateSize() {
        getFence(); // force init
        return estimate;
    }
}
