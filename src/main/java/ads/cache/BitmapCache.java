/*
 * Holds up to ten bitmaps in an LRU cache keyed by hashCode, and recycles each bitmap that leaves
 * the cache.
 */
package ads.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

public class BitmapCache extends LruCache<Integer, Bitmap> {
    @Override
    public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Putting the same bitmap again must not recycle it, since the cache still holds it.
        if (oldValue != null && oldValue != newValue && !oldValue.isRecycled()) {
            oldValue.recycle();
        }
    }

    public BitmapCache() {
        super(10);
    }

    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            put(bitmap.hashCode(), bitmap);
        }
    }

    public void add(Bitmap bitmap) {
    }


}
